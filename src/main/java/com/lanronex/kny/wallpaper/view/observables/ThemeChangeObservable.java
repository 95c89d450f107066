package com.lanronex.kny.wallpaper.view.observables;

import java.util.Observable;

/**
 * Tells every observing screen that the display mode changed, so it can recreate itself.
 */
public class ThemeChangeObservable extends Observable {
  private static final ThemeChangeObservable sInstance = new ThemeChangeObservable();

  private ThemeChangeObservable() {
  }

  public static ThemeChangeObservable getInstance() {
    return sInstance;
  }

  public void notifyChanged() {
    setChanged();
    notifyObservers();
  }
}
