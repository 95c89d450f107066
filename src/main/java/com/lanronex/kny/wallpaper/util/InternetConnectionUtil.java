/*
 * Asks the ConnectivityManager for the active network and reports whether it is connected.
 */
package com.lanronex.kny.wallpaper.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public class InternetConnectionUtil {

  /**
   * True when the active network is connected.
   */
  public static boolean checkConnection(Context context) {
    ConnectivityManager cm =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Null when no network is active, which returns false.
    NetworkInfo info = cm.getActiveNetworkInfo();
    return info != null && info.isConnected();
  }
}
