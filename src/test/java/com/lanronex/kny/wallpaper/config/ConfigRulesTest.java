/*
 * Robolectric tests of how config gets stored, all through the shared ConfigManager singleton. The
 * FetchPreConfig section methods pick one entry per section by the SIM country, then the network
 * country, falling back to def. A full doInBackground fetch against a local HTTP server shows that
 * a reply missing a section changes nothing already stored. Saving JSON with required fields
 * missing makes the getters return null, and the update prompt on MainActivity needs both a newer
 * versionCode and the notice preference on.
 */
package com.lanronex.kny.wallpaper.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.lanronex.kny.wallpaper.util.SharedPreferenceUtil;
import com.lanronex.kny.wallpaper.view.main.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

/** Rules the stored config rests on: entry choice by country, all-or-nothing sections, required fields. */
@RunWith(RobolectricTestRunner.class)
public class ConfigRulesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final ConfigManager config = ConfigManager.getInstance();

  /**
   * Entry i gets link "l" + i, so the link that is read back gives the index of the chosen entry.
   */
  private static JSONObject section(String key, String... targets) throws Exception {
    JSONArray entries = new JSONArray();
    for (int i = 0; i < targets.length; i++) {
      entries.put(new JSONObject().put("link", "l" + i).put("target", targets[i]).put("enable", true));
    }
    return new JSONObject().put(key, entries);
  }

  @Test
  public void entryIsChosenByUserCountryElseDef() throws Exception {
    ShadowTelephonyManager tm = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
    tm.setSimCountryIso("vn");
    FetchPreConfig fetch = new FetchPreConfig(app, "");
    // With targets def, VN and def, the SIM's "vn" matches VN regardless of case, so l1 wins over
    // the def before it.
    fetch.fetchFanpage(section("fanpage", "def", "VN", "def"));
    assertEquals("l1", config.getFanpage().getLink());
    // No entry targets vn, so the def entry at index 1 is used.
    fetch.fetchYoutube(section("youtube", "us", "def"));
    assertEquals("l1", config.getYoutube().getLink());
    fetch.fetchShopping(section("shopping", "def"));
    fetch.fetchShopping(section("shopping", "us"));
    // The second section has no vn or def entry, so it stores nothing and the earlier l0 stays.
    assertEquals("l0", config.getShopModel().getLink());
    // With the SIM country empty, the network country "vn" decides: us, vn gives l1.
    tm.setSimCountryIso("");
    tm.setNetworkCountryIso("vn");
    fetch.fetchShopping(section("shopping", "us", "vn"));
    assertEquals("l1", config.getShopModel().getLink());
  }

  @Test
  public void configMissingASectionStoresNothing() throws Exception {
    // The stub config is read from a path relative to the working directory, and its shopping
    // section is dropped.
    JSONObject doc = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/config-server/config.json"))));
    doc.remove("shopping_config");
    byte[] reply = doc.toString().getBytes();
    // Port 0 lets the system pick a free port; every request gets the same reply.
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    server.createContext("/", exchange -> {
      exchange.sendResponseHeaders(200, reply.length);
      exchange.getResponseBody().write(reply);
      exchange.close();
    });
    server.start();
    // One album is stored before the fetch, so an unchanged single album afterwards, plus a null
    // update, shows nothing from the reply was saved.
    config.saveAlbums("{\"album\":[{\"id\":\"a\",\"name\":\"A\",\"thumb\":\"\"}]}");
    // doInBackground is called directly, so the fetch runs on the test thread and has finished
    // before the server stops.
    new FetchPreConfig(app, "http://localhost:" + server.getAddress().getPort() + "/").doInBackground();
    server.stop(0);
    assertEquals("A", config.getAlbums().get(0).getName());
    assertEquals(1, config.getAlbums().size());
    assertNull(config.getUpdate());
  }

  @Test
  public void missingFieldsGiveNullAndUpdatePromptNeedsNewerVersionAndNotice() {
    // The entry has no target, so nothing usable is stored.
    config.saveShopModel("{\"link\":\"l\",\"enable\":true}");
    assertNull(config.getShopModel());
    // versionName is missing, so the update notice reads back as null.
    config.saveUpdate("{\"enable\":true,\"versionCode\":2,\"title\":\"t\",\"message\":\"m\"}");
    assertNull(config.getUpdate());
    // versionCode 1 is not newer than the installed app, so main shows no "update" fragment.
    config.saveUpdate("{\"enable\":true,\"versionCode\":1,\"versionName\":\"1\",\"title\":\"t\",\"message\":\"m\"}");
    assertNull(Robolectric.buildActivity(MainActivity.class).setup().get()
        .getSupportFragmentManager().findFragmentByTag("update"));
    config.saveUpdate("{\"enable\":true,\"versionCode\":2,\"versionName\":\"1\",\"title\":\"t\",\"message\":\"m\"}");
    // A newer versionCode alone is not enough; with the notice preference off there is still no
    // prompt.
    SharedPreferenceUtil.getInstance().putBoolean("update_app_noti", false);
    assertNull(Robolectric.buildActivity(MainActivity.class).setup().get()
        .getSupportFragmentManager().findFragmentByTag("update"));
  }
}
