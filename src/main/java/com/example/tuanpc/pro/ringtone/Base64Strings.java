/*
 * Decodes the same SharedPrefUtils custom strings as Base64Keys, with the same number of decodes
 * for each string it reads. getHeadPart and getJoinedValue repeat the same construction from
 * literals. getPrefixedValue builds its input from Base64Names.getPrefix and a decoded literal,
 * then decodes the result twice.
 */
package com.example.tuanpc.pro.ringtone;

import android.util.Base64;

import com.example.tuanpc.pro.SharedPrefUtils;

public class Base64Strings {
    /**
     * Same contract as in Base64Keys: null or invalid input returns "", and the bytes become a
     * String in the platform default charset.
     */
    public static String decodeBase64(String id) {
        String decodedString = "";
        byte[] decodedBytes;
        try {
            decodedBytes = Base64.decode(id.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        if (decodedBytes == null) {
            return decodedString;
        }
        try {
            decodedString = new String(decodedBytes);
        } catch (Exception e) {
        }
        return decodedString;
    }

    public static String getHeadPart(){
        String base64String = "VjFS";
        return decodeBase64(base64String);
    }

    public static String getHostValue(){
        String base64String = (SharedPrefUtils.getInstance().getCustomString1());
        return decodeBase64(decodeBase64(base64String));
    }

    public static String getJoinedValue(){
        String base64String = getHeadPart() + Base64Names.getSuffixPart();
        return decodeBase64(base64String);
    }

    public static String getTokenValue(){
        // Custom string 2 is the preference that Base64Names.storeJoinedValue writes, so this
        // result depends on whether that has run first.
        String base64String = (SharedPrefUtils.getInstance().getCustomString2());
        return decodeBase64(decodeBase64(base64String));
    }

    public static String getSecretValue(){
        String base64String = (SharedPrefUtils.getInstance().getCustomString3());
        return decodeBase64(decodeBase64(base64String));
    }

    public static String getPrefixedValue(){
        // Both parts are decoded before they are joined, and the joined text then gets two more
        // decodes; an empty result from either part leaves only the other part in the joined text.
        String base64String = Base64Names.getPrefix() + decodeBase64("UFE9PQ==");
        return decodeBase64(decodeBase64(base64String));
    }

    public static String getUserIdValue(){
        String base64String = (SharedPrefUtils.getInstance().getCustomString5());
        return decodeBase64(base64String);
    }

    public static String getRegionValue(){
        String base64String = (SharedPrefUtils.getInstance().getCustomString6());
        return decodeBase64(decodeBase64(base64String));
    }

    public static String getLocaleValue(){
        String base64String = (SharedPrefUtils.getInstance().getCustomString7());
        return decodeBase64(base64String);
    }

    public static String getVersionValue(){
        String base64String = (SharedPrefUtils.getInstance().getCustomString8());
        return decodeBase64(base64String);
    }
}
