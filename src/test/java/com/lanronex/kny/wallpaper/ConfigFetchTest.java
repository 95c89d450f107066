/*
 * Serves a config from a local HTTPS server on a free port and checks that the app's start reads
 * it: the values in ConfigManager, the main screen's tabs and buttons, and the update and redirect
 * prompts with what their positive buttons start. startMain waits for the asynchronous fetch, then
 * builds MainActivity and drains the main looper so posted work, such as showing the prompts, has
 * run before any assertion.
 */
package com.lanronex.kny.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.tabs.TabLayout;
import com.lanronex.kny.wallpaper.config.ConfigManager;
import com.lanronex.kny.wallpaper.view.main.MainActivity;
import com.sun.net.httpserver.HttpsServer;

import configserver.ConfigServer;

import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start fetches the config from the stand-in server; the main screen and its prompts follow it. */
@RunWith(RobolectricTestRunner.class)
public class ConfigFetchTest {
  private static HttpsServer server;

  @BeforeClass
  public static void startServer() throws Exception {
    int port;
    // Binding port 0 gets a free port from the OS; the socket is closed before the server takes
    // that port.
    try (ServerSocket s = new ServerSocket(0)) {
      port = s.getLocalPort();
    }
    server = ConfigServer.start(port);
    // Set before any test runs, so the app's start fetches from this server.
    System.setProperty("kny.config.host", "localhost:" + port + "/stub");
  }

  @AfterClass
  public static void stopServer() {
    // stop(0) closes the server without waiting for open exchanges.
    System.clearProperty("kny.config.host");
    server.stop(0);
  }

  private static ActivityController<MainActivity> startMain() throws InterruptedException {
    // Polls every 100 ms, up to 200 times (about 20 s), until the shop model is set; after that it
    // goes on regardless.
    for (int i = 0; i < 200 && ConfigManager.getInstance().getShopModel() == null; i++) {
      Thread.sleep(100);
    }
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
    shadowOf(Looper.getMainLooper()).idle();
    return main;
  }

  @Test
  public void fetchedConfigShapesMainScreen() throws Exception {
    MainActivity activity = startMain().get();
    ConfigManager config = ConfigManager.getInstance();
    assertEquals(2, config.getMoreApp().size());
    assertEquals(2, config.getUpdate().getVersionCode());
    assertEquals("https://example.com/fanpage", config.getFanpage().getLink());
    assertFalse(config.getYoutube().isEnable());
    TabLayout tabs = activity.findViewById(R.id.tab_bar);
    // Three tabs here against sixteen at start-up with no config: the fetched album list drives
    // the tab bar.
    assertEquals(3, tabs.getTabCount());
    assertEquals("Zenitsu", tabs.getTabAt(2).getText().toString());
    // The disabled YouTube entry hides its button while the fanpage and shopping buttons stay
    // visible.
    assertEquals(View.GONE, activity.findViewById(R.id.btn_youtube).getVisibility());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_fb_like).getVisibility());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_shopping).getVisibility());
    assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("update"));
    assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("redirect"));
  }

  @Test
  public void promptsOpenStoreAndRedirectUrlAfterTheScreenTurns() throws Exception {
    // Turned while both prompts show: the copies the system restores close, the new screen's work.
    MainActivity activity = startMain().recreate().get();
    shadowOf(Looper.getMainLooper()).idle();
    DialogFragment update = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("update");
    // android.R.id.button1 is the AlertDialog's positive button.
    update.getDialog().findViewById(android.R.id.button1).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent store = shadowOf(activity).getNextStartedActivity();
    // Update now opens the store page for this app's package through the market scheme.
    assertEquals("market://details?id=com.lanronex.kny.wallpaper", store.getDataString());
    DialogFragment redirect = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("redirect");
    redirect.getDialog().findViewById(android.R.id.button1).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("https://example.com/new-app", shadowOf(activity).getNextStartedActivity().getDataString());
    // Clicking the positive button also dismissed the redirect prompt.
    assertFalse(redirect.isAdded());
  }
}
