package com.lanronex.kny.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.material.tabs.TabLayout;
import com.lanronex.kny.wallpaper.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the real Application readies the app and MainActivity shows one tab per album. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

  @Test
  public void appStartsOnTheBuiltInAlbums() {
    assertTrue(RuntimeEnvironment.getApplication() instanceof WallpaperApplication);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    TabLayout tabs = activity.findViewById(R.id.tab_bar);
    assertEquals(16, tabs.getTabCount());
    assertEquals("Nezuko", tabs.getTabAt(0).getText().toString());
  }
}
