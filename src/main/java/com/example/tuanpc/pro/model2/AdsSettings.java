/*
 * Gson model for the ad settings payload, binding the JSON "settings" array to a list of AppAd
 * entries.
 */
package com.example.tuanpc.pro.model2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdsSettings {
    @SerializedName("settings")
    public List<AppAd> settings;

    public AdsSettings() {

    }

}
