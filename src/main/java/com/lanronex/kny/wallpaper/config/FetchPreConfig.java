/*
 * Downloads the remote configuration in the background and routes each section to the store that
 * owns it. doInBackground calls fetchConfig(), which POSTs a JSON body to the URL given in the
 * constructor, parses the reply, and passes eight named sub-objects to the per-section methods.
 * Those methods save through ConfigManager, or through AdsManager for ad settings. The fanpage,
 * youtube and shopping sections keep only the entry whose target matches the user's country,
 * falling back to an entry marked "def". Nothing is reported back to the caller; failures are
 * printed and leave previously saved values untouched.
 */
package com.lanronex.kny.wallpaper.config;

import android.content.Context;
import android.os.AsyncTask;

import com.lanronex.kny.wallpaper.protect.Protector;
import com.lanronex.kny.wallpaper.util.CountryCodeUtil;
import com.lanronex.kny.wallpaper.util.LogDebug;
import com.otaku.ad.waterfall.AdsManager;
import com.otaku.ad.waterfall.model.AdModel;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchPreConfig extends AsyncTask<Void, Void, Void> {

    private final String TAG = FetchPreConfig.class.getSimpleName();
    /**
     * Needed both for Protector.a when signing the request and for CountryCodeUtil when picking
     * country-specific entries.
     */
    private Context mContext;
    private String mConfigURL;

    public FetchPreConfig(Context context, String url) {
        mContext = context;
        mConfigURL = url;
    }

    private void fetchConfig() {
        JSONObject jsonObject = fetchConfig(mConfigURL);
        if (jsonObject != null) {
            try {
                // All eight sections are looked up before any is saved, so a single missing key
                // throws here and none of this response is stored.
                JSONObject adsConfig = jsonObject.getJSONObject("ads_config");
                JSONObject albumConfig = jsonObject.getJSONObject("album_config");
                JSONObject updateConfig = jsonObject.getJSONObject("update_config");
                JSONObject redirectConfig = jsonObject.getJSONObject("redirect_config");
                JSONObject fanpageConfig = jsonObject.getJSONObject("fanpage_config");
                JSONObject youtubeConfig = jsonObject.getJSONObject("youtube_config");
                JSONObject moreAppConfig = jsonObject.getJSONObject("moreapp_config");
                JSONObject shoppingConfig = jsonObject.getJSONObject("shopping_config");

                // Each section method catches its own exceptions, so a malformed section does not
                // stop the sections after it from being saved.
                loadAlbums(albumConfig);
                fetchAdConfig(adsConfig);
                fetchUpdate(updateConfig);
                fetchRedirect(redirectConfig);
                fetchFanpage(fanpageConfig);
                fetchYoutube(youtubeConfig);
                fetchMoreApp(moreAppConfig);
                fetchShopping(shoppingConfig);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void loadAlbums(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                ConfigManager.getInstance().saveAlbums(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies ad settings in order: waterfall, limit time, popup spacing, then one AdModel per
     * ad_model entry; a missing key stops at that point, so settings already applied remain and
     * later ones are skipped.
     */
    public void fetchAdConfig(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                // ad_waterfall is a string array copied in server order before being handed to
                // AdsManager.
                JSONArray adWaterfall = jsonObject.getJSONArray("ad_waterfall");
                ArrayList<String> waterFall = new ArrayList<>();
                for (int i = 0; i < adWaterfall.length(); i++) {
                    waterFall.add(adWaterfall.getString(i));
                }
                AdsManager.getInstance().saveWaterFall(waterFall);

                /*Limit time*/
                long adTime = jsonObject.getLong("ad_time");
                AdsManager.getInstance().setLimitTime(adTime);

                /*Spacing*/
                int adSpacing = jsonObject.getInt("ad_spacing");
                AdsManager.getInstance().setPopupLimitShow(adSpacing);

                /*Ads id*/
                JSONArray adModel = jsonObject.getJSONArray("ad_model");
                for (int i = 0; i < adModel.length(); i++) {
                    JSONObject item = adModel.getJSONObject(i);
                    String name = item.getString("name");
                    String appId = item.getString("app_id");
                    String bannerId = item.getString("banner_id");
                    String popupId = item.getString("popup_id");
                    String rewardId = item.getString("reward_id");
                    AdsManager.getInstance().saveAdModel(new AdModel(name, appId, bannerId, popupId, rewardId));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Walks the fanpage array in order: an entry whose target equals the user's country code,
     * ignoring case, is saved and ends the loop, while a "def" entry (case-sensitive) is saved and
     * can be overwritten by a later match; with entries def, US, VN a VN user ends with VN, a FR
     * user keeps def, and if neither kind appears the old fanpage stays.
     */
    public void fetchFanpage(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                LogDebug.i(TAG, "fb_json: " + jsonObject.toString());
                JSONArray array = jsonObject.getJSONArray("fanpage");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    String target = item.getString("target");
                    if (target != null) {
                        if (target.equalsIgnoreCase(CountryCodeUtil.getUserCountry(mContext))) {
                            ConfigManager.getInstance().saveFanpage(item.toString());
                            break;
                        } else if ("def".equals(target))
                            ConfigManager.getInstance().saveFanpage(item.toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same selection rule as fetchFanpage, applied to the "youtube" array and saved through
     * saveYoutube.
     */
    public void fetchYoutube(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                LogDebug.i(TAG, "ytb_json: " + jsonObject.toString());
                JSONArray array = jsonObject.getJSONArray("youtube");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    String target = item.getString("target");
                    if (target != null) {
                        if (target.equalsIgnoreCase(CountryCodeUtil.getUserCountry(mContext))) {
                            ConfigManager.getInstance().saveYoutube(item.toString());
                            break;
                        } else if ("def".equals(target))
                            ConfigManager.getInstance().saveYoutube(item.toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the whole object without filtering; ConfigManager.getMoreApp later expects a
     * "moreapp" array inside it.
     */
    public void fetchMoreApp(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                String json = jsonObject.toString();
                ConfigManager.getInstance().saveMoreApp(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same country-then-"def" selection as fetchFanpage, applied to the "shopping" array.
     */
    public void fetchShopping(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                JSONArray array = jsonObject.getJSONArray("shopping");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    String target = item.getString("target");
                    if (target != null) {
                        if (target.equalsIgnoreCase(CountryCodeUtil.getUserCountry(mContext))) {
                            ConfigManager.getInstance().saveShopModel(item.toString());
                            break;
                        } else if ("def".equals(target))
                            ConfigManager.getInstance().saveShopModel(item.toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saved as-is; field checks happen only when ConfigManager.getUpdate parses it.
     */
    public void fetchUpdate(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                String json = jsonObject.toString();
                ConfigManager.getInstance().saveUpdate(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saved as-is; ConfigManager.getRedirect does the field parsing and returns null if a field is
     * missing.
     */
    public void fetchRedirect(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                String json = jsonObject.toString();
                ConfigManager.getInstance().saveRedirect(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Runs on a worker thread, which is what allows the blocking network call inside
     * fetchConfig(String).
     */
    @Override
    protected Void doInBackground(Void... voids) {
        fetchConfig();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    /**
     * Sends a synchronous POST whose JSON body carries token, sign and config, and returns the
     * parsed reply; returns null on an IOException or when the body is not a JSON object, and the
     * body is parsed whatever the HTTP status is.
     */
    public JSONObject fetchConfig(String urlConfig) {
        JSONObject data = new JSONObject();
        try {
            data.put("token", Protector.e());
            data.put("sign", Protector.a(mContext));
            data.put("config", "100percentkny");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, data.toString());
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(urlConfig)
                .post(body)
                .build();
        try {
            // execute() blocks until the response arrives, which is why this method must be called
            // off the main thread.
            Response response = client.newCall(request).execute();
            String result = response.body().string();
            LogDebug.d(TAG, "result: " + result);
            return new JSONObject(result);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
