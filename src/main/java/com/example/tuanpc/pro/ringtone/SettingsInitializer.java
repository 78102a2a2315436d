/*
 * Function object passed to remoteConfigSettings: invoke casts its argument to the settings
 * builder, applies a one-hour minimum fetch interval and returns Unit.
 */
package com.example.tuanpc.pro.ringtone;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class SettingsInitializer extends Lambda implements Function1 {
   public static final SettingsInitializer INSTANCE = new SettingsInitializer();

   public final void applySettings(@NotNull FirebaseRemoteConfigSettings.Builder builder) {
      // 3600 seconds is one hour; Firebase serves cached values for fetches made inside that
      // window.
      builder.setMinimumFetchIntervalInSeconds(3600L);
   }

   @Override
   public Object invoke(Object builder) {
      this.applySettings((FirebaseRemoteConfigSettings.Builder) builder);
      return Unit.INSTANCE;
   }

   SettingsInitializer() {
      // 1 is the arity, matching the single builder argument that invoke takes.
      super(1);
   }
}
