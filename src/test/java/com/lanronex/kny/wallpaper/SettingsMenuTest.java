/*
 * Robolectric tests for the settings screen, which is mostly reached the way a user gets there.
 * openSettings builds MainActivity, clicks its hamburger and sets up SettingActivity from the
 * intent that click started. Which rows show depends on the config saved by saveConfig and on the
 * vip preference. The helpers act on the field a, which each test reassigns as it moves between
 * screens. Results are read from started intents, dialog fragments found by tag, toasts and stored
 * preferences. The premium test feeds billing results straight into the MyBillingManager singleton
 * and checks that the vip flag reaches screens that are already open.
 */
package com.lanronex.kny.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.lanronex.kny.wallpaper.config.ConfigManager;
import com.lanronex.kny.wallpaper.purchase.MyBillingManager;
import com.lanronex.kny.wallpaper.util.SharedPreferenceUtil;
import com.lanronex.kny.wallpaper.view.dialog.DisplayModeDialog;
import com.lanronex.kny.wallpaper.view.favorite.FavoriteListActivity;
import com.lanronex.kny.wallpaper.view.gif.GifListActivity;
import com.lanronex.kny.wallpaper.view.main.MainActivity;
import com.lanronex.kny.wallpaper.view.observables.ThemeChangeObservable;
import com.lanronex.kny.wallpaper.view.setting.EffectActivity;
import com.lanronex.kny.wallpaper.view.setting.SettingActivity;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: rows by config and vip, its screens, display mode, update switch, menu rows and premium. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {
  /**
   * The store link that rate and the rating dialog start while the package manager does not check
   * whether an app can handle it.
   */
  private static final String STORE = "market://details?id=com.lanronex.kny.wallpaper";
  /**
   * The screen the helpers act on; tests reassign it as they open new screens.
   */
  private Activity a;

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void click(int id) {
    a.findViewById(id).performClick();
    idle();
  }

  private int vis(int id) {
    return a.findViewById(id).getVisibility();
  }

  /**
   * Explicit intents can have a null action, so it is checked before it is compared with
   * ACTION_CHOOSER; a chooser is unwrapped to the intent it carries.
   */
  private Intent next() {
    Intent i = shadowOf(a).getNextStartedActivity();
    return i.getAction() != null && i.getAction().equals(Intent.ACTION_CHOOSER)
        ? (Intent) i.getParcelableExtra(Intent.EXTRA_INTENT) : i;
  }

  /**
   * Finds the dialog fragment shown under this tag and returns its AlertDialog, so its buttons and
   * list can be driven directly.
   */
  private AlertDialog dialog(String tag) {
    return (AlertDialog) ((DialogFragment) ((AppCompatActivity) a).getSupportFragmentManager()
        .findFragmentByTag(tag)).getDialog();
  }

  /**
   * Builds one link entry in the same JSON shape that the main screen tests save, with target def.
   */
  private static String link(String url, boolean on) {
    return "{\"link\":\"" + url + "\",\"target\":\"def\",\"enable\":" + on + "}";
  }

  /**
   * Turns on everything that gates a settings row: the three links, an update notice and two
   * more-app entries.
   */
  private static void saveConfig() {
    ConfigManager c = ConfigManager.getInstance();
    c.saveFanpage(link("https://example.com/fanpage", true));
    c.saveYoutube(link("https://example.com/channel", true));
    c.saveShopModel(link("https://example.com/shop", true));
    // versionCode 1 is the installed one: the notify row shows, Main shows no update prompt.
    c.saveUpdate("{\"enable\":true,\"versionCode\":1,\"versionName\":\"1.0\",\"title\":\"t\",\"message\":\"m\"}");
    c.saveMoreApp("{\"moreapp\":[" + app("Live Clock", "com.example.liveclock") + ","
        + app("Night Sky", "com.example.nightsky") + "]}");
  }

  private static String app(String title, String pkg) {
    return "{\"title\":\"" + title + "\",\"text\":\"\",\"iconUrl\":\"\",\"mainImageUrl\":\"\",\"actionUrl\":\""
        + pkg + "\",\"stars\":4.5,\"numberOfUser\":1}";
  }

  /**
   * Entering through main's hamburger means the settings screen starts with the intent that main
   * actually sends.
   */
  private void openSettings() {
    a = Robolectric.buildActivity(MainActivity.class).setup().get();
    click(R.id.btn_hamburger);
    a = Robolectric.buildActivity(SettingActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
  }

  @Test
  public void rowsFollowConfigAndVipAndOpenTheirScreens() {
    // With no config and no vip, all six rows are gone and premium shows.
    openSettings();
    int[] rows = {R.id.row_setting_fb, R.id.row_setting_youtube, R.id.row_setting_shopping,
        R.id.row_setting_moreapp, R.id.row_moreapp_shop_fb, R.id.row_setting_notify_update};
    for (int id : rows) assertEquals(View.GONE, vis(id));
    assertEquals(View.VISIBLE, vis(R.id.row_setting_premium));
    saveConfig();
    // Setting vip is what hides the premium row on the second screen.
    SharedPreferenceUtil.getInstance().putBoolean("vip", true);
    openSettings();
    for (int id : rows) assertEquals(View.VISIBLE, vis(id));
    assertEquals(View.GONE, vis(R.id.row_setting_premium));

    int[] screens = {R.id.row_setting_favorite, R.id.row_setting_gif, R.id.row_setting_parallax};
    Class<?>[] opened = {FavoriteListActivity.class, GifListActivity.class, EffectActivity.class};
    for (int i = 0; i < 3; i++) {
      click(screens[i]);
      assertEquals(opened[i].getName(), next().getComponent().getClassName());
    }

    // The switch starts checked. Clicking the row turns both the switch and the preference off,
    // and clicking the switch turns them back on. Each getBoolean passes the opposite default, so
    // it passes only if the value was really written.
    Switch swt = a.findViewById(R.id.swt_notify);
    assertTrue(swt.isChecked());
    click(R.id.row_setting_notify_update);
    assertFalse(swt.isChecked());
    assertFalse(SharedPreferenceUtil.getInstance().getBoolean("update_app_noti", true));
    click(R.id.swt_notify);
    assertTrue(SharedPreferenceUtil.getInstance().getBoolean("update_app_noti", false));
  }

  @Test
  public void displayModeSwitchesThemeAndRecreatesOpenScreens() {
    // Screens left open by earlier tests in this sandbox must not be recreated here.
    ThemeChangeObservable.getInstance().deleteObservers();
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
    ActivityController<SettingActivity> set = Robolectric.buildActivity(SettingActivity.class).setup();
    // labels is indexed by mode, and mode is also the list position clicked, so this relies on
    // LIGHT_MODE being 0 and DARK_MODE 1.
    String[] labels = {set.get().getString(R.string.light), set.get().getString(R.string.dark)};
    // Dark comes first and then light, so each pass really changes the stored theme.
    for (int mode : new int[] {DisplayModeDialog.DARK_MODE, DisplayModeDialog.LIGHT_MODE}) {
      // The old instance is kept because main.get() returns the recreated screen once the theme
      // changes.
      MainActivity oldMain = main.get();
      a = set.get();
      click(R.id.row_setting_display);
      dialog("display_mode").getListView().performItemClick(null, mode, mode);
      idle();
      assertEquals(mode == DisplayModeDialog.DARK_MODE, SharedPreferenceUtil.getInstance().getBoolean("theme_dark"));
      assertTrue(oldMain.isDestroyed());
      assertNotSame(oldMain, main.get());
      assertEquals(labels[mode], ((TextView) set.get().findViewById(R.id.tv_display_mode)).getText());
    }
    // Turned while the dialog shows: the copy the system restores has no listener, and closes.
    a = set.get();
    click(R.id.row_setting_display);
    // Recreating while the dialog is up mimics a rotation.
    a = set.recreate().get();
    idle();
    assertNull(((AppCompatActivity) a).getSupportFragmentManager().findFragmentByTag("display_mode"));
  }

  @Test
  public void menuRowsStartTheirIntentsAndDialogs() {
    saveConfig();
    openSettings();
    int[] rows = {R.id.row_setting_shopping, R.id.row_setting_fb, R.id.row_setting_youtube,
        R.id.row_setting_rate, R.id.row_setting_privacy, R.id.row_setting_feedback};
    // Each URI sits at the same index as the row whose click should start it.
    String[] uris = {"https://example.com/shop", "https://example.com/fanpage", "https://example.com/channel",
        STORE, a.getString(R.string.menu_privacy_policy_url), "mailto:" + a.getString(R.string.email)};
    for (int i = 0; i < rows.length; i++) {
      click(rows[i]);
      assertEquals(uris[i], next().getDataString());
    }
    click(R.id.row_setting_share);
    Intent share = next();
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.lanronex.kny.wallpaper"));

    click(R.id.row_setting_moreapp);
    AlertDialog more = (AlertDialog) ShadowDialog.getLatestDialog();
    // Titles appear in the order they were saved, so position 1 is the second app.
    assertEquals("Night Sky", more.getListView().getAdapter().getItem(1));
    more.getListView().performItemClick(null, 1, 1);
    idle();
    assertEquals("market://details?id=com.example.nightsky", next().getDataString());

    click(R.id.row_setting_about);
    assertTrue(message().endsWith("1.0"));
    click(R.id.row_setting_disclaimer);
    assertEquals(a.getString(R.string.menu_disclaimer_text), message());

    // No store app: rate falls back to the store's web page.
    String web = "https://play.google.com/store/apps/details?id=com.lanronex.kny.wallpaper";
    // With checkActivities on, starting an intent that nothing resolves fails, so the store link
    // has no handler. Only the web URL is registered to the fake browser, which makes rate take
    // its fallback.
    shadowOf(a.getApplication()).checkActivities(true);
    ResolveInfo browser = new ResolveInfo();
    browser.activityInfo = new ActivityInfo();
    browser.activityInfo.packageName = "browser";
    shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
    click(R.id.row_setting_rate);
    assertEquals(web, next().getDataString());
  }

  /**
   * Reads the message text of the latest dialog, which here is the about or disclaimer dialog.
   */
  private static String message() {
    return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
  }

  @Test
  public void premiumWithoutStoreToastsErrorAndAFedPurchaseStoresVip() throws JSONException {
    // Premium is offered both from main's GIF button and from the settings row; in the test each
    // buy attempt shows the unknown-error toast.
    a = Robolectric.buildActivity(MainActivity.class).setup().get();
    Activity main = a;
    click(R.id.btn_gif_premium);
    clickBuy(1);
    openSettings();
    click(R.id.row_setting_premium);
    clickBuy(2);

    MyBillingManager m = MyBillingManager.getInstance();
    m.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
    m.onPurchasesUpdated(result(BillingResponseCode.OK), purchase(4)); // pending grants nothing
    assertFalse(SharedPreferenceUtil.getInstance().getBoolean("vip"));
    m.onPurchasesUpdated(result(BillingResponseCode.OK), purchase(0));
    assertTrue(SharedPreferenceUtil.getInstance().getBoolean("vip"));
    // Both the settings screen and the main screen that was opened earlier hide premium and the
    // banner, so vip reaches open screens and not only new ones.
    assertEquals(View.GONE, vis(R.id.row_setting_premium));
    assertEquals(View.GONE, vis(R.id.banner));
    assertEquals(View.GONE, main.findViewById(R.id.banner).getVisibility());
  }

  /**
   * toasts is the running total for the test, because shown toasts add up across both buy
   * attempts.
   */
  private void clickBuy(int toasts) {
    dialog("remove_ads").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    assertEquals(toasts, ShadowToast.shownToastCount());
    assertEquals(a.getString(R.string.billing_unknow_error), ShadowToast.getTextOfLatestToast());
  }

  private static BillingResult result(int code) {
    return BillingResult.newBuilder().setResponseCode(code).build();
  }

  /**
   * Builds a one-item purchase list from JSON; only purchaseState changes between calls, so the
   * vip outcome depends on that field alone.
   */
  private static List<Purchase> purchase(int state) throws JSONException {
    return Collections.singletonList(new Purchase("{\"productId\":\"premium\",\"purchaseState\":" + state
        + ",\"acknowledged\":true,\"purchaseToken\":\"t\"}", "sig"));
  }
}
