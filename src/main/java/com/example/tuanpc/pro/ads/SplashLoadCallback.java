/*
 * Receives the result of loadSplashInterstitial, fills the helper's splashInterstitial slot and
 * tells adCallback it loaded. It then attaches a SplashShowCallback, which reads adCallback,
 * helper and context from this object.
 */
package com.example.tuanpc.pro.ads;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class SplashLoadCallback extends InterstitialAdLoadCallback{
    final com.example.tuanpc.pro.ads.AdmobHelper.AdCallback  adCallback;
    final AdmobHelper helper;
    final Context context;

    SplashLoadCallback(AdmobHelper helper,com.example.tuanpc.pro.ads.AdmobHelper.AdCallback adCallback,Context context) {
        this.helper = helper;
        this.adCallback = adCallback;
        this.context = context;
    }


    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // Handle the error
        helper.splashInterstitial = null;
        // adCallback gets no call on failure.
        Log.d("AdmobHelper", "loadInterstitialNew onAdFailedToLoad");
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        Log.d("AdmobHelper", "loadInterstitialSplash onAdLoaded");
        // adCallback hears onAdLoaded before splashInterstitial is set. A showSplashInterstitial
        // call made synchronously from onAdLoaded therefore finds the slot empty and gets
        // onAdClosed.
        if (adCallback != null) {
            adCallback.onAdLoaded();
            Log.d("AdmobHelper", " onAdClosed");
        }
        helper.splashInterstitial = interstitialAd;

        interstitialAd.setFullScreenContentCallback(new SplashShowCallback(this));
    }


}
