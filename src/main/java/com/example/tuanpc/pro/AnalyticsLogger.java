/*
 * Sends Firebase Analytics events. Each public method builds a one-entry Bundle and logs it under
 * either a fixed event name or a fixed prefix joined with a caller-supplied suffix. Every method
 * fetches the FirebaseAnalytics instance for the given context on each call, so the class keeps no
 * analytics state of its own. Each body sits inside a catch of Exception that only prints the
 * stack trace, so a logging failure never reaches the caller. The public static strings suit use
 * as event names, or as the suffix and action arguments of these methods.
 */
package com.example.tuanpc.pro;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsLogger {
    /**
     * These fields are not final, so any code can reassign them and change what later calls log.
     * The "GAM_" values follow the same naming as the event names built below, while shorter
     * values such as "admob" or "first" fit the ad_type or action arguments.
     */
    public static String storageScreenEvent = "GAM_storage_screen";
    public static String settingScreenEvent = "GAM_setting_screen";
    public static String toolScreenEvent = "GAM_tool_screen";
    public static String yearSubTrial = "year_sub_trial";
    public static String yearSub = "year_sub";
    public static String monthSub = "month_sub";
    public static String ironSource = "iron";
    public static String admob = "admob";
    public static String admobList = "admob_list";
    public static String facebook = "fb";
    public static String facebookMain = "fb_main";
    public static String facebookList = "fb_list";
    public static String firstAdType = "first";
    public static String nextAdType = "next";
    public static String resumeAdType = "resume";
    public static String pmsUnder30 = "pms_u30";
    public static String pmsLessEqual30 = "pms_le30";
    public static String errorSave = "error_save";
    public static String homeScreenEvent = "GAM_home_screen";
    public static String requestRingtoneEvent = "app_request_ringtone";
    public static String searchRingtoneEvent = "app_search_ringtone";
    public static String clickMoreAppEvent = "app_click_more_app";
    public static String adOpenClickedEvent = "app_ad_open_clicked";
    public static String nativeExitClickedEvent = "app_native_exit_clicked";
    public static String nativeClickedEvent = "app_native_clicked";
    public static String interstitialClickedEvent = "app_interstitial_clicked";
    public static String favouriteScreenEvent = "GAM_favourite_screen";
    public static String recentScreenEvent = "GAM_recent_screen";
    public static String searchScreenEvent = "GAM_search_screen";

    /**
     * Logs the fixed event "GAM_open_file_type" with the normalised file type as its "action"
     * parameter.
     */
    public static void logOpenFileType(@NonNull Context context, @NonNull String type) {
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            // The type is lowercased and every dot is removed, so ".PDF" becomes "pdf" and
            // "tar.GZ" becomes "targz".
            bundle.putString("action", type.toLowerCase().replace(".", ""));
            firebaseAnalytics.logEvent("GAM_open_file_type", bundle);

        } catch (Exception exception) {
            // The caught exception may come from getInstance, the string handling or logEvent; in
            // every case the event is dropped and only the trace is printed.
            exception.printStackTrace();
        }
    }

    /**
     * Unlike logOpenFileType, the normalised type goes into the event name rather than the bundle.
     * For type ".DOCX" and action "save", the event is "GAM_edit_file_action_docx" with action
     * "save".
     */
    public static void logEditFileAction(@NonNull Context context, @NonNull String type, @NonNull String action) {
        try {
            String event = "GAM_edit_file_action_" + type.toLowerCase().replace(".", "");
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            firebaseAnalytics.logEvent(event, bundle);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The event name is "GAM_tracking_banner_" followed by ad_type unchanged, with no lowercasing
     * or dot removal. So "admob" gives "GAM_tracking_banner_admob", and a different letter case
     * gives a separate event.
     */
    public static void logTrackingBanner(@NonNull Context context, @NonNull String ad_type, @NonNull String action) {
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            String event = "GAM_tracking_banner_" + ad_type;
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            firebaseAnalytics.logEvent(event, bundle);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Uses a fixed event name, so calls are told apart only by the action value.
     */
    public static void logTrackingCrashApp(@NonNull Context context, @NonNull String action) {

        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            firebaseAnalytics.logEvent("GAM_tracking_crash_app", bundle);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The bundle key is the caller's param rather than "action", so each call carries exactly one
     * parameter whose name is chosen at the call site. For example, param "error_save" with value
     * "disk" logs "GAM_tracking_error" with error_save="disk".
     */
    public static void logTrackingError(@NonNull Context context, @NonNull String param, @NonNull String value) {

        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString(param, value);
            firebaseAnalytics.logEvent("GAM_tracking_error", bundle);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Same shape as logTrackingCrashApp, under the fixed name "GAM_tracking_feedback".
     */
    public static void logTrackingFeedback(@NonNull Context context, @NonNull String action) {
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            firebaseAnalytics.logEvent("GAM_tracking_feedback", bundle);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Fixed name "GAM_flow_user"; callers tell steps apart only through the action value.
     */
    public static void logFlowUser(@NonNull Context context, @NonNull String action) {

        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            firebaseAnalytics.logEvent("GAM_flow_user", bundle);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Builds "GAM_tracking_inter_" plus ad_type as given. For example, ad_type "first" and action
     * "show" log "GAM_tracking_inter_first" with action "show".
     */
    public static void logTrackingInter(@NonNull Context context, @NonNull String ad_type, @NonNull String action) {
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            String event = "GAM_tracking_inter_" + ad_type;
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            firebaseAnalytics.logEvent(event, bundle);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Same pattern with the "GAM_tracking_native_" prefix; ad_type is appended unchanged.
     */
    public static void logTrackingNative(@NonNull Context context, @NonNull String ad_type, @NonNull String action) {
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            String event = "GAM_tracking_native_" + ad_type;
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            firebaseAnalytics.logEvent(event, bundle);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Same pattern with the "GAM_tracking_nb_" prefix.
     */
    public static void logTrackingNb(@NonNull Context context, @NonNull String ad_type, @NonNull String action) {
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            String event = "GAM_tracking_nb_" + ad_type;
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            firebaseAnalytics.logEvent(event, bundle);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Builds "GAM_open_ads_" plus ad_type, so the resumeAdType value "resume" gives
     * "GAM_open_ads_resume".
     */
    public static void logOpenAds(@NonNull Context context, @NonNull String ad_type, @NonNull String action) {
        try {
            String event = "GAM_open_ads_" + ad_type;
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            firebaseAnalytics.logEvent(event, bundle);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The single parameter is keyed "from" instead of "action", so anything reading this event
     * must look up that key.
     */
    public static void logTrackingOpenFile(@NonNull Context context, @NonNull String from) {
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("from", from);
            firebaseAnalytics.logEvent("GAM_tracking_open_file", bundle);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Uses the prefix "GAM_rmv_ad_" with ad_type appended, a different event name from the fixed
     * "GAM_remove_ad_source" used by logRemoveAdSource.
     */
    public static void logRemoveAd(@NonNull Context context, @NonNull String ad_type, @NonNull String action) {
        try {
            String event = "GAM_rmv_ad_" + ad_type;
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            firebaseAnalytics.logEvent(event, bundle);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Stores the value under the key "upgrade" in the fixed event "GAM_tracking_last_version".
     */
    public static void logLastVersion(@NonNull Context context, @NonNull String upgrade) {

        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("upgrade", upgrade);
            firebaseAnalytics.logEvent("GAM_tracking_last_version", bundle);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The rate argument becomes the event suffix, not a parameter, so each distinct rate string,
     * e.g. "5", produces its own event "GAM_tracking_rate_5".
     */
    public static void logTrackingRate(@NonNull Context context, @NonNull String rate, @NonNull String action) {
        try {
            String event = "GAM_tracking_rate_" + rate;
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            firebaseAnalytics.logEvent(event, bundle);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Fixed-name counterpart to logRemoveAd: one event name for every call, with the source
     * carried only in the action parameter.
     */
    public static void logRemoveAdSource(@NonNull Context context, @NonNull String action) {
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            firebaseAnalytics.logEvent("GAM_remove_ad_source", bundle);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Prefix "GAM_rewarded_" plus ad_type, with action as the only parameter.
     */
    public static void logRewarded(@NonNull Context context, @NonNull String ad_type, @NonNull String action) {
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            String event = "GAM_rewarded_" + ad_type;
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            firebaseAnalytics.logEvent(event, bundle);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The caller supplies the whole event name, so a screen-event field above such as
     * "GAM_home_screen" can be logged here unchanged together with an action value.
     */
    public static void logCustomEvent(@NonNull Context context, @NonNull String event, @NonNull String action) {
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            firebaseAnalytics.logEvent(event, bundle);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The name argument becomes the suffix, so "year_sub" logs "GAM_tracking_sub_year_sub".
     */
    public static void logTrackingSub(@NonNull Context context, @NonNull String name, @NonNull String action) {
        try {
            String event = "GAM_tracking_sub_" + name;
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            firebaseAnalytics.logEvent(event, bundle);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Fixed-name counterpart to logTrackingSub, with the source carried in action.
     */
    public static void logTrackingSubSource(@NonNull Context context, @NonNull String action) {
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            firebaseAnalytics.logEvent("GAM_tracking_sub_source", bundle);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * ptr is used twice, as the event suffix and as the bundle key. For ptr "pms_u30" and value
     * "1", this logs "GAM_tracking_pms_pms_u30" with parameter pms_u30="1".
     */
    public static void logTrackingPms(@NonNull Context context, @NonNull String ptr, @NonNull String value) {
        try {
            String event = "GAM_tracking_pms_" + ptr;
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString(ptr, value);
            firebaseAnalytics.logEvent(event, bundle);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
