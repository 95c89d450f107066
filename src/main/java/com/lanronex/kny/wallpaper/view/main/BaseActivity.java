/*
 * Base for screens such as MainActivity. It runs full screen, picks a dark or light theme from the
 * "theme_dark" preference, and recreates itself whenever ThemeChangeObservable notifies it. It
 * registers as an observer in onCreate and removes itself in onDestroy. Each resume asks
 * AdsManager for a popup ad and ignores the outcome.
 */
package com.lanronex.kny.wallpaper.view.main;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanronex.kny.wallpaper.R;
import com.lanronex.kny.wallpaper.util.SharedPreferenceUtil;
import com.lanronex.kny.wallpaper.view.observables.ThemeChangeObservable;
import com.otaku.ad.waterfall.AdsManager;
import com.otaku.ad.waterfall.listener.PopupAdsListener;

import java.util.Observable;
import java.util.Observer;

public class BaseActivity extends AppCompatActivity implements Observer {

    /**
     * Resolves the attribute in the current theme, following references, and returns its raw data.
     * If the theme does not define the attribute, it returns white.
     */
    public int getColorByThemeAttr(int attrRes) {
        TypedValue typedValue = new TypedValue();
        int color = Color.WHITE;
        if (getTheme().resolveAttribute(attrRes, typedValue, true)) {
            color = typedValue.data;
        }
        return color;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ThemeChangeObservable.getInstance().addObserver(this);
        // Subclasses such as MainActivity call setContentView only after this returns, so the
        // chosen theme is in place before their layout inflates.
        boolean dark_theme = SharedPreferenceUtil.getInstance().getBoolean("theme_dark", false);
        if (dark_theme) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.LightTheme);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThemeChangeObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object o) {
        if (observable instanceof ThemeChangeObservable) {
            //rebuild
            recreate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsManager.getInstance().showPopup(new PopupAdsListener() {
            @Override
            public void OnShowFail() {
            }

            @Override
            public void OnClose() {

            }
        });
    }
}
