/*
 * Reads the current display metrics of the context's resources; both values are in pixels, not
 * density-independent units.
 */
package com.lanronex.kny.wallpaper.util;

import android.content.Context;

/**
 * The display's size in pixels.
 */
public class DisplayResolution {

  public static int getWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  public static int getHeight(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }
}
