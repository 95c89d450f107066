package com.lanronex.kny.wallpaper.view.support.rating;

/** Told when the user picks "not now" in the rating dialog. */
public interface NotNowListener {
    void OnNotNowReview();
}
