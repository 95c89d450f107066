package com.lanronex.kny.wallpaper.util;

import android.util.Log;

/**
 * Thin wrappers over android.util.Log. purchaseLog is for the billing flow.
 */
public class LogDebug {

  public static void d(String tag, String msg) {
    Log.d(tag, msg);
  }

  public static void i(String tag, String msg) {
    Log.i(tag, msg);
  }

  public static void e(String tag, String msg) {
    Log.e(tag, msg);
  }

  public static void purchaseLog(String tag, String msg) {
    Log.i(tag, msg);
  }
}
