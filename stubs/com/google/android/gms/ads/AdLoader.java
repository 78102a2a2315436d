// Stand-in for Google Mobile Ads (not served here): each requested native ad is a plain ad named
// after its unit id, delivered together LOAD_MILLIS after the request; the loader stops loading
// just before the last one is handed over.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener listener;
    private boolean loading;

    private AdLoader(String adUnitId, NativeAd.OnNativeAdLoadedListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest adRequest) {
        loadAds(adRequest, 1);
    }

    public void loadAds(AdRequest adRequest, int count) {
        loading = true;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            for (int i = 1; i <= count; i++) {
                loading = i < count;
                listener.onNativeAdLoaded(new NativeAd(adUnitId + " #" + i));
            }
        }, AdRequest.LOAD_MILLIS);
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, listener);
        }
    }
}
