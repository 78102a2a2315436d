// Stand-in for Google Mobile Ads (not served here): a load succeeds LOAD_MILLIS later; show reports
// the ad shown at once and dismissed on the next main-looper turn, or, on an activity that is
// finishing or gone, that it failed to show.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> loadCallback.onAdLoaded(new InterstitialAd()), AdRequest.LOAD_MILLIS);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback == null) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            callback.onAdFailedToShowFullScreenContent(new AdError());
            return;
        }
        callback.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(callback::onAdDismissedFullScreenContent);
    }
}
