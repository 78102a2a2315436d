/*
 * Resolves configuration strings by Base64-decoding them once or twice. Most getters read one of
 * the SharedPrefUtils custom strings, while getHeadPart and getJoinedValue build their input from
 * literals here and in Base64Names. A value that gets two decodes must be Base64 of Base64 text,
 * and a failed step collapses to an empty string.
 */
package com.example.tuanpc.pro.ringtone;

import android.util.Base64;

import com.example.tuanpc.pro.SharedPrefUtils;

class Base64Keys {
    /**
     * Returns "" when id is null or is not valid Base64, because both cases throw inside the try;
     * the decoded bytes become a String in the platform default charset.
     */
    public static String decodeBase64(String id){
        String string = "";
        byte[] byteArray = new byte[0];

        try {
            byteArray = Base64.decode(id.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        if (byteArray == null) {
            return string;
        }

        try {
            string = new String(byteArray);
        } catch (Exception ignored) {
        }

        return string;
    }

    public static String getHeadPart(){
        String id = "VjFS";
        return Base64Keys.decodeBase64(id);
    }

    public static String getHostValue(){
        // Decoded twice: an invalid inner result becomes "", and decoding "" again still yields
        // "".
        String id = (SharedPrefUtils.getInstance().getCustomString1());
        return decodeBase64(decodeBase64(id));
    }

    public static String getJoinedValue(){
        // The two literal parts are joined first and only the joined text is decoded, so neither
        // part has to be valid Base64 on its own.
        String id = getHeadPart() + Base64Names.getSuffixPart();
        return decodeBase64(id);
    }

    public static String getTokenValue(){
        String id = (SharedPrefUtils.getInstance().getCustomString2());
        return decodeBase64(decodeBase64(id));
    }

    public static String getSecretValue(){
        String id = (SharedPrefUtils.getInstance().getCustomString3());
        return decodeBase64(decodeBase64(id));
    }

    public static String getAppKeyValue(){
        // Custom string 4 is decoded only once, unlike strings 1, 2, 3 and 6, which get two
        // decodes.
        String id = (SharedPrefUtils.getInstance().getCustomString4());
        return decodeBase64(id);
    }

    public static String getUserIdValue(){
        String id = (SharedPrefUtils.getInstance().getCustomString5());
        return decodeBase64(id);
    }

    public static String getRegionValue(){
        String id = (SharedPrefUtils.getInstance().getCustomString6());
        return decodeBase64(decodeBase64(id));
    }

    public static String getLocaleValue(){
        String id = (SharedPrefUtils.getInstance().getCustomString7());
        return decodeBase64(id);
    }

    public static String getVersionValue(){
        String id = (SharedPrefUtils.getInstance().getCustomString8());
        return decodeBase64(id);
    }

    // Source string whose leading characters form Base64Names' prefix
    public static String getPrefixSource() {
        return "VFVSSl33s";
    }
}
