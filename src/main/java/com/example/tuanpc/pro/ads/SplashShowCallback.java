package com.example.tuanpc.pro.ads;

import android.util.Log;

import com.example.tuanpc.pro.AnalyticsLogger;
import com.example.tuanpc.pro.SharedPrefUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen events for the splash ad. Unlike the regular interstitial, nothing reloads after
 * dismissal.
 */
class SplashShowCallback extends FullScreenContentCallback {
    final com.example.tuanpc.pro.ads.SplashLoadCallback loadCallback;

    SplashShowCallback(SplashLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdClicked() {
        // Called when the ad is clicked.
        super.onAdClicked();
        if (loadCallback.adCallback != null) {
            loadCallback.adCallback.onAdClicked();
            Log.d("AdmobHelper", " onAdClicked");
        }
        String nameScreen = "non_activity";
        // Splash flow never sets helper.activity, so this is the last activity given to
        // showInterstitialAd, or the fallback.
        if(loadCallback.helper.activity!=null){
            nameScreen = loadCallback.helper.activity.getClass().getSimpleName().toString();
        }
        Log.d("TrackingFireBase","loadInterstitialNew onAdClicked = "+nameScreen+"");

        AnalyticsLogger.logCustomEvent(loadCallback.context,AnalyticsLogger.interstitialClickedEvent,nameScreen);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Log.d("TAG", "The ad was dismissed.");
        if (loadCallback.adCallback != null) {
            loadCallback.adCallback.onAdClosed();
            Log.d("AdmobHelper", " onAdClosed");
        }
        // Paired with setShowFullAds(true) on display. With no reload here, another splash needs a
        // new loadSplashInterstitial call.
        SharedPrefUtils.getInstance().setShowFullAds(false);

    }

    /**
     * Drops the ad that could not show and tells adCallback it closed, so the caller goes on.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");
        loadCallback.helper.splashInterstitial = null;
        if (loadCallback.adCallback != null) {
            loadCallback.adCallback.onAdClosed();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        // Make sure to set your reference to null so you don't
        // show it a second time.
        loadCallback.helper.splashInterstitial = null;
        // Set after the reference is cleared, so hasSplashInterstitial is false while the flag is
        // true.
        SharedPrefUtils.getInstance().setShowFullAds(true);
        Log.d("TAG", "The ad was shown.");

    }
}
