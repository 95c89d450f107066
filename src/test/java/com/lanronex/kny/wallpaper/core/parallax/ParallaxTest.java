/*
 * One Robolectric test follows a photo from the viewer's parallax button into UCrop. It fakes the
 * crop by copying the input file to the output URI and returns that result, and expects a live
 * wallpaper change naming LiveWallpaperService. It then drives the service's engine directly and
 * compares legacy canvas descriptions, which record where bitmaps are drawn. Finally it sets the
 * strength to 0 on EffectActivity and checks that the running engine draws the same at every
 * offset, so the setting reaches the engine without a restart.
 */
package com.lanronex.kny.wallpaper.core.parallax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.widget.SeekBar;


import com.lanronex.kny.wallpaper.Host;
import com.lanronex.kny.wallpaper.R;
import com.lanronex.kny.wallpaper.view.photoview.PhotoViewActivity;
import com.lanronex.kny.wallpaper.view.photoview.PhotoViewTest;
import com.lanronex.kny.wallpaper.view.setting.EffectActivity;
import com.lanronex.kny.wallpaper.view.setting.SettingActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

/** Parallax: crop from the viewer, live wallpaper preview, the engine's offset shift and its strength setting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY) // the legacy canvas records where bitmaps are drawn
public class ParallaxTest {

  /** What the engine draws on a 320x480 screen at the given home screen offset. */
  private static String drawAt(LiveWallpaperService.ParallaxEngine engine, float offset) {
    // The first argument is the horizontal offset, from 0 at the far left to 1 at the far right;
    // draw uses the last offset received.
    engine.onOffsetsChanged(offset, 0, 0, 0, 0, 0);
    Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
    engine.draw(canvas);
    // The description lists each drawn bitmap with its position, so two equal strings mean the
    // wallpaper was drawn in the same place.
    return ((ShadowLegacyCanvas) Shadow.extract(canvas)).getDescription();
  }

  @Test
  public void cropResultPreviewsWallpaperThatShiftsWithOffsetsByEffectStrength() throws Exception {
    // Clears the statics earlier tests in this sandbox left behind, since this test shares files
    // and clicks buttons.
    Host.reset();
    PhotoViewActivity viewer = PhotoViewTest.openViewer(0);
    viewer.findViewById(R.id.btn_feature_parallax).performClick();
    // The parallax click does its work off the main thread, so the test polls until the crop
    // intent appears.
    Host.await(() -> shadowOf(viewer).peekNextStartedActivity() != null);
    Intent crop = shadowOf(viewer).getNextStartedActivity();
    assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
    PhotoViewTest.assertRatiosAsLabelled(crop);
    Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
    // Copying the input to the output path stands in for UCrop's cropped file.
    Files.copy(Paths.get(((Uri) crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI)).getPath()), Paths.get(output.getPath()));
    // Delivers RESULT_OK with the output URI, as UCrop would return it.
    shadowOf(viewer).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
    Host.await(() -> shadowOf(viewer).peekNextStartedActivity() != null);
    Intent preview = shadowOf(viewer).getNextStartedActivity();
    assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
    assertEquals(new ComponentName(viewer, LiveWallpaperService.class),
        preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

    LiveWallpaperService.ParallaxEngine engine = (LiveWallpaperService.ParallaxEngine)
        Robolectric.setupService(LiveWallpaperService.class).onCreateEngine();
    // The engine is made visible first, the way a shown wallpaper would be.
    engine.onVisibilityChanged(true);
    String left = drawAt(engine, 0f);
    // The drawn bitmap comes from a file URI, which is the saved crop.
    assertTrue(left, left.contains("Bitmap for file:"));
    // Offsets 0 and 1 must draw at different places, which is the parallax shift.
    assertNotEquals(left, drawAt(engine, 1f));

    SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    settings.findViewById(R.id.row_setting_parallax).performClick();
    EffectActivity effect = Robolectric.buildActivity(EffectActivity.class,
        shadowOf(settings).getNextStartedActivity()).setup().get();
    ((SeekBar) effect.findViewById(R.id.seek_parallax_strength)).setProgress(0);
    // With strength 0 the shift disappears, so both offsets draw the same.
    assertEquals(drawAt(engine, 0f), drawAt(engine, 1f));
  }
}
