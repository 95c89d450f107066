package com.lanronex.kny.wallpaper.view.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.lanronex.kny.wallpaper.R;
import com.lanronex.kny.wallpaper.core.database.DBHelper;
import com.lanronex.kny.wallpaper.core.model.Photo;
import com.lanronex.kny.wallpaper.view.gif.fullscreen.FullscreenGifActivity;
import com.lanronex.kny.wallpaper.view.photoview.PhotoViewActivity;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Favourites: the empty-state text, and a photo opens the photo viewer, a GIF the GIF viewer. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteListActivityTest {

  private static void favourite(String path, String album) {
    DBHelper.getInstance().insertFavourite(new Photo().setThumbnail(path).setPath(path).setAlbum(album));
  }

  @Test
  public void favouritesOpenTheirViewer() {
    FavoriteListActivity empty = Robolectric.buildActivity(FavoriteListActivity.class).setup().get();
    assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_favorite).getVisibility());

    String photo = "file:///android_asset/photos/nezuko_1.png";
    String gif = "file:///android_asset/gifs/live_2.gif";
    favourite(photo, "nezuko");
    favourite(gif, "trlive");
    favourite("file:///android_asset/gifs/live_3.gif", "trlive");
    FavoriteListActivity list = Robolectric.buildActivity(FavoriteListActivity.class).setup().get();
    assertEquals(View.GONE, list.findViewById(R.id.tv_favorite).getVisibility());
    RecyclerView rv = list.findViewById(R.id.lv_gif);
    Map<String, Intent> opened = new HashMap<>();
    for (int i = 0; i < rv.getChildCount(); i++) {
      rv.getChildAt(i).findViewById(R.id.photo).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      Intent intent = shadowOf(list).getNextStartedActivity();
      assertTrue(intent.getBooleanExtra("favorite", false));
      opened.put(intent.getStringExtra("click_signature"), intent);
    }
    assertEquals(3, opened.size());
    assertEquals(PhotoViewActivity.class.getName(), opened.get(photo).getComponent().getClassName());

    Intent intent = opened.get(gif);
    assertEquals(FullscreenGifActivity.class.getName(), intent.getComponent().getClassName());
    FullscreenGifActivity viewer = Robolectric.buildActivity(FullscreenGifActivity.class, intent).setup().get();
    assertEquals(2, ((ViewPager) viewer.findViewById(R.id.fullscreen_content)).getAdapter().getCount());
    viewer.findViewById(R.id.btn_feature_favorite).performClick();
    assertFalse(DBHelper.getInstance().isFavourite(gif));
  }
}
