package com.lanronex.kny.wallpaper.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The user's two-letter country code.
 */
public class CountryCodeUtil {

  /**
   * The SIM's country, else the network's, else the default locale's.
   */
  public static String getUserCountry(Context context) {
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    String country = tm.getSimCountryIso();
    if (TextUtils.isEmpty(country)) {
      country = tm.getNetworkCountryIso();
    }
    if (TextUtils.isEmpty(country)) {
      country = Locale.getDefault().getCountry();
    }
    return country;
  }
}
