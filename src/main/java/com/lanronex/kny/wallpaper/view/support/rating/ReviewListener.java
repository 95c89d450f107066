package com.lanronex.kny.wallpaper.view.support.rating;

/** Told when the user gives a rating above the upper bound (the store page opens). */
public interface ReviewListener {
    void onReview(int rating);
}
