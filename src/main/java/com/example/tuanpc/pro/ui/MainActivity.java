/*
 * Hosts four fragments in one container. All are added once in onCreate, then shown or hidden by
 * showTab, so each keeps its state while another tab is up. Tab views and fragments share indexes,
 * from the order of tabIds to the fragments array. The activity also becomes AdmobHelper's
 * native-ad listener, and onNativeAdsLoaded passes each batch on to the list fragments.
 */
package com.example.tuanpc.pro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.tuanpc.pro.Constants;
import com.example.tuanpc.pro.SharedPrefUtils;
import com.example.tuanpc.pro.ads.AdmobHelper;
import com.example.tuanpc.pro.dialog.RateDialogFragment;
import com.example.tuanpc.pro.ringtone.RemoteConfigHelper;
import com.example.tuanpc.pro.search.SearchActivity;
import com.example.tuanpc.pro.ui.fragment.CategoryFragment;
import com.example.tuanpc.pro.ui.fragment.ListMusicFragment;
import com.example.tuanpc.pro.ui.fragment.MoreAppFragment;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ringtone2017.pro.R;

import java.util.ArrayList;

/**
 * Main screen: categories, ringtones, favourites and more apps, switched by a row of tabs, a
 * search control that opens SearchActivity, and a downloads control that opens MusicActivity's
 * list of downloaded songs.
 */
public class MainActivity extends AppCompatActivity implements AdmobHelper.NativeAdsCallback {
    private final CategoryFragment categoryFragment = new CategoryFragment();
    private final ListMusicFragment ringtonesFragment = new ListMusicFragment();
    /**
     * Same fragment class as the ringtones tab, built with the argument 4 instead of the
     * no-argument constructor.
     */
    private final ListMusicFragment favouritesFragment = new ListMusicFragment(4);
    private final Fragment[] fragments = {categoryFragment, ringtonesFragment, favouritesFragment, new MoreAppFragment()};
    /**
     * One tab view per fragment, filled in onCreate in the same order as fragments.
     */
    private final View[] tabs = new View[fragments.length];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The tabs' fragments are created anew below, so none is restored from a saved state.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        // This order must match the fragments array: the view at index i switches to fragments[i].
        int[] tabIds = {R.id.tabCategories, R.id.tabRingtones, R.id.tabFavourites, R.id.tabMoreApps};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Copied to a final local so each click lambda keeps its own index.
            final int tab = i;
            tabs[i] = findViewById(tabIds[i]);
            tabs[i].setOnClickListener(v -> showTab(tab));
            transaction.add(R.id.fragment_container, fragments[i]);
        }
        // commitNow adds the fragments synchronously, so the show and hide calls in showTab(0)
        // find them already attached.
        transaction.commitNow();
        showTab(0);

        findViewById(R.id.tabSearch).setOnClickListener(v -> {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra(Constants.POSITION_CATEGORY_KEY, Constants.ACTION_CODE_ONE);
            startActivity(intent);
        });
        findViewById(R.id.tabDownloads).setOnClickListener(v -> {
            // The downloads list is chosen through a shared preference set before MusicActivity
            // starts, not through an intent extra.
            SharedPrefUtils.getInstance().setTypeOnlineSearchDownload(Constants.ONLINE_SEARCH_TYPE_TWO);
            Intent intent = new Intent(this, MusicActivity.class);
            intent.putExtra(Constants.TITLE_CATEGORY_KEY, getString(R.string.tab_downloads));
            startActivity(intent);
        });
        // Takes over the listener SplashActivity installed, so later ad batches come here.
        AdmobHelper.getInstance().setNativeListener(this);
    }

    private void showTab(int tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Exactly one tab view is marked selected and one fragment shown; the rest stay
            // attached but hidden.
            tabs[i].setSelected(i == tab);
            if (i == tab) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        // A plain commit, so the switch is applied asynchronously on the main thread.
        transaction.commit();
    }

    @Override
    public void onNativeAdsLoaded(ArrayList<NativeAd> nativeAds) {
        // The category list gets ads only when remote config returns exactly "on"; the two song
        // lists always get the same batch.
        if (RemoteConfigHelper.INSTANCE.getOnNativeFragmentHome().equals("on")) {
            categoryFragment.setNativeAds(nativeAds);
        }
        ringtonesFragment.setNativeAds(nativeAds);
        favouritesFragment.setNativeAds(nativeAds);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only after the user has rated. Until then each back press opens
        // the rating dialog instead.
        if (SharedPrefUtils.getInstance().isRatedNew()) {
            super.onBackPressed();
        } else {
            new RateDialogFragment().show(getSupportFragmentManager(), "rate");
        }
    }
}
