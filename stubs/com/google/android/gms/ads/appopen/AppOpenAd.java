// Stand-in for Google Mobile Ads (not served here): a load succeeds LOAD_MILLIS later; it shows as
// the interstitial stand-in does.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Load here ignores the context, the unit id and the request and never fails, while the library
 * fetches an ad for that unit and may report a load failure.
 */
public class AppOpenAd {
    private final InterstitialAd fullScreen = new InterstitialAd();

    public static void load(Context context, String adUnitId, AdRequest adRequest, AppOpenAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> loadCallback.onAdLoaded(new AppOpenAd()), AdRequest.LOAD_MILLIS);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreen.setFullScreenContentCallback(callback);
    }

    public void show(Activity activity) {
        fullScreen.show(activity);
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
