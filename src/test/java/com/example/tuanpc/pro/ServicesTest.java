/*
 * Checks four app-wide services under Robolectric. They are the RemoteConfigHelper singleton's
 * init listener and flag defaults, AnalyticsLogger event names as read back from the
 * FirebaseAnalytics log tag, SharedPrefUtils defaults and setters, and PermissionUtils on granted,
 * denied, empty and null input. The analytics test assumes that each logger call writes one log
 * line, which lastEvent then reads as the newest.
 */
package com.example.tuanpc.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.example.tuanpc.pro.ringtone.RemoteConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * Robolectric gives each test a fresh application, so permissions granted in one test do not
     * carry over to the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void remoteConfigCallsTheListenerThenServesItsDefaults() {
        List<String> seenInListener = new ArrayList<>();
        RemoteConfigHelper config = RemoteConfigHelper.INSTANCE;
        // INSTANCE is static and can outlive a single test, so completion is reset first to make
        // init behave as on a first run.
        config.setCompleted(false);
        // The listener reads the flag back at the moment it is called and records what it sees.
        config.init(() -> seenInListener.add(config.getOnNativeFragmentHome()));
        // Before the main looper runs, the helper already answers off and has not yet called the
        // listener, so completion arrives through a posted task.
        assertEquals("off", config.getOnNativeFragmentHome());
        assertTrue(seenInListener.isEmpty());

        // Draining the main looper delivers completion. After that, the home native flag reads on
        // while banner detail and inter lunch stay off.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("on"), seenInListener);
        assertTrue(config.getCompleted());
        assertEquals("on", config.getOnNativeFragmentHome());
        assertEquals("off", config.getOnBannerDetail());
        assertEquals("off", config.getOnInterLunch());
    }

    /**
     * Returns the message of the newest entry under the FirebaseAnalytics tag. With no entries,
     * the index is -1 and get throws IndexOutOfBoundsException.
     */
    private static String lastEvent() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAnalytics");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void analyticsEventsAreNamedAndFilledAsDocumented() {
        // The file type is lower-cased and its leading dot dropped: .PDF becomes action=pdf.
        AnalyticsLogger.logOpenFileType(app, ".PDF");
        assertEquals("GAM_open_file_type action=pdf", lastEvent());
        // For edit actions the type goes into the event name instead of a parameter, so .Mp3 with
        // cut gives GAM_edit_file_action_mp3 action=cut.
        AnalyticsLogger.logEditFileAction(app, ".Mp3", "cut");
        assertEquals("GAM_edit_file_action_mp3 action=cut", lastEvent());
        AnalyticsLogger.logTrackingNative(app, AnalyticsLogger.facebookList, "click");
        assertEquals("GAM_tracking_native_fb_list action=click", lastEvent());
        AnalyticsLogger.logTrackingError(app, "code", "x");
        assertEquals("GAM_tracking_error code=x", lastEvent());
        // pmsUnder30 serves as both the name suffix and the parameter key, giving
        // GAM_tracking_pms_pms_u30 pms_u30=1.
        AnalyticsLogger.logTrackingPms(app, AnalyticsLogger.pmsUnder30, "1");
        assertEquals("GAM_tracking_pms_pms_u30 pms_u30=1", lastEvent());
        AnalyticsLogger.logTrackingOpenFile(app, "home");
        assertEquals("GAM_tracking_open_file from=home", lastEvent());
        AnalyticsLogger.logLastVersion(app, "3");
        assertEquals("GAM_tracking_last_version upgrade=3", lastEvent());
        AnalyticsLogger.logCustomEvent(app, AnalyticsLogger.homeScreenEvent, "open");
        assertEquals("GAM_home_screen action=open", lastEvent());
    }

    @Test
    public void preferencesStartFromTheirDefaultsAndKeepWhatIsSet() {
        SharedPrefUtils prefs = SharedPrefUtils.getInstance();
        // The first block pins the defaults of a fresh run: flags off, search type one and save
        // type 111 on, no saved language, but en as the language setting.
        assertFalse(prefs.isShowFullAds());
        assertFalse(prefs.isRatedNew());
        assertFalse(prefs.isChangeFavourite());
        assertTrue(prefs.isOnlineSearchTypeOne());
        assertTrue(prefs.isSaveType111());
        assertNull(prefs.getSaveLanguage());
        assertEquals("en", prefs.getSavedLanguageSetting());
        assertEquals("sd", prefs.getCustomString2());
        assertEquals("", prefs.getSaveKey());
        assertEquals("Ringtones", prefs.getCatTitle());

        assertTrue(prefs.setShowFullAds(true));
        prefs.setRatedNew(true);
        prefs.setChangeFavourite(true);
        // Search type and save type each hold a single value: setting type two turns type one off,
        // and setting 666 turns 111 off.
        prefs.setTypeOnlineSearchDownload(Constants.ONLINE_SEARCH_TYPE_TWO);
        prefs.setTypeSetRingtoneBeforeWriteSetting(Constants.SAVE_TYPE_666);
        // The saved language and the language setting are separate values, so after vi is saved,
        // getSavedLanguageSetting still answers en.
        prefs.setSaveLanguage("vi");
        assertTrue(prefs.isShowFullAds());
        assertTrue(prefs.isRatedNew());
        assertTrue(prefs.isChangeFavourite());
        assertTrue(prefs.isOnlineSearchTypeTwo());
        assertFalse(prefs.isOnlineSearchTypeOne());
        assertTrue(prefs.isSaveType666());
        assertFalse(prefs.isSaveType111());
        assertEquals("vi", prefs.getSaveLanguage());
        assertEquals("en", prefs.getSavedLanguageSetting());
    }

    @Test
    public void permissionChecksOnGrantedDeniedAndEmptyInput() {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        String[] both = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS};
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only WRITE_EXTERNAL_STORAGE is granted, so the array named both mixes one granted
        // permission with one denied permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        assertTrue(PermissionUtils.checkPermissions(app, storage));
        assertFalse(PermissionUtils.checkPermissions(app, both));
        // An empty array counts as all granted, both here and for isAllGranted.
        assertTrue(PermissionUtils.checkPermissions(app, new String[0]));

        assertTrue(PermissionUtils.isAllGranted(new int[]{PackageManager.PERMISSION_GRANTED}));
        assertFalse(PermissionUtils.isAllGranted(new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}));
        assertTrue(PermissionUtils.isAllGranted(new int[0]));

        // When everything is granted, requestPermissions returns true and sends no request.
        // Otherwise it returns false and asks only for the missing permissions, here
        // READ_CONTACTS, with request code 7.
        assertTrue(PermissionUtils.requestPermissions(activity, storage, 7));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertFalse(PermissionUtils.requestPermissions(activity, both, 7));
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(List.of(Manifest.permission.READ_CONTACTS), List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // A null activity gives false rather than throwing, here and for shouldShowRationale; an
        // empty array shows no rationale.
        assertFalse(PermissionUtils.requestPermissions(null, storage, 7));

        assertFalse(PermissionUtils.shouldShowRationale(activity, new String[0]));
        assertFalse(PermissionUtils.shouldShowRationale(null, storage));
    }
}
