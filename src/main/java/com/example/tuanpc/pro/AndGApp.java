/*
 * Application subclass that stores itself and its application context in static fields when
 * created, starts the Mobile Ads SDK and builds an AppOpenManager. This lets other classes reach
 * the app context without a Context argument.
 */
package com.example.tuanpc.pro;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.example.tuanpc.pro.ads.AppOpenManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AndGApp extends Application {
    @SuppressLint("StaticFieldLeak")
    private static AndGApp instance = null;
    private static AppOpenManager appOpenManager;
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static AndGApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The completion callback is empty, so nothing here waits for or reacts to ad
        // initialisation finishing.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        appOpenManager = new AppOpenManager(this);
        // Assigned after AppOpenManager is built, so getAppContext() returns null until this line
        // runs.
        appContext = getApplicationContext();
    }
}
