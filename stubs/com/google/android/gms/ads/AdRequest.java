// Stand-in for Google Mobile Ads (not served here): a request carries nothing. Every load of this
// stand-in succeeds on the main looper LOAD_MILLIS after it is asked for, as a network load would.
package com.google.android.gms.ads;

public class AdRequest {
    public static final long LOAD_MILLIS = 1000;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
