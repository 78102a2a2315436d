// Stand-in for Firebase Analytics (not served here): each event is written to Logcat under the tag
// "FirebaseAnalytics" as "<event> <parameters>".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder line = new StringBuilder(name);
        for (String key : params.keySet()) {
            line.append(' ').append(key).append('=').append(params.get(key));
        }
        Log.i("FirebaseAnalytics", line.toString());
    }
}
