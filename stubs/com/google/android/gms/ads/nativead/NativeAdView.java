// Stand-in for Google Mobile Ads (not served here): holds the asset views the app registers.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The getters return whatever views were registered, but setPriceView, setStoreView, setMediaView
 * and setNativeAd store nothing; in the real SDK, setNativeAd binds the ad to this view, and the
 * media view shows its content.
 */
public class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private View starRatingView;
    private View advertiserView;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public View getBodyView() {
        return bodyView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public View getIconView() {
        return iconView;
    }

    public View getStarRatingView() {
        return starRatingView;
    }

    public View getAdvertiserView() {
        return advertiserView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setStarRatingView(View view) {
        starRatingView = view;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public void setPriceView(View view) {
    }

    public void setStoreView(View view) {
    }

    public void setMediaView(MediaView view) {
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
