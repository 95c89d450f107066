/*
 * Keeps the app's remote configuration in shared preferences as raw JSON strings, one key per
 * section, and turns those strings back into model objects when asked. fetch starts a background
 * FetchPreConfig task against getLink(), and that task calls the save methods here. The get
 * methods only read what was last saved and parse it again on each call. Before a section has been
 * stored, they fall back: the albums getter uses a built-in list, the more-app getter returns an
 * empty list, and the single-object getters return null. JSON errors are printed and swallowed
 * rather than thrown, so callers must handle null or partial results.
 */
package com.lanronex.kny.wallpaper.config;

import android.content.Context;
import android.os.AsyncTask;

import com.lanronex.kny.wallpaper.config.fanpage.Fanpage;
import com.lanronex.kny.wallpaper.config.moreapp.AppNativeAds;
import com.lanronex.kny.wallpaper.config.redirect.RedirectModel;
import com.lanronex.kny.wallpaper.config.shopping.ShopModel;
import com.lanronex.kny.wallpaper.config.update.UpdateModel;
import com.lanronex.kny.wallpaper.config.youtube.Youtube;
import com.lanronex.kny.wallpaper.core.model.Album;
import com.lanronex.kny.wallpaper.protect.Protector;
import com.lanronex.kny.wallpaper.util.LogDebug;
import com.lanronex.kny.wallpaper.util.SharedPreferenceUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide holder with no instance state besides TAG; every value it serves is read from
 * SharedPreferenceUtil storage, so two calls can see different data if a fetch saved something in
 * between.
 */
public class ConfigManager {

    private final String TAG = ConfigManager.class.getSimpleName();
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static ConfigManager instance;

    private ConfigManager() {}


    /**
     * The first call creates the instance and later calls return that same object.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public void fetch(Context context) {
        // Runs the task on the shared thread pool instead of the default serial executor, so it
        // can run alongside other AsyncTasks; nothing is returned here, and results only become
        // visible through the getters once the task has saved them.
        new FetchPreConfig(context, getLink()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Linear search over a freshly parsed album list, so each call re-reads and re-parses
     * preferences; returns null when no album id matches, and id must be non-null because equals
     * is called on it.
     */
    public Album getAlbumById(String id) {
        ArrayList<Album> albums = getAlbums();
        for (Album album : albums) {
            if (id.equals(album.getId()))
                return album;
        }
        return null;
    }

    public ArrayList<Album> getAlbums() {
        ArrayList<Album> albums = new ArrayList<>();
        try {
            // When no album JSON has been saved yet, the built-in default below is parsed, giving
            // sixteen albums whose thumb values are empty strings; once FetchPreConfig.loadAlbums
            // has stored album_config, the server JSON replaces this list entirely rather than
            // merging with it.
            JSONObject jsonObject = new JSONObject(SharedPreferenceUtil.getInstance().getString(ConfigConstants.PREF_CONFIG_SAVE_ALBUMS,
                    "{\n" +
                    "\"album\": [\n" +
                            "    {\n" +
                            "      \"id\": \"nezuko\",\n" +
                            "      \"name\": \"Nezuko\",\n" +
                            "      \"thumb\": \"\"\n" +
                            "    },\n" +

                            "    {\n" +
                            "      \"id\": \"tanjirou\",\n" +
                            "      \"name\": \"Tanjirou\",\n" +
                            "      \"thumb\": \"\"\n" +
                            "    },\n" +
                            "    {\n" +
                            "      \"id\": \"inosuke\",\n" +
                            "      \"name\": \"Inosuke\",\n" +
                            "      \"thumb\": \"\"\n" +
                            "    },\n" +
                            "    {\n" +
                            "      \"id\": \"zenitsu\",\n" +
                            "      \"name\": \"Zenitsu\",\n" +
                            "      \"thumb\": \"\"\n" +
                            "    },\n" +
                            "    {\n" +
                            "      \"id\": \"rengoku\",\n" +
                            "      \"name\": \"Rengoku\",\n" +
                            "      \"thumb\": \"\"\n" +
                            "    },\n" +
                            "    {\n" +
                            "      \"id\": \"giyu\",\n" +
                            "      \"name\": \"Giyu\",\n" +
                            "      \"thumb\": \"\"\n" +
                            "    },\n" +
                            "    {\n" +
                            "      \"id\": \"shinobu\",\n" +
                            "      \"name\": \"Shinobu\",\n" +
                            "      \"thumb\": \"\"\n" +
                            "    },\n" +
                            "    {\n" +
                            "      \"id\": \"kanao\",\n" +
                            "      \"name\": \"Kanao\",\n" +
                            "      \"thumb\": \"\"\n" +
                            "    },\n" +
                            "    {\n" +
                            "      \"id\": \"mitsuri\",\n" +
                            "      \"name\": \"Mitsuri\",\n" +
                            "      \"thumb\": \"\"\n" +
                            "    },\n" +
                            "    {\n" +
                            "      \"id\": \"uzui\",\n" +
                            "      \"name\": \"Uzui\",\n" +
                            "      \"thumb\": \"\"\n" +
                            "    },\n" +
                            "    {\n" +
                            "      \"id\": \"himejima\",\n" +
                            "      \"name\": \"Himejima\",\n" +
                            "      \"thumb\": \"\"\n" +
                            "    },\n" +
                            "    {\n" +
                            "      \"id\": \"iguro\",\n" +
                            "      \"name\": \"Iguro\",\n" +
                            "      \"thumb\": \"\"\n" +
                            "    },\n" +
                            "    {\n" +
                            "      \"id\": \"muichiro\",\n" +
                            "      \"name\": \"Muichiro\",\n" +
                            "      \"thumb\": \"\"\n" +
                            "    },\n" +
                            "    {\n" +
                            "      \"id\": \"sanemi\",\n" +
                            "      \"name\": \"Sanemi\",\n" +
                            "      \"thumb\": \"\"\n" +
                            "    },\n" +
                            "    {\n" +
                            "      \"id\": \"demon\",\n" +
                            "      \"name\": \"Demons\",\n" +
                            "      \"thumb\": \"\"\n" +
                            "    },\n" +
                            "    {\n" +
                            "      \"id\": \"others\",\n" +
                            "      \"name\": \"Others\",\n" +
                            "      \"thumb\": \"\"\n" +
                            "    }\n" +
                            "  ]\n" +
                            "}"));
            LogDebug.d(TAG, "getAlbums: " + jsonObject.toString());

            // The saved JSON must hold an "album" array whose entries each have id, name and
            // thumb; a missing key throws inside the loop, and the albums added before that entry
            // are still returned.
            JSONArray array = jsonObject.getJSONArray("album");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                albums.add(new Album(item.getString("id"), item.getString("name"), item.getString("thumb")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the stored string itself can't be parsed, the list comes back empty rather than null.
        return albums;
    }

    public void saveAlbums(String json) {
        SharedPreferenceUtil.getInstance().putString(ConfigConstants.PREF_CONFIG_SAVE_ALBUMS, json);
    }

    /**
     * Builds the HTTPS endpoint from the host label returned by Protector.f() followed by ".com";
     * FetchPreConfig POSTs its request to this address.
     */
    public String getLink() {
        return "https://" + Protector.f() + ".com/api/configs.php";
    }

    public void saveShopModel(String json) {
        SharedPreferenceUtil.getInstance().putString(ConfigConstants.PREF_CONFIG_SHOP_MODEL, json);
    }

    /**
     * Reads the one shopping entry that fetchShopping picked for the user's country or the "def"
     * fallback; returns null when nothing is saved, because parsing the empty default string
     * throws, or when link, target or enable is missing.
     */
    public ShopModel getShopModel() {
        try {
            JSONObject jsonObject = new JSONObject(SharedPreferenceUtil.getInstance().getString(ConfigConstants.PREF_CONFIG_SHOP_MODEL, ""));
            String link = jsonObject.getString("link");
            String target = jsonObject.getString("target");
            boolean enable = jsonObject.getBoolean("enable");
            return new ShopModel(link, target, enable);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveFanpage(String json) {
        SharedPreferenceUtil.getInstance().putString(ConfigConstants.PREF_CONFIG_FANPAGE, json);
    }

    /**
     * Same parsing and null rules as getShopModel, applied to the fanpage entry chosen by
     * fetchFanpage.
     */
    public Fanpage getFanpage() {
        try {
            JSONObject jsonObject = new JSONObject(SharedPreferenceUtil.getInstance().getString(ConfigConstants.PREF_CONFIG_FANPAGE, ""));
            String link = jsonObject.getString("link");
            String target = jsonObject.getString("target");
            boolean enable = jsonObject.getBoolean("enable");
            return new Fanpage(link, target, enable);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveYoutube(String json) {
        SharedPreferenceUtil.getInstance().putString(ConfigConstants.PREF_CONFIG_YOUTUBE, json);
    }

    /**
     * Same parsing and null rules as getShopModel, applied to the youtube entry chosen by
     * fetchYoutube.
     */
    public Youtube getYoutube() {
        try {
            JSONObject jsonObject = new JSONObject(SharedPreferenceUtil.getInstance().getString(ConfigConstants.PREF_CONFIG_YOUTUBE, ""));
            String link = jsonObject.getString("link");
            String target = jsonObject.getString("target");
            boolean enable = jsonObject.getBoolean("enable");
            return new Youtube(link, target, enable);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveMoreApp(String json) {
        SharedPreferenceUtil.getInstance().putString(ConfigConstants.PREF_CONFIG_MORE_APP, json);
    }

    /**
     * Unlike the country-filtered sections, the whole moreapp_config object is stored, so each
     * entry of its "moreapp" array becomes an AppNativeAds; an entry missing any of the seven
     * fields stops parsing and keeps the entries before it, while an empty or invalid saved string
     * gives an empty list.
     */
    public ArrayList<AppNativeAds> getMoreApp() {
        ArrayList<AppNativeAds> appNativeAds = new ArrayList<>();
        String json = SharedPreferenceUtil.getInstance().getString(ConfigConstants.PREF_CONFIG_MORE_APP, "");
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("moreapp");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String title = object.getString("title");
                String text = object.getString("text");
                String iconUrl = object.getString("iconUrl");
                String mainImageUrl = object.getString("mainImageUrl");
                String actionUrl = object.getString("actionUrl");
                double stars = object.getDouble("stars");
                long numberOfUser = object.getLong("numberOfUser");
                // The server's actionUrl value is passed to setPackageName, so whatever callers
                // read as the package name is the actionUrl string.
                appNativeAds.add(new AppNativeAds().setTitle(title).setText(text).setIconUrl(iconUrl).setMainImageUrl(mainImageUrl).setPackageName(actionUrl).setStars(stars).setNumberOfUser(numberOfUser));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appNativeAds;
    }

    public void saveUpdate(String json) {
        SharedPreferenceUtil.getInstance().putString(ConfigConstants.PREF_CONFIG_UPDATE_APP, json);
    }

    /**
     * Returns null until update_config has been saved, or if any of enable, versionCode,
     * versionName, title or message is absent; versionCode is read as a long.
     */
    public UpdateModel getUpdate() {
        try {
            JSONObject jsonObject = new JSONObject(SharedPreferenceUtil.getInstance().getString(ConfigConstants.PREF_CONFIG_UPDATE_APP, ""));
            boolean enable = jsonObject.getBoolean("enable");
            long versionCode = jsonObject.getLong("versionCode");
            String versionName = jsonObject.getString("versionName");
            String title = jsonObject.getString("title");
            String message = jsonObject.getString("message");

            LogDebug.i(TAG, "versionCode" + versionCode);
            return new UpdateModel(enable, versionCode, versionName, title, message);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveRedirect(String json) {
        SharedPreferenceUtil.getInstance().putString(ConfigConstants.PREF_CONFIG_REDIRECT, json);
    }

    /**
     * Returns null until redirect_config has been saved or when enable, title, message or url is
     * missing.
     */
    public RedirectModel getRedirect() {
        try {
            JSONObject jsonObject = new JSONObject(SharedPreferenceUtil.getInstance().getString(ConfigConstants.PREF_CONFIG_REDIRECT, ""));
            boolean enable = jsonObject.getBoolean("enable");
            String title = jsonObject.getString("title");
            String message = jsonObject.getString("message");
            String url = jsonObject.getString("url");
            return new RedirectModel(enable, title, message, url);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Read-modify-write on the stored counter: on a fresh install getOpenCount returns 0, so the
     * first call stores 1 and the third call stores 3.
     */
    public void increaseOpenCount() {
        int openCount = getOpenCount() + 1;
        SharedPreferenceUtil.getInstance().putInt(ConfigConstants.PREF_OPEN_COUNT, openCount);
    }

    /**
     * Defaults to 0 when increaseOpenCount has never run.
     */
    public int getOpenCount() {
        return SharedPreferenceUtil.getInstance().getInt(ConfigConstants.PREF_OPEN_COUNT, 0);
    }

}
