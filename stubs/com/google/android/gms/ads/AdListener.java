// Stand-in for Google Mobile Ads (not served here).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdClicked() {
    }
}
