/*
 * Robolectric checks of AdmobHelper. They cover showing interstitial and splash interstitial ads
 * against a minimum interval, native ads reaching a listener and containers, and app-open ads on
 * return to the foreground. Ad loads finish only when the main looper is advanced, which loadAds
 * does. The tests share the helper's singleton and its static reloadIntervalSeconds and
 * lastShownTime, which setUp resets, and they count onAdClosed calls in closed to see when the
 * caller is let go on.
 */
package com.example.tuanpc.pro.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.tuanpc.pro.SharedPrefUtils;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ringtone2017.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final AdmobHelper admob = AdmobHelper.getInstance();
    private ActivityController<Activity> controller;
    private Activity activity;
    private int closed;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        closed = 0;
        // A 15-second interval with lastShownTime at 0, a show long ago, so the first show is
        // allowed.
        AdmobHelper.reloadIntervalSeconds = 15;
        AdmobHelper.lastShownTime = 0;
    }

    private static void loadAds() {
        // idleFor moves the looper's clock one second ahead, running every task that falls due in
        // that second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Only onAdClosed counts. It fires whenever the caller is released, whether after a dismissal
     * or at once.
     */
    private final AdmobHelper.AdCallback callback = new AdmobHelper.AdCallback() {
        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdClosed() {
            closed++;
        }

        @Override
        public void onAdFailed() {
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdShown() {
        }
    };

    /**
     * Reads the headline from the first child inflated into a container; an empty container
     * throws.
     */
    private static String headline(FrameLayout container) {
        return ((TextView) container.getChildAt(0).findViewById(R.id.ad_headline)).getText().toString();
    }

    @Test
    public void interstitialShowsOnlyAfterTheIntervalAndReloadsWhenDismissed() {
        admob.loadInterstitial(activity);
        loadAds();
        assertTrue(admob.hasInterstitial());

        // The shown interstitial sets the full-screen flag and uses up the loaded ad. closed stays
        // 0 because the ad has not been dismissed yet.
        admob.showInterstitialAd(activity, callback);
        assertTrue(SharedPrefUtils.getInstance().isShowFullAds());
        assertFalse(admob.hasInterstitial());
        assertEquals(0, closed);

        // nothing loaded: the caller goes on at once
        long shownAt = AdmobHelper.lastShownTime;
        // lastShownTime is zeroed only so the interval does not block this call. It is then
        // restored so later checks still see the recent show.
        AdmobHelper.lastShownTime = 0;
        admob.showInterstitialAd(activity, callback);
        assertEquals(1, closed);
        AdmobHelper.lastShownTime = shownAt;

        // Draining the looper dismisses the shown ad: closed reaches 2 and the flag clears. The
        // reload then completes on the next loadAds.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, closed);
        assertFalse(SharedPrefUtils.getInstance().isShowFullAds());
        loadAds();
        assertTrue(admob.hasInterstitial());

        // within the interval: closed at once, the loaded ad kept
        admob.showInterstitialAd(activity, callback);
        assertEquals(3, closed);
        assertTrue(admob.hasInterstitial());
        assertFalse(SharedPrefUtils.getInstance().isShowFullAds());

        // lastShownTime is in milliseconds: moving it back 16,000 passes the 15-second interval,
        // so the ad shows, the flag is set and closed stays 3.
        AdmobHelper.lastShownTime -= 16_000;
        admob.showInterstitialAd(activity, callback);
        assertTrue(SharedPrefUtils.getInstance().isShowFullAds());
        assertEquals(3, closed);

        // an ad that fails to show: the caller goes on, the ad is dropped and the next one loads
        shadowOf(Looper.getMainLooper()).idle();
        loadAds();
        // The idle above dismisses the ad shown before, bringing closed to 4. Showing on a
        // finished activity then fails and releases the caller once more, giving 5.
        AdmobHelper.lastShownTime = 0;
        activity.finish();
        admob.showInterstitialAd(activity, callback);
        assertEquals(5, closed);
        assertFalse(admob.hasInterstitial());
        loadAds();
        assertTrue(admob.hasInterstitial());
    }

    @Test
    public void splashShowsOnlyAfterTheIntervalAndAFailedShowLetsTheSplashGoOn() {
        admob.loadSplashInterstitial(activity, callback);
        loadAds();
        // A show one second ago is inside the 15-second interval, so the splash ad is skipped and
        // the caller is released at once with the flag left off.
        AdmobHelper.lastShownTime = System.currentTimeMillis() - 1_000;
        admob.showSplashInterstitial(activity, callback);
        assertEquals(1, closed);
        assertFalse(SharedPrefUtils.getInstance().isShowFullAds());

        // With no recent show but a finished activity, the show fails, closed reaches 2 and the
        // splash ad is dropped to null.
        AdmobHelper.lastShownTime = 0;
        activity.finish();
        admob.showSplashInterstitial(activity, callback);
        assertEquals(2, closed);
        assertNull(admob.splashInterstitial);
    }

    @Test
    public void nativeLoadsReachTheListenerAndTheContainers() {
        List<NativeAd> delivered = new ArrayList<>();
        // The listener receives ads in batches. Five are requested, and the fifth headline ends in
        // #5, so headlines are numbered in load order.
        admob.setNativeListener(delivered::addAll);
        admob.loadListNative(activity, 5);
        FrameLayout detail = new FrameLayout(activity);
        // The detail container starts hidden so the test can see loadNativeDetail make it visible
        // once an ad arrives.
        detail.setVisibility(View.GONE);
        admob.loadNativeDetail(activity, detail);
        FrameLayout exit = new FrameLayout(activity);
        admob.loadExitNative(activity, exit);
        FrameLayout language = new FrameLayout(activity);
        // loadLanguageNative takes no container and finds fl_adplaceholder in the activity's
        // content, so that id is set and the view installed first.
        language.setId(R.id.fl_adplaceholder);
        activity.setContentView(language);
        admob.loadLanguageNative(activity);
        assertTrue(delivered.isEmpty());
        loadAds();

        String unit = activity.getString(R.string.admob_native);
        assertEquals(5, delivered.size());
        assertEquals(unit + " #5", delivered.get(4).getHeadline());
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertEquals(unit + " #1", headline(detail));
        assertEquals(unit + " #1", headline(exit));
        assertEquals(activity.getString(R.string.admob_native_language) + " #1", headline(language));
    }

    /**
     * Counts shown events for app-open ads on resume among everything logged under the
     * FirebaseAnalytics tag so far in the test.
     */
    private static int appOpenAdsShown() {
        int shown = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.equals("GAM_open_ads_resume action=shown")) {
                shown++;
            }
        }
        return shown;
    }

    @Test
    public void appOpenAdShowsOnReturnToTheForegroundUnlessAFullScreenIsUp() {
        loadAds();
        assertEquals(0, appOpenAdsShown());
        // Sending the activity to the background and bringing it back shows one app-open ad,
        // loaded by the earlier loadAds.
        controller.pause().stop();
        controller.restart();
        assertEquals(1, appOpenAdsShown());

        shadowOf(Looper.getMainLooper()).idle();
        loadAds();
        // While the full-screen flag is set, a return shows no ad. Clearing the flag lets the next
        // return show one, bringing the count to 2.
        SharedPrefUtils.getInstance().setShowFullAds(true);
        controller.stop();
        controller.restart();
        assertEquals(1, appOpenAdsShown());

        SharedPrefUtils.getInstance().setShowFullAds(false);
        controller.stop();
        controller.restart();
        assertEquals(2, appOpenAdsShown());
    }
}
