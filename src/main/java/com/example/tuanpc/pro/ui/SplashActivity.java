package com.example.tuanpc.pro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.example.tuanpc.pro.ads.AdmobHelper;
import com.example.tuanpc.pro.ringtone.RemoteConfigHelper;

/**
 * Launcher. Starts remote config and the ad loads, then opens the main screen, after the splash
 * interstitial when remote config turns it on.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdmobHelper admob = AdmobHelper.getInstance();
        // MainActivity takes the listener over; until then the loaded ads are only kept.
        admob.setNativeListener(admob::setNativeAds);
        admob.loadInterstitial(this);
        admob.loadListNative(this, 5);
        RemoteConfigHelper.INSTANCE.init(this::onRemoteConfigLoaded);
    }

    private void onRemoteConfigLoaded() {
        if (!RemoteConfigHelper.INSTANCE.getOnInterLunch().equals("on")) {
            openMain();
            return;
        }
        AdmobHelper.getInstance().loadSplashInterstitial(this, new AdmobHelper.AdCallback() {
            @Override
            public void onAdLoaded() {
                // The helper stores the ad only after this call returns.
                new Handler(Looper.getMainLooper()).post(() ->
                        AdmobHelper.getInstance().showSplashInterstitial(SplashActivity.this, this));
            }

            @Override
            public void onAdClosed() {
                openMain();
            }

            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdShown() {
            }
        });
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
