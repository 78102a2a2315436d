/*
 * Loads three ad switches from Firebase Remote Config and tells one listener when loading ends.
 * init must run first: it stores the listener, then fetchRemoteConfig applies settings and
 * DEFAULTS and starts an asynchronous fetch-and-activate, whose completion sets completed and
 * calls loadSuccess. All state is static and shared through INSTANCE. getOnBannerDetail and
 * getOnInterLunch read the live config and throw if init has not run, while
 * getOnNativeFragmentHome returns "off" until completed is true.
 */
package com.example.tuanpc.pro.ringtone;

import com.google.android.gms.tasks.Task;
import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class RemoteConfigHelper {
   @NotNull
   private static final String LOG_TAG = "RemoteConfigUtils";
   @NotNull
   private static final String ON_NATIVE_HOME = "on_native_home";
   @NotNull
   private static final String ON_BANNER_DETAIL = "on_banner_detail";
   @NotNull
   private static final String ON_INTER_LUNCH = "on_inter_lunch";
   private static boolean completed;
   public static RemoteConfigHelper.ConfigListener listener;
   private static FirebaseRemoteConfig remoteConfig;
   @NotNull
   public static final RemoteConfigHelper INSTANCE;
   @NotNull
   private static final HashMap<String, Object> DEFAULTS;

   /**
    * Settings come from SettingsInitializer, which sets a one-hour minimum fetch interval, and the
    * defaults answer any key the fetch does not supply. Returns before the fetch finishes.
    */
   private final FirebaseRemoteConfig fetchRemoteConfig() {
      FirebaseRemoteConfig remConf = RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE);
      remConf.setConfigSettingsAsync(RemoteConfigKt.remoteConfigSettings(SettingsInitializer.INSTANCE));
      remConf.setDefaultsAsync(DEFAULTS);
      remConf.fetchAndActivate().addOnCompleteListener(task -> onFetchComplete(task));

      return remConf;
   }

   /**
    * Runs on every completion, failed or not. completed is set before the listener is called, so
    * inside loadSuccess getOnNativeFragmentHome already returns the fetched value.
    */
   private static final void onFetchComplete(Task<Boolean> it) {
      completed = true;
      INSTANCE.getListener().loadSuccess();
   }

   public final boolean getCompleted() {
      return completed;
   }

   @NotNull
   public final RemoteConfigHelper.ConfigListener getListener() {
      // Throws UninitializedPropertyAccessException when no listener has been set, and
      // onFetchComplete would then fail the same way.
      RemoteConfigHelper.ConfigListener current = listener;
      if(current != null) {
         return current;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("listener");
         return null;
      }
   }

   @NotNull
   public final String getOnBannerDetail() {
      // Reads whatever is active now: the "off" default before a fetch activates, fetched values
      // after. Throws if init has not been called.
      FirebaseRemoteConfig config = remoteConfig;
      if(config == null) {
         Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
      }

      return config.getString(ON_BANNER_DETAIL);
   }

   @NotNull
   public final String getOnInterLunch() {
      FirebaseRemoteConfig config = remoteConfig;
      if(config == null) {
         Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
      }

      return config.getString(ON_INTER_LUNCH);
   }

   @NotNull
   public final String getOnNativeFragmentHome() {
      // Until completed becomes true this returns "off", not the "on" default held in DEFAULTS.
      String value = "off";
      try {
         if(completed) {
            FirebaseRemoteConfig config = remoteConfig;
            if(config == null) {
               Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
            }

            value = config.getString(ON_NATIVE_HOME);
         }
      } catch (Exception e) {
         // falls back to "off"
      }

      return value;
   }

   public final void init(@NotNull RemoteConfigHelper.ConfigListener mListener) {
      // The listener is stored before the fetch starts, so onFetchComplete can find it.
      this.setListener(mListener);
      remoteConfig = this.fetchRemoteConfig();
   }

   /**
    * Lets callers clear or force the flag that gates getOnNativeFragmentHome.
    */
   public final void setCompleted(boolean completed) {
      RemoteConfigHelper.completed = completed;
   }

   public final void setListener(@NotNull RemoteConfigHelper.ConfigListener listener) {
      RemoteConfigHelper.listener = listener;
   }

   private RemoteConfigHelper() {
   }

   static {
      // Runs when the class loads, so DEFAULTS is filled before init can pass it to Remote Config.
      INSTANCE = new RemoteConfigHelper();
      DEFAULTS = new HashMap<>();
      DEFAULTS.put(ON_NATIVE_HOME, "on");
      DEFAULTS.put(ON_BANNER_DETAIL, "off");
      DEFAULTS.put(ON_INTER_LUNCH, "off");
   }

   public static interface ConfigListener {
      void loadSuccess();
   }
}
