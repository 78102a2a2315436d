/*
 * Decodes literals and SharedPrefUtils custom strings in the same manner as Base64Keys, but with
 * its own mapping: custom strings 1, 2 and 6 are decoded twice, and 4, 5, 7 and 8 once. The result
 * of getFixedValue is passed to Base64Names.getFixedName, which decodes it once more.
 */
package com.example.tuanpc.pro.ringtone;

import android.util.Base64;

import com.example.tuanpc.pro.SharedPrefUtils;

public class Base64Values {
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

    public static String getFixedValue(){
        // Base64Names.getFixedName decodes this result again, so it must itself be valid Base64
        // for getFixedName to return anything but an empty string.
        String id = "WTNvPQ==";
        return Base64Values.decodeBase64(id);
    }

    public static String getHostValue(){
        String id = (SharedPrefUtils.getInstance().getCustomString1());
        return decodeBase64(decodeBase64(id));
    }

    public static String getPathValue(){
        // Reads the preference that Base64Names.storeJoinedValue writes, so its value depends on
        // whether that has run.
        String id = SharedPrefUtils.getInstance().getCustomString2();
        return decodeBase64(decodeBase64(id));
    }

    // Each part is decoded on its own before the joined result is decoded twice
    public static String getCombinedValue(){
        String id = decodeBase64("VjJ0") + decodeBase64("alA=") + decodeBase64("UT09");
        return decodeBase64(decodeBase64(id));
    }

    public static String getTokenValue(){
        String id = (SharedPrefUtils.getInstance().getCustomString4());
        return decodeBase64(id);
    }

    public static String getSecretValue(){
        String id = (SharedPrefUtils.getInstance().getCustomString5());
        return decodeBase64(id);
    }

    public static String getAppKeyValue(){
        String id = (SharedPrefUtils.getInstance().getCustomString6());
        return decodeBase64(decodeBase64(id));
    }

    public static String getUserIdValue(){
        String id = (SharedPrefUtils.getInstance().getCustomString7());
        return decodeBase64(id);
    }

    public static String getRegionValue(){
        String id = (SharedPrefUtils.getInstance().getCustomString8());
        return decodeBase64(id);
    }
}
