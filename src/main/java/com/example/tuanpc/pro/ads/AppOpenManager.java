/*
 * Counts started activities to tell when the whole app comes back from the background, and on that
 * return shows a cached app-open ad over the activity that just started. loadAd fills appOpenAd
 * asynchronously. showAdIfAvailable consumes the ad, and the field is cleared once the ad is on
 * screen. The dismiss callback starts the next load, so only one ad is held at a time. All state
 * lives in plain fields updated from the lifecycle callbacks.
 */
package com.example.tuanpc.pro.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.example.tuanpc.pro.AnalyticsLogger;
import com.example.tuanpc.pro.Constants;
import com.example.tuanpc.pro.SharedPrefUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad when the app comes back to the foreground, except while
 * SharedPrefUtils.isShowFullAds() is set (an interstitial or a system screen is up). The next ad
 * is loaded once one is dismissed. The constructor only loads: AndGApp sets the context that
 * SharedPrefUtils reads after creating this.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private final Application application;
    private AppOpenAd appOpenAd;
    private Activity currentActivity;
    /**
     * Number of activities between onStart and onStop; it drops to 0 only when no activity of the
     * app is visible.
     */
    private int startedActivities = 0;
    /**
     * Set the first time the app goes fully to the background and never reset. A cold start
     * therefore shows no ad, but later returns can.
     */
    private boolean wasInBackground = false;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        // Registration comes first so no activity start after construction is missed. The first
        // load starts right away, so an ad may be ready by the first return.
        loadAd();
    }

    private void loadAd() {
        AppOpenAd.load(application, Constants.AD_UNIT_ID, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                appOpenAd = ad;
                AnalyticsLogger.logOpenAds(application, AnalyticsLogger.resumeAdType, "loaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                AnalyticsLogger.logOpenAds(application, AnalyticsLogger.resumeAdType, "load_failed");
            }
        });
    }

    private void showAdIfAvailable() {
        // Returns without showing when no ad is loaded, or while the shared flag marks a
        // full-screen ad or a system screen as up, so the app-open ad is never stacked on those.
        if (appOpenAd == null || SharedPrefUtils.getInstance().isShowFullAds()) {
            return;
        }
        // Captured now so the click event names the screen the ad was shown over, even if
        // currentActivity changes before the click.
        String screen = currentActivity.getClass().getSimpleName();
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // Clearing the field here stops the same ad from being shown twice; the next ad
                // comes only after dismissal calls loadAd.
                appOpenAd = null;
                AnalyticsLogger.logOpenAds(application, AnalyticsLogger.resumeAdType, "shown");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                loadAd();
            }

            @Override
            public void onAdClicked() {
                AnalyticsLogger.logCustomEvent(application, AnalyticsLogger.adOpenClickedEvent, screen);
            }
        });
        appOpenAd.show(currentActivity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
        // The post-increment compares the count before this start. The ad shows only for the first
        // visible activity after the count reached 0, such as 0 to 1 after backgrounding, and not
        // for 1 to 2 when one activity opens another.
        if (startedActivities++ == 0 && wasInBackground) {
            showAdIfAvailable();
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The pre-decrement means 1 to 0 marks the last visible activity stopping, which is when
        // the app counts as backgrounded.
        if (--startedActivities == 0) {
            wasInBackground = true;
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
