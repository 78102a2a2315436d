package com.example.tuanpc.pro.model2;

import e.a.e.a0.c_2;

import java.util.List;

/**
 * Holds the app ads read from the "settings" key of the response's data object.
 */
public class AdsSettings {
    @c_2("settings")
    public List<AppAd> settings;

    public AdsSettings() {

    }

}
