/*
 * Holds shared string keys, numeric type codes and a few mutable static values used across the
 * app. SharedPrefUtils reads PREFERENCES_NAME and the SAVE_TYPE and ONLINE_SEARCH_TYPE codes from
 * here.
 */
package com.example.tuanpc.pro;

public class Constants {

    /**
     * Each key's value equals its own name, so these can serve directly as preference or map keys.
     */
    public static final String KEY_URL_APP_FROM_BACKEND = "KEY_URL_APP_FROM_BACKEND";
    public static final String KEY_URL_ICON_FROM_BACKEND = "KEY_URL_ICON_FROM_BACKEND";
    public static final String KEY_TITLE_APP_FROM_BACKEND = "KEY_TITLE_APP_FROM_BACKEND";
    public static final String KEY_RATING_APP_FROM_BACKEND = "KEY_RATING_APP_FROM_BACKEND";
    public static final String KEY_INSTALL_APP_FROM_BACKEND = "KEY_INSTALL_APP_FROM_BACKEND";
    public static final String KEY_SHOW_INTERSTITIAL_APP_FROM_BACKEND = "KEY_SHOW_INTERSTITIAL_APP_FROM_BACKEND";
    public static final String KEY_SHOW_REWARD_APP_FROM_BACKEND = "KEY_SHOW_REWARD_APP_FROM_BACKEND";

    public static final String KEY_SHOW_ADS_FROM_BACKEND = "KEY_SHOW_ADS_FROM_BACKEND";
    public static final String KEY_DISTANCE_ADS_FROM_BACKEND = "KEY_DISTANCE_ADS_FROM_BACKEND";
    public static final String KEY_CLICK_TO_SHOW_INTERSTITIAL_ADS_FROM_BACKEND = "KEY_CLICK_TO_SHOW_INTERSTITIAL_ADS_FROM_BACKEND";
    /**
     * Not final: a global string that any class can overwrite.
     */
    public static String title = "";
    public static final String KEY_RATE_APP_FROM_BACKEND = "KEY_RATE_APP_FROM_BACKEND";
    public static final String KEY_MAINTAIN_APP_FROM_BACKEND = "KEY_MAINTAIN_APP_FROM_BACKEND";

    public static final String KEY_VERSION = "KEY_VERSION";
    public static final String KEY_PACKAGE= "KEY_PACKAGE";
    public static final String KEY_CONTENT= "KEY_CONTENT";
    public static final String KEY_TEXT_1= "KEY_TEXT_1";
    public static final String KEY_TEXT_2= "KEY_TEXT_2";

    public static final String RATED_NEW = "RATED_NEW";

    public static final String SHOW_SUGGEST = "SHOW_SUGGEST";
    public static final String CLICK_TO_GO_STORE = "CLICK_TO_GO_STORE";

    /**
     * Mutable global counters starting at 0, shared by any code that reads or updates them.
     */
    public static int pageIndex = 0;
    public static int pageCount = 0;

    /**
     * Not final, so it can be replaced at runtime; the string is used exactly as given.
     */
    public static String AD_UNIT_ID = "ca-app-pub-3940256099942544/3419835294";
    public static String FIREBASE_TOKEN_KEY = "FIREBASE_TOKEN";
    /**
     * SharedPrefUtils stores one of these codes under
     * "saveTypeSetRingtoneBeforeRequestWriteSetting" and falls back to SAVE_TYPE_111 when nothing
     * is stored. It has checks only for 111, 222, 333 and 666.
     */
    public static final int SAVE_TYPE_111 = 111;
    public static final int SAVE_TYPE_222 = 222;
    /**
     * SharedPrefUtils stores one of these under "type_onl_search_download", defaulting to
     * ONLINE_SEARCH_TYPE_ONE, and has checks for ONE, TWO and THREE.
     */
    public static final int ONLINE_SEARCH_TYPE_ONE = 1;
    public static final int SAVE_TYPE_333 = 333;
    public static final int ONLINE_SEARCH_TYPE_TWO = 2;


    public static final int SAVE_TYPE_444 = 444;
    public static final int ONLINE_SEARCH_TYPE_THREE = 3;
    public static final int SAVE_TYPE_666 = 666;

    public static final int ONLINE_SEARCH_TYPE_FOUR = 4;

    public static final int SAVE_TYPE_777 = 777;

    public static final int ACTION_CODE_ONE = 68686868;
    public static final int ACTION_CODE_TWO = 868888;
    public static final String CLICK_TO_SHOW_ADS_KEY = "click.to.show.ads";
    public static final String IS_SHOW_APP_ADS_KEY = "key.is.show.APP_ADS";
    public static final int ACTION_CODE_THREE = 123456;
    public static int index = 0;
    public static final String PATH_CATEGORY_KEY = "path.category";

    /**
     * BASE_URL is not final and can be reassigned, while API_PATH is a fixed relative segment
     * ending in a slash.
     */
    public static  String BASE_URL = "https://api.example/";
    public static  final String API_PATH = "api.php/";

    public static final String SETTING_FILES_PATH = "files/setting/";

    public static final String TITLE_CATEGORY_KEY = "title.category";
    public static final String POSITION_CATEGORY_KEY = "position.category";
    public static final String POSITION_SET_SONG_KEY = "position.set.song";

    public static final String POSITION_TOPIC_KEY = "position.topic";
    public static final String POSITION_KEY = "position";

    public static final String INDEX_CLICK_KEY = "index.click";
    public static final String SLIDING_KEY = "sliding";

    public static final String RATE_KEY = "rate";
    public static final String CLICK_KEY = "click";

    public static final String INDEX_ITEM_DOWNLOAD_KEY = "index.item.download";

    /**
     * Name of the private preferences file that SharedPrefUtils opens for every read and write.
     */
    public static final String PREFERENCES_NAME = "game_preferences";
}
