package com.lanronex.kny.wallpaper.config;

/**
 * Keys under which ConfigManager stores each config section as raw JSON text, and the open counter
 * as an int.
 */
public class ConfigConstants {
    public static final String PREF_CONFIG_FANPAGE = "config_fanpage";/*fanpage json*/
    public static final String PREF_CONFIG_MORE_APP = "config_more_app";/*more app json*/
    public static final String PREF_CONFIG_SHOP_MODEL = "config_shop_model";/*shop model json*/
    public static final String PREF_CONFIG_UPDATE_APP = "config_update";/*update json*/
    public static final String PREF_CONFIG_REDIRECT = "config_redirect";/*redirect json*/

    public static final String PREF_CONFIG_YOUTUBE = "config_youtube";/*youtube json*/
    public static final String PREF_CONFIG_SAVE_ALBUMS = "config_albums";/*albums json*/

    public static final String PREF_OPEN_COUNT = "open_count";/*number of app opens*/

}
