package com.lanronex.kny.wallpaper.protect;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Where the app keeps its own hidden strings. No decoder lives here: a and b hand values back as
 * they are, and the config host and token come from settings (Java system properties).
 */
public class Protector {

  public static String a(String value) {
    return value;
  }

  public static String b(String value) {
    return value;
  }

  /**
   * Config host; getLink() adds the scheme, ".com" and the path. Defaults to the config stand-in.
   */
  public static String f() {
    return System.getProperty("kny.config.host", "localhost:8443/stub");
  }

  public static String e() {
    return System.getProperty("kny.config.token", "");
  }

  /**
   * SHA-256 of the app's signing certificate in hex, or an empty string when the package has none.
   */
  public static String a(Context context) {
    try {
      Signature[] signatures = context.getPackageManager()
          .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
      if (signatures == null || signatures.length == 0) {
        return "";
      }
      StringBuilder hex = new StringBuilder();
      for (byte b : MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray())) {
        hex.append(String.format("%02x", b));
      }
      return hex.toString();
    } catch (Exception e) {
      return "";
    }
  }
}
