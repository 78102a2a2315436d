/*
 * Resolves more strings the same way as Base64Keys, reading the custom strings under its own
 * getter names. getFixedName has a side effect: before it decodes the Base64Values fixed value it
 * calls storeJoinedValue. That method writes custom string 2 in SharedPrefUtils, the preference
 * decoded by Base64Keys.getTokenValue, Base64Strings.getTokenValue and Base64Values.getPathValue,
 * so calling getFixedName changes what those getters return.
 */
package com.example.tuanpc.pro.ringtone;

import android.util.Base64;

import com.example.tuanpc.pro.SharedPrefUtils;

public class Base64Names {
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

    /**
     * Not final, so any assignment changes every later getPrefix result; the source string must be
     * at least this long or substring throws.
     */
    static int PREFIX_LENGTH = 6;
    public static String getPrefix(){
        String prefixSource = Base64Keys.getPrefixSource();
        // Only the leading characters are decoded; the rest of the source string is ignored.
        prefixSource = prefixSource.substring(0, PREFIX_LENGTH);
        return decodeBase64(prefixSource);
    }

    public static String getFixedName(){
        String id = Base64Values.getFixedValue();
        storeJoinedValue();
        return decodeBase64(id);
    }

    // Saves the decoded joined value to preferences and returns it
    public static String storeJoinedValue(){
        String id = Base64Keys.getJoinedValue();
        // Base64Keys.getJoinedValue has already decoded once, so the stored text is decoded twice
        // in total, and the same decode runs again for the return value.
        SharedPrefUtils.getInstance().setCustomString2(decodeBase64(id));
        return decodeBase64(id);
    }

    public static String getHostName(){
        String id = (SharedPrefUtils.getInstance().getCustomString3());
        return decodeBase64(decodeBase64(id));
    }

    public static String getPathName(){
        String id = (SharedPrefUtils.getInstance().getCustomString4());
        return decodeBase64(id);
    }

    public static String getTokenName(){
        String id = (SharedPrefUtils.getInstance().getCustomString5());
        return decodeBase64(id);
    }

    public static String getSecretName(){
        String id = (SharedPrefUtils.getInstance().getCustomString6());
        return decodeBase64(decodeBase64(id));
    }

    public static String getAppKeyName(){
        String id = (SharedPrefUtils.getInstance().getCustomString7());
        return decodeBase64(id);
    }

    public static String getUserIdName(){
        String id = (SharedPrefUtils.getInstance().getCustomString8());
        return decodeBase64(id);
    }

    public static String getSuffixPart(){
        String id = "TlBRPT0=";
        return decodeBase64(id);
    }
}
