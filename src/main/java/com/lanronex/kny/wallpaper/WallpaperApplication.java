package com.lanronex.kny.wallpaper;

import android.app.Application;

import com.lanronex.kny.wallpaper.config.ConfigManager;
import com.lanronex.kny.wallpaper.core.database.DBHelper;
import com.lanronex.kny.wallpaper.purchase.MyBillingManager;
import com.lanronex.kny.wallpaper.util.SharedPreferenceUtil;

/**
 * The start: readies preferences, the database and billing, then fetches the remote config.
 */
public class WallpaperApplication extends Application {

  @Override
  public void onCreate() {
    super.onCreate();
    SharedPreferenceUtil.init(this);
    DBHelper.getInstance().initDatabase(this);
    MyBillingManager.getInstance().init(this);
    ConfigManager.getInstance().fetch(this);
  }
}
