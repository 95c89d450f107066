/*
 * Passes both constructors straight to ViewPager, so the class can be created in code or inflated
 * from XML with attributes.
 */
package com.lanronex.kny.wallpaper.view.support;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The ViewPager of the full-screen layouts.
 */
public class MyViewPager extends ViewPager {

  public MyViewPager(Context context) {
    super(context);
  }

  public MyViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
