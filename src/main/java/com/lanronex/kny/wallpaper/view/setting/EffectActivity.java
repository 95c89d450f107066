/*
 * Shows the stored strength on one seek bar and writes every change straight back to the shared
 * preferences.
 */
package com.lanronex.kny.wallpaper.view.setting;

import android.os.Bundle;
import android.widget.SeekBar;

import com.lanronex.kny.wallpaper.R;
import com.lanronex.kny.wallpaper.core.parallax.LiveWallpaperService;
import com.lanronex.kny.wallpaper.util.SharedPreferenceUtil;
import com.lanronex.kny.wallpaper.view.main.BaseActivity;

/**
 * Sets the parallax strength (0..100) that LiveWallpaperService reads each time it draws.
 */
public class EffectActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_effect);
    SeekBar seekBar = findViewById(R.id.seek_parallax_strength);
    // Falls back to the service's default when nothing is stored yet.
    seekBar.setProgress(SharedPreferenceUtil.getInstance().getInt(
        LiveWallpaperService.PREF_PARALLAX_STRENGTH, LiveWallpaperService.DEFAULT_PARALLAX_STRENGTH));
    // The listener is attached after setProgress, so setting the initial value does not write it
    // back.
    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each step is saved at once, so there is no save action and the last value left on the
        // bar is the one kept.
        SharedPreferenceUtil.getInstance().putInt(LiveWallpaperService.PREF_PARALLAX_STRENGTH, progress);
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });
  }
}
