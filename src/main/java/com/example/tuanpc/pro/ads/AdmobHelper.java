/*
 * Loads Google Mobile Ads interstitials and native ads and shows them through one shared instance
 * from getInstance. There are two interstitial slots, interstitialAd and splashInterstitial. The
 * load callbacks fill these slots, and the show callbacks clear them. Both show methods share the
 * static lastShownTime and reloadIntervalSeconds gate, and when they cannot show they call the
 * caller's onAdClosed at once. loadListNative gathers ads into nativeAds and hands them to
 * nativeListener, so setNativeListener must come first. The other native loaders fill a layout
 * through populateNativeAdView and put it into a container.
 */
package com.example.tuanpc.pro.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.tuanpc.pro.AnalyticsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ringtone2017.pro.R;

import java.util.ArrayList;

public class AdmobHelper {
    /**
     * Created on the first getInstance call; every later call returns that same object, so all
     * state below is shared app-wide.
     */
    private static AdmobHelper instance;
    /**
     * Filled by InterstitialLoadCallback.onAdLoaded. It is set to null on a failed load, when the
     * ad shows, and when showing fails, so a loaded ad is shown at most once.
     */
    InterstitialAd interstitialAd;
    private AdLoader nativeAdLoader;
    /**
     * Holds the callback of the last show call that actually started an ad.
     * InterstitialShowCallback forwards clicks and closes to it.
     */
    AdCallback adListener;
    // Store reload splash or inter ad play timer
    public static long lastShownTime;
    /**
     * Interval in seconds; lastShownTime holds System.currentTimeMillis() values, so both show
     * methods multiply by 1000. With lastShownTime 1_000_000 and 15 s, the next
     * interstitial can show only after 1_015_000 ms.
     */
    public static long reloadIntervalSeconds = 15;

    private AdmobHelper() {
    }

    /**
     * loadListNative's handlers call this directly, so set it with setNativeListener before
     * starting a load.
     */
    private NativeAdsCallback nativeListener;
    private boolean isLoading = false;

    public boolean hasInterstitial() {
        return interstitialAd != null;
    }


    //Inter Splash
    InterstitialAd splashInterstitial;

    /**
     * Set only by showInterstitialAd. The show callbacks use its simple class name as the screen
     * name for click analytics, so a splash click reports whichever activity was last passed
     * there.
     */
    Activity activity;
    private boolean hasSplashInterstitial() {
        return splashInterstitial != null;
    }
    public static AdmobHelper getInstance() {
        if (instance == null) {
            instance = new AdmobHelper();
        }
        return instance;
    }

    //Native
    private int loadedNativeCount = 0;
    /**
     * loadListNative swaps in a fresh list, so a list already handed to the listener is not
     * emptied by a later load.
     */
    private ArrayList<NativeAd> nativeAds = new ArrayList<>();

    /**
     * onAdLoaded comes only from SplashLoadCallback, and onAdShown comes only from
     * showSplashInterstitial. onAdClosed also fires when nothing was shown, so callers can treat
     * it as the signal to go on.
     */
    public interface AdCallback {
        void onAdLoaded();
        void onAdClosed();
        void onAdFailed();
        void onAdClicked();
        void onAdShown();
    }

    public interface NativeAdsCallback {
        void onNativeAdsLoaded(ArrayList<NativeAd> nativeAds);
    }

    public ArrayList<NativeAd> getNativeAds() {
        return nativeAds;
    }

    public NativeAdsCallback getNativeListener() {
        return nativeListener;
    }

    /**
     * Returns at once; InterstitialLoadCallback stores the result in interstitialAd.
     * InterstitialShowCallback calls this again after a dismiss or a failed show, so the slot
     * refills after each use.
     */
    public void loadInterstitial(Context context) {
        Log.d("AdmobHelper", "AdmobHelper => loadInterstitialNew");
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, context.getResources().getString(R.string.admob_inter_func), adRequest, new InterstitialLoadCallback(this,context));
    }

    /**
     * Uses its own ad unit and slot; callback hears onAdLoaded when the ad is ready. Nothing
     * reloads this slot after it is shown.
     */
    public void loadSplashInterstitial(Context context,AdCallback callback) {
        Log.d("AdmobHelper", "AdmobHelper => loadInterstitialSplash");
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, context.getResources().getString(R.string.admob_inter_lunch), adRequest, new SplashLoadCallback(this,callback,context));

    }

    public void loadListNative(Activity activity, int numberNative) {
        Log.d("AdmobHelper", "AdmobHelper => loadListNative");
        // Resetting both before the request keeps the count check below tied to this load's
        // responses only.
        nativeAds = new ArrayList<>();
        loadedNativeCount = 0;

        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        String adUnitId = activity.getResources().getString(R.string.admob_native);

        nativeAdLoader = new AdLoader.Builder(activity,adUnitId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                nativeAds.add(nativeAd);
                loadedNativeCount++;
                boolean load = nativeAdLoader.isLoading();
                Log.d("AdmobHelp", " onUnifiedNativeAdLoaded listNativeAds = " + nativeAds.size() + " load = " + load);
                // Each success or failure adds one to loadedNativeCount, and the listener fires on
                // the response that makes the count equal numberNative while the loader has
                // stopped. For example, with numberNative 5, four successes and one failure,
                // whichever of the five comes last triggers the call.
                if (nativeAdLoader.isLoading() == false && (loadedNativeCount == numberNative)) {
                    nativeListener.onNativeAdsLoaded(nativeAds);
                }
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                loadedNativeCount++;
                boolean load = nativeAdLoader.isLoading();
                Log.d("AdmobHelp", " NativeAd ----> onAdFailedToLoad  = " + nativeAds.size() + " load = " + load);
                // A failure arriving last reports only if at least one ad succeeded. With five
                // failures, nativeListener is never called.
                if (nativeAdLoader.isLoading() == false && (loadedNativeCount == numberNative) && nativeAds.isEmpty() == false) {
                    nativeListener.onNativeAdsLoaded(nativeAds);
                }
            }
        }).withNativeAdOptions(adOptions).build();
        // Asks for 5 ads in one request, and those responses are what the handlers count against
        // numberNative.
        nativeAdLoader.loadAds(new AdRequest.Builder().build(), 5);
    }

    /**
     * Each call builds a new loader and shows one ad in layoutContainer. On failure it only logs,
     * so the container keeps its current views and visibility.
     */
    public void loadNativeDetail(Activity activity, FrameLayout layoutContainer) {
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        String adUnitId = activity.getResources().getString(R.string.admob_native);


        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                Log.d("AdmobHelper", " loadNativeDetail ----> onNativeAdLoaded");
                if (layoutContainer != null) {
                    layoutContainer.setVisibility(View.VISIBLE);
                    // The view is inflated without a parent, and the container is cleared before
                    // adding it, so the container ends up holding only this ad.
                    NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ads_native_layout, null);
                    populateNativeAdView(nativeAd, adView);
                    layoutContainer.removeAllViews();
                    layoutContainer.addView(adView);
                }
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                Log.d("AdmobHelper", " loadNativeDetail ----> onAdFailedToLoad");
            }
        }).withNativeAdOptions(adOptions).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Populates a {@link NativeAdView} object with data from a given
     * {@link NativeAd}.
     *
     * @param nativeAd  the object containing the ad's assets
     * @param adView    the view to be populated
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the ad asset views.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        // The layout must contain each id with the type cast below. Headline and body must be
        // TextViews, the call to action a Button, the icon an ImageView, the stars a RatingBar and
        // the advertiser a TextView. Price and store are registered but never filled.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // These assets may be missing from a native ad, so check before trying to display them.
        if (nativeAd.getIcon() == null) {
            // INVISIBLE keeps the icon's space in the layout, while a missing advertiser at the
            // GONE branch below collapses its space.
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);


    }

    /**
     * Same flow as loadNativeDetail, but with the exit layout, and it logs nativeExitClickedEvent
     * with the activity's class name on each click.
     */
    public void loadExitNative(Activity activity, FrameLayout layoutContainer) {
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        String adUnitId = activity.getResources().getString(R.string.admob_native);


        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                Log.d("AdmobHelper", " loadNativeDetail ----> onNativeAdLoaded");
                if (layoutContainer != null) {
                    layoutContainer.setVisibility(View.VISIBLE);
                    NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_exit_native_ads, null);
                    populateNativeAdView(nativeAd, adView);
                    layoutContainer.removeAllViews();
                    layoutContainer.addView(adView);
                }
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                Log.d("AdmobHelper", " loadNativeDetail ----> onAdFailedToLoad");
            }
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AnalyticsLogger.logCustomEvent(activity,AnalyticsLogger.nativeExitClickedEvent,activity.getClass().getSimpleName());
            }
        }).withNativeAdOptions(adOptions).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public void loadLanguageNative(Activity activity) {
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        String adUnitId = activity.getResources().getString(R.string.admob_native_language);


        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                Log.d("AdmobHelper", " loadNativeDetail ----> onNativeAdLoaded");
                // The placeholder is looked up only when the ad arrives, so if the activity's
                // current layout lacks fl_adplaceholder the ad is dropped.
                FrameLayout layoutContainer = activity.findViewById(R.id.fl_adplaceholder);
                if (layoutContainer != null) {
                    layoutContainer.setVisibility(View.VISIBLE);
                    NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_admob_native_language, null);
                    populateNativeAdView(nativeAd, adView);
                    layoutContainer.removeAllViews();
                    layoutContainer.addView(adView);
                }
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                Log.d("AdmobHelper", " loadNativeDetail ----> onAdFailedToLoad");
            }
        }).withNativeAdOptions(adOptions).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public void setNativeAds(ArrayList<NativeAd> nativeAds) {
        this.nativeAds = nativeAds;

    }

    public void setNativeListener(NativeAdsCallback nativeListener) {
        this.nativeListener = nativeListener;
    }

    /**
     * The check is strict. With lastShownTime 1_000_000 and 15 s, a call at exactly 1_015_000 is
     * still blocked and gets onAdClosed straight away.
     */
    public void showInterstitialAd(Activity activity, AdCallback callback) {
        this.activity = activity;
        Log.d("AdmobHelper", "showInterstitialAd TimeReload = " + reloadIntervalSeconds);
        if ((lastShownTime + (reloadIntervalSeconds * 1000)) < System.currentTimeMillis()) {
            //Show inter
            if (hasInterstitial()) {
                Log.d("AdmobHelper", " canShowInterstitialAd");
                this.adListener = callback;
                interstitialAd.show(activity);
                // The time is stamped when show is requested, not when the SDK confirms it, so a
                // failed show still starts the interval.
                lastShownTime = System.currentTimeMillis();
            } else {
                Log.d("AdmobHelper", " canShowInterstitialAd = false" + " mInterstitialAd = " + interstitialAd);
                //Chua load duoc inter
                callback.onAdClosed();
            }
        } else {
            Log.d("AdmobHelper", "onAdClosed");
            //Inter kh duoc phep play
            callback.onAdClosed();
        }
    }

    /**
     * Unlike showInterstitialAd, this leaves the activity field alone and calls onAdShown right
     * after requesting the show. Nothing reloads splashInterstitial afterwards.
     */
    public void showSplashInterstitial(Activity activity, AdCallback callback) {
        Log.d("AdmobHelper", " showInterstitialAd");
        //Check xem có đc phép hiển thị inter ko
        if ((lastShownTime + (reloadIntervalSeconds * 1000)) < System.currentTimeMillis()) {
            //Show inter
            if (hasSplashInterstitial()) {
                Log.d("AdmobHelper", " canShowInterstitialAd");
                this.adListener = callback;
                splashInterstitial.show(activity);
                lastShownTime = System.currentTimeMillis();
                callback.onAdShown();
            } else {
                Log.d("AdmobHelper", " canShowInterstitialAd = false");
                //Chua load duoc inter
                callback.onAdClosed();
            }
        } else {
            //Inter kh duoc phep play
            callback.onAdClosed();
        }
    }

}
