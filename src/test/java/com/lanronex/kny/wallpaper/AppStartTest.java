/*
 * Runs Robolectric tests on the app's start with the config host pointed at a closed port, so the
 * app keeps its built-in data. The property is set once before the class and cleared after, so
 * other test classes can point it elsewhere. One test checks the main screen's tabs and first
 * list; the other exercises DBHelper's favourites and shuffle.
 */
package com.lanronex.kny.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lanronex.kny.wallpaper.core.database.DBHelper;
import com.lanronex.kny.wallpaper.core.model.Album;
import com.lanronex.kny.wallpaper.core.model.Photo;
import com.lanronex.kny.wallpaper.view.main.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the real Application readies the app and its database; MainActivity shows one tab per album. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

  /** The start with no config server: a port nothing listens on, even while the stand-in runs. */
  @BeforeClass
  public static void pointConfigAtClosedPort() {
    System.setProperty("kny.config.host", "localhost:1/stub");
  }

  @AfterClass
  public static void clearConfigHost() {
    System.clearProperty("kny.config.host");
  }

  @Test
  public void appStartsOnTheBuiltInAlbums() {
    // Confirms Robolectric created the app's own Application class from the manifest.
    assertTrue(RuntimeEnvironment.getApplication() instanceof WallpaperApplication);
    // setup() drives the activity through create, start and resume.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    TabLayout tabs = activity.findViewById(R.id.tab_bar);
    assertEquals(16, tabs.getTabCount());
    assertEquals("Nezuko", tabs.getTabAt(0).getText().toString());
    RecyclerView firstTab = activity.findViewById(R.id.lv_photo);
    // findViewById returns the first lv_photo in the tree, taken to be the first tab's list.
    assertEquals(3, firstTab.getAdapter().getItemCount());
  }

  @Test
  public void favouritesRoundTripAndShuffleStampsToday() {
    DBHelper db = DBHelper.getInstance();
    String gif = "file:///android_asset/gifs/live_1.gif";
    Photo photo = new Photo().setThumbnail("p").setPath("p").setAlbum("nezuko");
    db.insertFavourite(photo);
    db.insertFavourite(new Photo().setThumbnail(gif).setPath(gif).setAlbum("trlive"));
    // Inserting the same photo again adds no row: the count below is still 2.
    db.insertFavourite(photo);
    assertEquals(2, db.getFavouriteList(0).size());
    // Filter 0 returns both rows, 1 only the nezuko photo, 2 only the gif.
    assertEquals("nezuko", db.getFavouriteList(1).get(0).getAlbum());
    assertEquals(1, db.getFavouriteList(1).size());
    assertEquals(gif, db.getFavouriteList(2).get(0).getPath());
    assertTrue(db.isFavourite("p"));
    db.removeFavourite(photo);
    assertFalse(db.isFavourite("p"));
    assertEquals(1, db.getFavouriteList(0).size());

    // Nothing counts as new until shuffleDB runs; afterwards checkHaveNewPhoto is true.
    assertFalse(db.checkHaveNewPhoto());
    db.shuffleDB();
    assertTrue(db.checkHaveNewPhoto());
    // Shuffled photos carry today's date in yyyy-MM-dd form, checked here on the tanjirou album.
    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    ArrayList<Photo> tanjirou = db.getAlbumPhotoList(new Album("tanjirou", "Tanjirou", ""));
    assertEquals(2, tanjirou.size());
    for (Photo p : tanjirou) {
      assertEquals(today, p.getCreated());
    }
  }
}
