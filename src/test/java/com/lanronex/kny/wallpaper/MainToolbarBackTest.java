/*
 * Robolectric tests that drive MainActivity the way a user does and check what each screen shows
 * or starts. Config saved through ConfigManager is read when a screen is set up, so the first test
 * builds a new screen after saving. It then keeps that screen's ActivityController so pause and
 * resume can be repeated on it. Clicks are judged by the intents the screen starts, and the
 * back-press test checks dialog buttons against flags in SharedPreferenceUtil. Each helper acts on
 * the field a, so a test reassigns it whenever it builds a new screen.
 */
package com.lanronex.kny.wallpaper;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.lanronex.kny.wallpaper.config.ConfigManager;
import com.lanronex.kny.wallpaper.util.SharedPreferenceUtil;
import com.lanronex.kny.wallpaper.view.main.MainActivity;
import com.lanronex.kny.wallpaper.view.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Main screen: toolbar buttons from config, shop GIF on every fifth resume, hamburger, back press and rating dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainToolbarBackTest {
  /**
   * The screen the helpers look at; it is replaced each time a test builds a new MainActivity.
   */
  private MainActivity a;

  /**
   * performClick can leave work posted on the main looper, so idling it lets started activities
   * and dialog changes happen before the test asserts.
   */
  private void click(View v) {
    v.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private View v(int id) {
    return a.findViewById(id);
  }

  private String nextUri() {
    // getNextStartedActivity consumes the intent, so each call reads the next one started.
    Intent i = shadowOf(a).getNextStartedActivity();
    // A link may arrive wrapped in a chooser, where the link itself is the wrapped EXTRA_INTENT,
    // so the URI is read from that intent.
    if (i.getAction().equals(Intent.ACTION_CHOOSER)) i = i.getParcelableExtra(Intent.EXTRA_INTENT);
    return i.getDataString();
  }

  @Test
  public void toolbarFollowsConfigAndShopGifShowsOnEveryFifthResume() {
    // Nothing is saved yet, so the link buttons start hidden.
    a = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertEquals(View.GONE, v(R.id.btn_fb_like).getVisibility());
    assertEquals(View.GONE, v(R.id.btn_shopping).getVisibility());
    ConfigManager c = ConfigManager.getInstance();
    c.saveFanpage("{\"link\":\"https://example.com/fanpage\",\"target\":\"def\",\"enable\":true}");
    c.saveYoutube("{\"link\":\"https://example.com/channel\",\"target\":\"def\",\"enable\":false}");
    c.saveShopModel("{\"link\":\"https://example.com/shop\",\"target\":\"def\",\"enable\":true}");
    // The buttons follow the config only on a screen set up after saving, so a second screen is
    // built here.
    ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
    a = ctl.get();
    assertEquals(View.VISIBLE, v(R.id.btn_fb_like).getVisibility());
    assertEquals(View.GONE, v(R.id.btn_youtube).getVisibility());
    assertEquals(View.VISIBLE, v(R.id.btn_shopping).getVisibility());
    // Two resumes so far (one per screen); of resumes 3 to 6 only the fifth shows the shop GIF.
    for (int n = 3; n <= 6; n++) {
      // Each pass adds one resume: resumes 3 and 4 leave the GIF gone, 5 shows it, and 6 hides it
      // again.
      ctl.pause().resume();
      assertEquals(n == 5 ? View.VISIBLE : View.GONE, v(R.id.btn_gif_shop).getVisibility());
    }
    click(v(R.id.btn_fb_like));
    assertEquals("https://example.com/fanpage", nextUri());
    click(v(R.id.btn_shopping));
    assertEquals("https://example.com/shop", nextUri());
    click(v(R.id.btn_hamburger));
    assertEquals(SettingActivity.class.getName(),
        shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    // With the shop turned off, resumes 7 to 10 take in 10, a multiple of five, yet the GIF stays
    // gone, so the shop flag also gates it.
    c.saveShopModel("{\"link\":\"https://example.com/shop\",\"target\":\"def\",\"enable\":false}");
    for (int n = 7; n <= 10; n++) ctl.pause().resume();
    assertEquals(View.GONE, v(R.id.btn_gif_shop).getVisibility());
  }

  @Test
  public void backExitsFirstThenRatingDialogChoicesDoWhatMainSays() {
    SharedPreferenceUtil p = SharedPreferenceUtil.getInstance();
    a = Robolectric.buildActivity(MainActivity.class).setup().get();
    // On a first run back closes the screen at once and records first_time, so the screens built
    // later show the rating dialog instead.
    a.onBackPressed();
    assertTrue(a.isFinishing());
    assertTrue(p.getBoolean("first_time"));

    // stars, button, expected store/email link, never_show_rate_app afterwards
    Object[][] cases = {
        {5, BUTTON_POSITIVE, "market://details?id=com.lanronex.kny.wallpaper", true},
        {4, BUTTON_POSITIVE, "mailto:" + a.getString(R.string.email), true},
        {5, BUTTON_NEUTRAL, null, true},
        {5, BUTTON_NEGATIVE, null, false}};
    for (Object[] k : cases) {
      // The flag is cleared before each case so the dialog appears again, while first_time stays
      // set from the first press.
      p.putBoolean("never_show_rate_app", false);
      a = Robolectric.buildActivity(MainActivity.class).setup().get();
      a.onBackPressed();
      // This press opens the rating dialog instead of closing the screen.
      assertFalse(a.isFinishing());
      AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
      assertTrue(d.isShowing());
      ((RatingBar) d.findViewById(R.id.rating_bar)).setRating((Integer) k[0]);
      click(d.getButton((Integer) k[1]));
      // For cases with no link, this asserts that no activity was started at all.
      assertEquals(k[2], k[2] == null ? shadowOf(a).getNextStartedActivity() : nextUri());
      assertEquals(k[3], p.getBoolean("never_show_rate_app"));
      // Only "not now" leaves the screen; after the other choices back exits directly.
      assertEquals(k[1].equals(BUTTON_NEGATIVE), a.isFinishing());
      if (!a.isFinishing()) {
        a.onBackPressed();
        assertTrue(a.isFinishing());
      }
    }
  }
}
