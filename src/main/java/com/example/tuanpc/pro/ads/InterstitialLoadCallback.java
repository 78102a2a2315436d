/*
 * Receives the result of loadInterstitial and writes it into the helper's interstitialAd slot. It
 * then attaches an InterstitialShowCallback that shares this object's helper and context, so it
 * can reload and log.
 */
package com.example.tuanpc.pro.ads;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class InterstitialLoadCallback extends InterstitialAdLoadCallback{
    /**
     * Both fields are read by InterstitialShowCallback through this object.
     */
    final AdmobHelper helper;
    final Context context;

    InterstitialLoadCallback(AdmobHelper helper,Context context) {
        this.helper = helper;
        this.context = context;
    }

    /**
     * Nothing reloads after a failure; only the dismiss and failed-show handlers in
     * InterstitialShowCallback call loadInterstitial again.
     */
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // Handle the error
        helper.interstitialAd = null;
        Log.d("AdmobHelper", "loadInterstitialNew onAdFailedToLoad");
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        Log.d("AdmobHelper", "loadInterstitialNew onAdLoaded");
       helper.interstitialAd = interstitialAd;
        // Attached before any show, so dismiss, failure, click and show events all reach the
        // helper.
        interstitialAd.setFullScreenContentCallback(new InterstitialShowCallback(this));
    }
}
