// Stand-in for Firebase Remote Config's Kotlin extensions (not served here).
package com.google.firebase.remoteconfig.ktx;

import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * getRemoteConfig ignores its receiver and returns the shared instance; remoteConfigSettings
 * applies init to a fresh builder, then builds it.
 */
public final class RemoteConfigKt {
    public static FirebaseRemoteConfig getRemoteConfig(Firebase firebase) {
        return FirebaseRemoteConfig.getInstance();
    }

    public static FirebaseRemoteConfigSettings remoteConfigSettings(Function1<? super FirebaseRemoteConfigSettings.Builder, Unit> init) {
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        init.invoke(builder);
        return builder.build();
    }
}
