/*
 * Robolectric tests for the favourites list and the viewers it opens, with favourites stored
 * through the DBHelper singleton. Host.reset runs before each test. The list is first shown empty,
 * then filled with two photos and two GIFs; each row is clicked and its started intent is kept
 * under its click_signature extra. The photo intent opens PhotoViewActivity, whose full-screen
 * view pages only the favourite photos and shares the shown one as a content URI. The GIF intent
 * opens FullscreenGifActivity over the favourite GIFs, where the favourite button removes the GIF
 * shown.
 */
package com.lanronex.kny.wallpaper.view.favorite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.lanronex.kny.wallpaper.Host;
import com.lanronex.kny.wallpaper.R;
import com.lanronex.kny.wallpaper.core.database.DBHelper;
import com.lanronex.kny.wallpaper.core.model.Photo;
import com.lanronex.kny.wallpaper.view.fullscreen.FullscreenPhotoActivity;
import com.lanronex.kny.wallpaper.view.gif.fullscreen.FullscreenGifActivity;
import com.lanronex.kny.wallpaper.view.photoview.PhotoViewActivity;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Favourites: the empty-state text, and a photo opens the photo viewer (and its full screen), a GIF the GIF viewer. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteListActivityTest {

  @Before
  public void reset() {
    Host.reset();
  }

  private static void favourite(String path, String album) {
    // The same path serves as thumbnail and path, and it is the click_signature later used to look
    // up each row's intent.
    DBHelper.getInstance().insertFavourite(new Photo().setThumbnail(path).setPath(path).setAlbum(album));
  }

  @Test
  public void favouritesOpenTheirViewer() throws Exception {
    // With no favourites stored, the empty-state text shows.
    FavoriteListActivity empty = Robolectric.buildActivity(FavoriteListActivity.class).setup().get();
    assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_favorite).getVisibility());
    // A viewer opened on favourites that are all gone (the list is read once) closes.
    Intent none = new Intent().putExtra("favorite", true);
    assertTrue(Robolectric.buildActivity(PhotoViewActivity.class, none).setup().get().isFinishing());
    assertTrue(Robolectric.buildActivity(FullscreenPhotoActivity.class, none).setup().get().isFinishing());
    assertTrue(Robolectric.buildActivity(FullscreenGifActivity.class, none).setup().get().isFinishing());

    String photo = "file:///android_asset/photos/nezuko_1.png";
    String gif = "file:///android_asset/gifs/live_2.gif";
    favourite(photo, "nezuko");
    favourite("file:///android_asset/photos/tanjirou_1.png", "tanjirou");
    favourite(gif, "trlive");
    favourite("file:///android_asset/gifs/live_3.gif", "trlive");
    FavoriteListActivity list = Robolectric.buildActivity(FavoriteListActivity.class).setup().get();
    assertEquals(View.GONE, list.findViewById(R.id.tv_favorite).getVisibility());
    RecyclerView rv = list.findViewById(R.id.lv_gif);
    Map<String, Intent> opened = new HashMap<>();
    // Only children that are laid out can be clicked, so four entries afterwards means all four
    // rows were on screen.
    for (int i = 0; i < rv.getChildCount(); i++) {
      rv.getChildAt(i).findViewById(R.id.photo).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      Intent intent = shadowOf(list).getNextStartedActivity();
      assertTrue(intent.getBooleanExtra("favorite", false));
      // Keying by click_signature lets each path be matched to the viewer it opened.
      opened.put(intent.getStringExtra("click_signature"), intent);
    }
    assertEquals(4, opened.size());
    assertEquals(PhotoViewActivity.class.getName(), opened.get(photo).getComponent().getClassName());

    // Full screen from the viewer pages through the favourite photos and shares the one shown.
    String second = DBHelper.getInstance().getFavouriteList(1).get(1).getPath();
    PhotoViewActivity photoViewer = Robolectric.buildActivity(PhotoViewActivity.class, opened.get(second)).setup().get();
    photoViewer.findViewById(R.id.btn_feature_full_screen).performClick();
    FullscreenPhotoActivity full = Robolectric.buildActivity(FullscreenPhotoActivity.class,
        shadowOf(photoViewer).getNextStartedActivity()).setup().get();
    ViewPager pages = full.findViewById(R.id.fullscreen_content);
    // The pager holds just the two favourite photos and opens on index 1, the photo that was
    // chosen.
    assertEquals(2, pages.getAdapter().getCount());
    assertEquals(1, pages.getCurrentItem());
    full.findViewById(R.id.btn_feature_share).performClick();
    // Sharing is prepared off the main thread, so the test waits for the chooser to be started.
    Host.await(() -> shadowOf(full).peekNextStartedActivity() != null);
    Uri shared = shadowOf(full).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
        .getParcelableExtra(Intent.EXTRA_STREAM);
    assertArrayEquals(full.getAssets().open(second.substring("file:///android_asset/".length())).readAllBytes(),
        full.getContentResolver().openInputStream(shared).readAllBytes());

    Intent intent = opened.get(gif);
    assertEquals(FullscreenGifActivity.class.getName(), intent.getComponent().getClassName());
    FullscreenGifActivity viewer = Robolectric.buildActivity(FullscreenGifActivity.class, intent).setup().get();
    // The GIF viewer pages only the two favourite GIFs.
    assertEquals(2, ((ViewPager) viewer.findViewById(R.id.fullscreen_content)).getAdapter().getCount());
    viewer.findViewById(R.id.btn_feature_favorite).performClick();
    // The button toggles the shown GIF out of favourites.
    assertFalse(DBHelper.getInstance().isFavourite(gif));
  }
}
