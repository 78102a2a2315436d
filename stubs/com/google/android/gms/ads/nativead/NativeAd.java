// Stand-in for Google Mobile Ads (not served here): a plain ad with a headline, a body and a
// call to action; it has no icon, rating or advertiser.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public class NativeAd {
    private final String headline;

    public NativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return "Sponsored";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
