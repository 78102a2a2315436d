// Stand-in for Google Mobile Ads (not served here): sizes carry nothing, the stand-in banner wraps its label.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
