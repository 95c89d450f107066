/*
 * Every getter and putter goes through the one SharedPreferences file opened in the constructor,
 * and writes use apply().
 */
package com.lanronex.kny.wallpaper.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The process-wide wrapper over the app's SharedPreferences. The Application calls init(Context)
 * once at start; getInstance() then returns the same instance everywhere.
 */
public class SharedPreferenceUtil {
  private static SharedPreferenceUtil sInstance;

  private final SharedPreferences mPreferences;

  private SharedPreferenceUtil(Context context) {
    // The name packageName_preferences is the file that PreferenceManager's default preferences
    // also use.
    mPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences",
        Context.MODE_PRIVATE);
  }

  public static void init(Context context) {
    // The application context keeps no activity alive; calling init again replaces the instance.
    sInstance = new SharedPreferenceUtil(context.getApplicationContext());
  }

  public static SharedPreferenceUtil getInstance() {
    // Null until init has run.
    return sInstance;
  }

  public String getString(String key, String defValue) {
    return mPreferences.getString(key, defValue);
  }

  public void putString(String key, String value) {
    // apply() updates memory at once, so a following get sees the value, and writes to disk in the
    // background.
    mPreferences.edit().putString(key, value).apply();
  }

  public int getInt(String key, int defValue) {
    return mPreferences.getInt(key, defValue);
  }

  public void putInt(String key, int value) {
    mPreferences.edit().putInt(key, value).apply();
  }

  public boolean getBoolean(String key, boolean defValue) {
    return mPreferences.getBoolean(key, defValue);
  }

  /** False when the key is unset. */
  public boolean getBoolean(String key) {
    return mPreferences.getBoolean(key, false);
  }

  public void putBoolean(String key, boolean value) {
    mPreferences.edit().putBoolean(key, value).apply();
  }
}
