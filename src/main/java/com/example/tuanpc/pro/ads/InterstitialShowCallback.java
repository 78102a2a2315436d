package com.example.tuanpc.pro.ads;

import android.util.Log;

import com.example.tuanpc.pro.AnalyticsLogger;
import com.example.tuanpc.pro.SharedPrefUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Reaches the helper and context through the load callback that created it, for reloading and
 * click logging.
 */
class InterstitialShowCallback extends FullScreenContentCallback {
    final InterstitialLoadCallback  loadCallback;

    InterstitialShowCallback(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdClicked() {
        // Called when the ad is clicked.
        super.onAdClicked();
        if (loadCallback.helper.adListener != null) {
            loadCallback.helper.adListener.onAdClicked();
            Log.d("AdmobHelper", " onAdClicked");
        }
        // Fallback used when showInterstitialAd has not yet recorded an activity.
        String nameScreen = "non_activity";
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
        if (loadCallback.helper.adListener != null) {
            loadCallback.helper.adListener.onAdClosed();
            Log.d("AdmobHelper", " onAdClosed");
        }
        // Caller is told first, then the next ad is requested with the load-time context, so a
        // loaded ad is ready for the next show.
        loadCallback.helper.loadInterstitial(loadCallback.context);
        // Paired with setShowFullAds(true) when the ad is shown: the flag is true only while the
        // full-screen ad is up.
        SharedPrefUtils.getInstance().setShowFullAds(false);

    }

    /**
     * Drops the ad that could not show, tells the caller it closed and loads the next one.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");
        loadCallback.helper.interstitialAd = null;
        if (loadCallback.helper.adListener != null) {
            loadCallback.helper.adListener.onAdClosed();
        }
        loadCallback.helper.loadInterstitial(loadCallback.context);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        // Make sure to set your reference to null so you don't
        // show it a second time.
        loadCallback.helper.interstitialAd = null;
        // Runs after interstitialAd is cleared, so hasInterstitial is already false while the ad
        // is on screen.
        SharedPrefUtils.getInstance().setShowFullAds(true);
        Log.d("TAG", "The ad was shown.");

    }
}
