package com.lanronex.kny.wallpaper.view.support.rating;

/** Told when the user picks "never" in the rating dialog. */
public interface NeverRateAppListener {
    void OnNeverRateApp();
}
