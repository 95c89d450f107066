package com.lanronex.kny.wallpaper.view.support.rating;

/** Told when the user gives a rating at or below the upper bound. */
public interface NegativeReviewListener {
    void onNegativeReview(int rating);
}
