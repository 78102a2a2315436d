/*
 * Reads and writes typed values in the private "game_preferences" SharedPreferences file through
 * one shared instance. getInstance() must be called before any accessor, because it refreshes the
 * static context from AndGApp.getAppContext(). getEditor and getPreferences reopen the file on
 * each call and return null while that context is null. Each setter commits its single key
 * synchronously and returns whether the write succeeded, and each getter supplies a fixed default
 * when the key is absent.
 */
package com.example.tuanpc.pro;

import android.content.Context;
import android.content.SharedPreferences;

import static com.example.tuanpc.pro.Constants.ONLINE_SEARCH_TYPE_ONE;
import static com.example.tuanpc.pro.Constants.ONLINE_SEARCH_TYPE_THREE;
import static com.example.tuanpc.pro.Constants.ONLINE_SEARCH_TYPE_TWO;
import static com.example.tuanpc.pro.Constants.PREFERENCES_NAME;
import static com.example.tuanpc.pro.Constants.SAVE_TYPE_111;
import static com.example.tuanpc.pro.Constants.SAVE_TYPE_222;
import static com.example.tuanpc.pro.Constants.SAVE_TYPE_333;
import static com.example.tuanpc.pro.Constants.SAVE_TYPE_666;

public class SharedPrefUtils {
    private static String TAG = "SharedPreferenUtils";

    protected SharedPrefUtils() {
    }

    /**
     * Created eagerly at class load; every getInstance call returns this same object.
     */
    private static SharedPrefUtils instance = new SharedPrefUtils();
    private static Context context;

    /**
     * The context field is static, so refreshing it here also serves any reference to the instance
     * obtained earlier.
     */
    public static SharedPrefUtils getInstance() {
        context = AndGApp.getAppContext();
        return instance;
    }

    /**
     * Compares the stored save type, which defaults to SAVE_TYPE_111, with 222, so the result is
     * false when nothing has been stored.
     */
    public boolean isSaveType222() {
        return getTypeSetRingtoneBeforeWriteSetting() == SAVE_TYPE_222;
    }

    public boolean isSaveType111() {
        return getTypeSetRingtoneBeforeWriteSetting() == SAVE_TYPE_111;
    }

    /**
     * Each setter opens its own editor and calls commit(), which writes on the calling thread, so
     * setting several keys means several separate writes.
     */
    public boolean setChangeFavourite(boolean isChange) {
        return getEditor().putBoolean("saveChangeFavourite", isChange).commit();
    }

    public boolean setSaveKey(String key) {
        return getEditor().putString("saveKey", key).commit();
    }

    /**
     * Writes the key "saveLanguage", which getSaveLanguage reads. setSavedLanguageSetting uses the
     * different key "setSaveLanguage", so the two language values are independent.
     */
    public boolean setSaveLanguage(String language) {
        return getEditor().putString("saveLanguage", language).commit();
    }

    public boolean setRatedNew(boolean isRated) {
        return getEditor().putBoolean(Constants.RATED_NEW, isRated).commit();
    }

    /**
     * Keys "s1" to "s8" hold eight independent strings, and each setter pairs with the
     * getCustomString method that has the same number.
     */
    public boolean setCustomString1(String custom_string_1) {
        return getEditor().putString("s1", custom_string_1).commit();
    }

    public boolean setCustomString2(String custom_string_2) {
        return getEditor().putString("s2", custom_string_2).commit();
    }

    public boolean setCustomString3(String custom_string_3) {
        return getEditor().putString("s3", custom_string_3).commit();
    }

    public boolean setCustomString4(String custom_string_4) {
        return getEditor().putString("s4", custom_string_4).commit();
    }

    public boolean setCustomString5(String custom_string_5) {
        return getEditor().putString("s5", custom_string_5).commit();
    }

    public boolean setCustomString6(String custom_string_6) {
        return getEditor().putString("s6", custom_string_6).commit();
    }

    public boolean setCustomString7(String custom_string_7) {
        return getEditor().putString("s7", custom_string_7).commit();
    }

    public boolean setCustomString8(String custom_string_8) {
        return getEditor().putString("s8", custom_string_8).commit();
    }

    /**
     * Stored under the key "getShowFullAds", which isShowFullAds reads back.
     */
    public boolean setShowFullAds(boolean isShowFullAds) {
        return getEditor().putBoolean("getShowFullAds", isShowFullAds).commit();
    }

    public boolean setCatTitle(String title) {
        return getEditor().putString("cat_title", title).commit();
    }

    public boolean setTypeOnlineSearchDownload(int typeOnlineSearchDownload) {
        return getEditor().putInt("type_onl_search_download", typeOnlineSearchDownload).commit();
    }

    public boolean setTypeSetRingtoneBeforeWriteSetting(int typeSetRingtoneBeforeWriteSetting) {
        return getEditor().putInt("saveTypeSetRingtoneBeforeRequestWriteSetting", typeSetRingtoneBeforeWriteSetting).commit();
    }

    public boolean setFirstSelectedLanguage(boolean isFirstSelected) {
        return getEditor().putBoolean("FirstSelectedLanguage", isFirstSelected).commit();
    }

    public boolean setSavedLanguageSetting(String language) {
        return getEditor().putString("setSaveLanguage", language).commit();
    }

    public boolean isChangeFavourite() {
        return getPreferences().getBoolean("saveChangeFavourite", false);
    }

    /**
     * Returns a new editor on each call, or null while no context has been captured by
     * getInstance.
     */
    public SharedPreferences.Editor getEditor() {
        if (context == null) {
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return preferences.edit();
    }

    public boolean isFirstSelectedLanguage() {
        return getPreferences().getBoolean("FirstSelectedLanguage", false);
    }

    public String getSaveKey() {
        return getPreferences().getString("saveKey", "");
    }

    public String getSaveLanguage() {
        // Returns null when never set, while getSavedLanguageSetting falls back to "en".
        return getPreferences().getString("saveLanguage", null);
    }

    public boolean isRatedNew() {
        return getPreferences().getBoolean(Constants.RATED_NEW, false);
    }

    public String getCustomString1() {
        return getPreferences().getString("s1", "");
    }

    public String getCustomString2() {
        // Unlike the other slots, "s2" falls back to "sd" when absent.
        return getPreferences().getString("s2", "sd");
    }

    public String getCustomString3() {
        return getPreferences().getString("s3", "");
    }

    public String getCustomString4() {
        return getPreferences().getString("s4", "");
    }

    public String getCustomString5() {
        return getPreferences().getString("s5", "");
    }

    public String getCustomString6() {
        return getPreferences().getString("s6", "");
    }

    public String getCustomString7() {
        return getPreferences().getString("s7", "");
    }

    public String getCustomString8() {
        return getPreferences().getString("s8", "");
    }

    public String getSavedLanguageSetting() {
        return getPreferences().getString("setSaveLanguage", "en");
    }

    public SharedPreferences getPreferences() {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean isShowFullAds() {
        return getPreferences().getBoolean("getShowFullAds", false);
    }

    public String getCatTitle() {
        // Falls back to "Ringtones" until setCatTitle stores a title.
        return getPreferences().getString("cat_title", "Ringtones");
    }

    public int getTypeOnlineSearchDownload() {
        // Defaults to ONLINE_SEARCH_TYPE_ONE, so when the key is absent isOnlineSearchTypeOne is
        // true and the TWO and THREE checks are false.
        return getPreferences().getInt("type_onl_search_download", ONLINE_SEARCH_TYPE_ONE);
    }

    public int getTypeSetRingtoneBeforeWriteSetting() {
        // Defaults to SAVE_TYPE_111: with nothing stored, isSaveType111 returns true and the 222,
        // 333 and 666 checks return false. Storing 444 or 777 makes all four checks false.
        return getPreferences().getInt("saveTypeSetRingtoneBeforeRequestWriteSetting", SAVE_TYPE_111);
    }

    public boolean isOnlineSearchTypeTwo() {
        return getTypeOnlineSearchDownload() == ONLINE_SEARCH_TYPE_TWO;
    }

    public boolean isOnlineSearchTypeOne() {
        return getTypeOnlineSearchDownload() == ONLINE_SEARCH_TYPE_ONE;
    }

    public boolean isOnlineSearchTypeThree() {
        return getTypeOnlineSearchDownload() == ONLINE_SEARCH_TYPE_THREE;
    }

    public boolean isSaveType333() {
        return getTypeSetRingtoneBeforeWriteSetting() == SAVE_TYPE_333;
    }

    public boolean isSaveType666() {
        return getTypeSetRingtoneBeforeWriteSetting() == SAVE_TYPE_666;
    }
    
}
