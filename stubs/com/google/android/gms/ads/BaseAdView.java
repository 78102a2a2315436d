// Stand-in for Google Mobile Ads (not served here): a banner is a plain label naming its ad unit.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * setAdSize drops the size and loadAd ignores the request; after LOAD_MILLIS it replaces all
 * children with a gray label, where the real banner renders a served ad.
 */
public class BaseAdView extends FrameLayout {
    private String adUnitId;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            TextView label = new TextView(getContext());
            label.setText("Ad: " + adUnitId);
            label.setBackgroundColor(Color.LTGRAY);
            label.setTextColor(Color.BLACK);
            removeAllViews();
            addView(label);
        }, AdRequest.LOAD_MILLIS);
    }
}
