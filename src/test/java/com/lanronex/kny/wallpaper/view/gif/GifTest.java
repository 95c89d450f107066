/*
 * Robolectric tests that drive the GIF list, the full-screen GIF screen and the live wallpaper
 * engine through their own views and intents. Views are clicked and the paused main looper is
 * advanced by hand. Files the app writes are compared byte for byte with the bundled asset. The
 * wallpaper test watches what the engine draws by giving it a Canvas that records, in place of
 * drawing, and a proxied SurfaceHolder that hands that Canvas out.
 */
package com.lanronex.kny.wallpaper.view.gif;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.lanronex.kny.wallpaper.Host;
import com.lanronex.kny.wallpaper.R;
import com.lanronex.kny.wallpaper.core.database.DBHelper;
import com.lanronex.kny.wallpaper.core.live.GifWallpaperService;
import com.lanronex.kny.wallpaper.core.model.Photo;
import com.lanronex.kny.wallpaper.view.gif.fullscreen.FullscreenGifActivity;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** GIF list, full-screen GIF (favourite, save, share, set as live wallpaper) and the GIF engine. */
@RunWith(RobolectricTestRunner.class)
public class GifTest {
  /**
   * Asset URI passed as the click_signature extra; the favourite tests also look it up in the
   * database by this same string.
   */
  private static final String GIF = "file:///android_asset/gifs/live_2.gif";

  /**
   * idleFor moves the paused main looper's clock forward by ms and runs every task that falls due,
   * so delayed posts such as frame timers and page loads fire; run(0) runs only what is already
   * due.
   */
  private static void run(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  @Before
  public void reset() {
    Host.reset();
  }

  /**
   * Runs the tasks the click posts before returning, so the caller can assert on their effects at
   * once.
   */
  private static void click(Activity a, int id) {
    a.findViewById(id).performClick();
    run(0);
  }

  /**
   * Expected content of every GIF file the app saves, shares or sets as wallpaper, read straight
   * from the APK's assets.
   */
  private static byte[] gifBytes() throws Exception {
    return RuntimeEnvironment.getApplication().getAssets().open("gifs/live_2.gif").readAllBytes();
  }

  private static FullscreenGifActivity open(Intent intent) {
    // setup() takes the activity through create, start, postCreate, resume and visible, so its
    // views and click handlers are ready.
    return Robolectric.buildActivity(FullscreenGifActivity.class, intent).setup().get();
  }

  private static FullscreenGifActivity open() {
    return open(new Intent().putExtra("click_signature", GIF));
  }

  private static int favIcon(FullscreenGifActivity a) {
    // The shadow records which drawable resource the button's image came from, which tells the
    // outline favourite icon from the solid one.
    return shadowOf(((ImageView) a.findViewById(R.id.btn_favorite)).getDrawable()).getCreatedFromResId();
  }

  @Test
  public void listPagesTheGifsAndOpensTheClickedOne() {
    // Twenty-two rows go into the trlive album; the list first shows 20 and, after the scroll, 25,
    // more than inserted here.
    for (int i = 0; i < 22; i++) {
      DBHelper.getInstance().insertPhoto(new Photo().setCreated("2024-01-01").setThumbnail("t" + i)
          .setPath("p" + i).setAlbum("trlive"));
    }
    GifListActivity list = Robolectric.buildActivity(GifListActivity.class).setup().get();
    RecyclerView rv = list.findViewById(R.id.lv_gif);
    assertEquals(20, rv.getAdapter().getItemCount());
    // Position 1 is clicked before the scroll, so the intent carries index 1 while the list still
    // holds 20 items.
    rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.photo).performClick();
    Intent intent = shadowOf(list).getNextStartedActivity();
    // A 5000 px scroll reaches the end of the first 20 items, and the two seconds let the posted
    // load of the next page finish.
    rv.scrollBy(0, 5000);
    run(2000);
    assertEquals(25, rv.getAdapter().getItemCount());

    assertEquals(FullscreenGifActivity.class.getName(), intent.getComponent().getClassName());
    // The pager opens after the list has grown and counts all 25 items, yet still starts on the
    // clicked index 1.
    ViewPager pager = open(intent).findViewById(R.id.fullscreen_content);
    assertEquals(25, pager.getAdapter().getCount());
    assertEquals(1, pager.getCurrentItem());
  }

  @Test
  public void fullScreenGifFavouritesSavesAndShares() throws Exception {
    FullscreenGifActivity first = open();
    // A fresh screen for an unfavoured GIF starts with the outline icon.
    assertEquals(R.drawable.ic_feature_favorite, favIcon(first));
    click(first, R.id.btn_feature_favorite);
    assertTrue(DBHelper.getInstance().isFavourite(GIF));
    // A second screen, opened after the first stored the favourite, reads the stored state and
    // shows the solid icon.
    FullscreenGifActivity gif = open();
    assertEquals(R.drawable.ic_feature_favorite_solid, favIcon(gif));
    click(gif, R.id.btn_feature_favorite);
    assertFalse(DBHelper.getInstance().isFavourite(GIF));
    assertEquals(R.drawable.ic_feature_favorite, favIcon(gif));

    // With the permission granted, the save goes on to write the file, so only the folder clash
    // below can make it fail.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // While a file takes the folder's name the save fails: the progress closes and says so.
    File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Demon-Slayer-Wallpaper");
    folder.getParentFile().mkdirs();
    assertTrue(folder.createNewFile());
    click(gif, R.id.btn_feature_save);
    Host.await(() -> gif.getString(R.string.gif_save_fail).equals(ShadowToast.getTextOfLatestToast()));
    // The toast can appear before the progress dialog is dismissed, so due tasks run once more
    // before the fragment is looked up.
    run(0);
    assertNull(gif.getSupportFragmentManager().findFragmentByTag("progress"));
    // With the blocking file gone, the next save can create the folder and succeed.
    assertTrue(folder.delete());
    click(gif, R.id.btn_feature_save);
    String prefix = gif.getString(R.string.save_success);
    Host.await(() -> ShadowToast.getTextOfLatestToast().startsWith(prefix));
    String toast = ShadowToast.getTextOfLatestToast().toString();
    assertTrue(toast, toast.startsWith(prefix) && toast.endsWith(".gif"));
    // The toast is the success text followed by the saved path, e.g. prefix + ".../name.gif", so
    // cutting off the prefix leaves a path whose file must equal the asset.
    assertArrayEquals(gifBytes(), Files.readAllBytes(new File(toast.substring(prefix.length())).toPath()));

    click(gif, R.id.btn_feature_share);
    Host.await(() -> shadowOf(gif).peekNextStartedActivity() != null);
    Intent chooser = shadowOf(gif).getNextStartedActivity();
    // Sharing goes through a chooser whose EXTRA_INTENT is the send intent carrying the content
    // URI of files/live.gif.
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Uri.parse("content://com.lanronex.kny.wallpaper/files/live.gif"),
        send.getParcelableExtra(Intent.EXTRA_STREAM));
    assertArrayEquals(gifBytes(), Files.readAllBytes(new File(gif.getFilesDir(), "live.gif").toPath()));
  }

  @Test
  public void setAsWallpaperPreviewsTheEngineThatAnimatesTheGifAndTakesTheNextOne() throws Exception {
    FullscreenGifActivity gif = open();
    click(gif, R.id.btn_feature_wallpaper);
    click(gif, R.id.btn_feature_wallpaper); // a second tap before the GIF is in
    Host.await(() -> shadowOf(gif).peekNextStartedActivity() != null);
    Intent preview = shadowOf(gif).getNextStartedActivity();
    Host.await(() -> shadowOf(gif).peekNextStartedActivity() != null); // the second tap's too
    shadowOf(gif).getNextStartedActivity(); // taken, so the next wait is for the next GIF's
    assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
    assertEquals(new ComponentName(gif, GifWallpaperService.class),
        preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    assertArrayEquals(gifBytes(), Files.readAllBytes(new File(gif.getFilesDir(), "live.gif").toPath()));

    // One entry per drawBitmap call: the colour of the centre pixel of the bitmap drawn.
    List<Integer> drawn = new ArrayList<>();
    Canvas canvas = new Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)) {
      @Override
      public void drawBitmap(Bitmap b, float left, float top, Paint paint) {
        drawn.add(b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
      }
    };
    // A dynamic proxy stands in for the holder: lockCanvas returns the recording canvas and any
    // other method gets null.
    SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {SurfaceHolder.class}, (p, m, a) -> m.getName().equals("lockCanvas") ? canvas : null);
    WallpaperService.Engine engine = Robolectric.setupService(GifWallpaperService.class).onCreateEngine();
    engine.onCreate(holder);
    engine.onVisibilityChanged(true);
    run(1000);
    // After a visible second, at least two frames must be drawn and their centre pixels must
    // differ, so the GIF animates rather than repeating one frame.
    assertTrue(drawn.size() >= 2);
    assertNotEquals(drawn.get(0), drawn.get(1));
    engine.onVisibilityChanged(false);
    int frames = drawn.size();
    run(5000);
    // Once hidden, the engine draws nothing for five seconds.
    assertEquals(frames, drawn.size());
    List<Integer> first = new ArrayList<>(drawn);

    // A second GIF set as wallpaper: the running engine, shown again, draws what a new one does.
    FullscreenGifActivity other = open(new Intent().putExtra("click_signature", "file:///android_asset/gifs/live_3.gif"));
    click(other, R.id.btn_feature_wallpaper);
    Host.await(() -> shadowOf(other).peekNextStartedActivity() != null);
    drawn.clear();
    // A new engine, created after live_3 was set, gives the frames the second GIF is expected to
    // show.
    WallpaperService.Engine fresh = Robolectric.setupService(GifWallpaperService.class).onCreateEngine();
    fresh.onCreate(holder);
    fresh.onVisibilityChanged(true);
    run(1000);
    fresh.onVisibilityChanged(false);
    List<Integer> second = new ArrayList<>(drawn);
    // Only the first two frames are compared; they must differ from those of the first GIF.
    assertNotEquals(first.subList(0, 2), second.subList(0, 2));
    drawn.clear();
    engine.onVisibilityChanged(true);
    run(1000);
    // The old engine, made visible again, must now draw those same two frames.
    assertEquals(second.subList(0, 2), drawn.subList(0, 2));
  }
}
