/*
 * Search screen for songs. Suggestions read from shared preferences fill a grid while the query is
 * empty or focused. Submitting a query clears both lists and posts a Retrofit search, and each
 * result is copied into displayItems, which RingtoneAdapter shows. Tapping play toggles the
 * MediaPlayer held by the shared SoundPlayer, and tapping a row opens DetailMusicActivity. The
 * methods share state through fields and the "game_preferences" file: "index.click" holds the last
 * tapped row and "sliding" holds the panel flag. canShowAd gates both dismissing the loading
 * dialog and re-searching on resume.
 */
package com.example.tuanpc.pro.search;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.tuanpc.pro.AnalyticsLogger;
import com.example.tuanpc.pro.ApiService;
import com.example.tuanpc.pro.Constants;
import com.example.tuanpc.pro.PermissionUtils;
import com.example.tuanpc.pro.SharedPrefUtils;
import com.example.tuanpc.pro.adapter.RingtoneAdapter;
import com.example.tuanpc.pro.ads.AdmobHelper;
import com.example.tuanpc.pro.model.music.MusicEntity;
import com.example.tuanpc.pro.model.music.MusicModel;
import com.example.tuanpc.pro.ringtone.RingtoneUtils;
import com.example.tuanpc.pro.ringtone.SoundPlayer;
import com.example.tuanpc.pro.search.suggestion.SuggestionAdapter;
import com.example.tuanpc.pro.ui.DetailMusicActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ringtone2017.pro.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import jp.wasabeef.glide.transformations.BlurTransformation;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener, RingtoneAdapter.ItemActionListener, SuggestionAdapter.ItemClickListener {
    private static String TAG = "DevLog";
    private RecyclerView ringtoneList, suggestionList;
    private RingtoneAdapter musicAdapter;
    private SuggestionAdapter suggestionAdapter;
    /**
     * Replaced by the list from each search reply, so it holds the raw entities of the latest
     * search only.
     */
    private List<MusicEntity> musicList = new ArrayList<>();
    /**
     * Backing list shared by reference with musicAdapter; clearing it and notifying the adapter
     * empties the screen.
     */
    private List<Object> displayItems = new ArrayList<>();
    private SlidingUpPanelLayout slidingPanel;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    private int categoryId;
    private TextView noDataText;
    private SoundPlayer mediaPlayerHolder = null;

    private ImageView backgroundImage;
    private SearchView searchView;

    private String query = "";
    private ProgressDialog alertDialog;
    private int selectedIndex = 0;
    private MusicEntity selectedMusic = null;

    /**
     * When false after onStop, onResume re-runs the search if displayItems is empty.
     */
    private boolean isFirstLoad = true;
    private ProgressDialog loadingDialog;
    private long lastRequestTime = 0;
    private String lastQuery = "";

    private ApiService musicApi;
    private ArrayList<String> suggestions = new ArrayList<>();

    private boolean canShowAd = false;
    private View adContainer;

    /**
     * Dismisses the dialog only while canShowAd is true and the activity is not finishing; after
     * onStop a late search callback leaves the dialog as it is.
     */
    private void dismissLoading() {
        if (canShowAd) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                if (!isFinishing())
                    loadingDialog.dismiss();
            }
        }

    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner; for example, 1080 px at
     * density 3.0 gives a width of 360.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * The container with id adViewMeetBot is cast to RelativeLayout, so the layout must declare it
     * as one.
     */
    private void loadBannerAd() {
        adContainer = findViewById(R.id.adViewMeetBot);
        BaseAdView adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner));
        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);

        ((RelativeLayout) adContainer).addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Add native ads
        ArrayList<NativeAd> nativeAdList = AdmobHelper.getInstance().getNativeAds();
        // Places ads from AdmobHelper into any null slots of displayItems.
        insertNativeAds(nativeAdList);
    }

    /**
     * In portrait, results show in one column and suggestions in a three-column grid; in
     * landscape, both are plain vertical lists.
     */
    private void setupRecyclerViews() {
        int orientation = getResources().getConfiguration().orientation;

        ringtoneList = findViewById(R.id.rcvListRingtone);
        suggestionList = findViewById(R.id.rcv_search_suggestion);

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {

            ringtoneList.setLayoutManager(new GridLayoutManager(this, 1));

            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            suggestionList.setLayoutManager(gridLayoutManager);
        } else {
            ringtoneList.setLayoutManager(new LinearLayoutManager(this));
            suggestionList.setLayoutManager(new LinearLayoutManager(this));
        }

        // The adapter gets the same displayItems instance that requestSearch later appends to.
        musicAdapter = new RingtoneAdapter(this, displayItems);
        musicAdapter.setListener(this);
        ringtoneList.setAdapter(musicAdapter);

        suggestionAdapter = new SuggestionAdapter(this, suggestions);
        suggestionAdapter.setItemClickListener(this);
        suggestionList.setAdapter(suggestionAdapter);
    }

    private void setupSearchView() {
        searchView = findViewById(R.id.search_view);
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Log.d(TAG, "onClose ");
                return false;
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick ");
            }
        });
        // Both handlers return false, so SearchView still runs its own default handling after
        // them.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                Log.d(TAG, "onQueryTextChange ===> newText = " + newText);
                // Clearing the text brings back the suggestions and stops playback, then empties
                // both lists so no stale results stay visible.
                if (newText.isEmpty()) {
                    suggestionList.setVisibility(View.VISIBLE);

                    // Stop any pending or current media playback in the list
                    stopPlayback();

                    // Clear current musicList and reset RecyclerView
                    musicList.clear();
                    displayItems.clear();
                    musicAdapter.notifyDataSetChanged();
                } else {
                    suggestionList.setVisibility(View.GONE);
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.d(TAG, "onQueryTextSubmit ===> query = " + query);
                suggestionList.setVisibility(View.GONE);
                ringtoneList.setVisibility(View.VISIBLE);
                // Puts 5000 into "index.click" with commit before the new list loads, so
                // togglePlay compares the next tap with that value and not with a row of the old
                // list.
                prefsEditor.putInt("index.click", 5000).commit();

                // Clear current musicList and reset RecyclerView
                musicList.clear();
                displayItems.clear();
                musicAdapter.notifyDataSetChanged();

                searchCurrentQuery();
                return false;
            }
        });
        // Losing focus collapses the SearchView to its icon and hides the suggestions; gaining
        // focus shows them again.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                Log.d(TAG, "setOnQueryTextFocusChangeListener ===> hasFocus = " + hasFocus);
                if (!hasFocus) {
                    searchView.setIconified(true);
                    suggestionList.setVisibility(View.GONE);
                } else {
                    suggestionList.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The panel starts hidden. All five menu rows send their clicks to this activity's onClick.
     */
    private void setupMenuRows() {
        slidingPanel = findViewById(R.id.sliding_layout);
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

        TableRow tableAlarm = findViewById(R.id.tableAlarm);
        TableRow tableNoti = findViewById(R.id.tableNoti);
        TableRow tableRingtone = findViewById(R.id.tableRingtone);
        TableRow tableRemove = findViewById(R.id.tableRemove);
        TableRow tableContact = findViewById(R.id.tableContact);

        tableRingtone.setOnClickListener(this);
        tableNoti.setOnClickListener(this);
        tableAlarm.setOnClickListener(this);
        tableRemove.setOnClickListener(this);
        tableContact.setOnClickListener(this);

        // The contact row is shown only below API 30 (Build.VERSION_CODES.R).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            tableContact.setVisibility(View.VISIBLE);
        } else {
            tableContact.setVisibility(View.GONE);
        }
    }

    /**
     * Assigns a new list, so the adapter must receive it through setItems; the old reference
     * passed in setupRecyclerViews no longer changes.
     */
    private void loadSuggestions() {

        suggestions = new ArrayList<>();
        String newDesc = "";
        // Fetch data and content based on the language
        if (getResources().getString(R.string.app_langguage).equals("vi")) {
            newDesc = prefs.getString("KEY_TEXT_2", "");
        } else {
            newDesc = prefs.getString("KEY_CONTENT", "");
        }

        try {
            // Splits on "-": "rock-pop-love" gives three suggestions. An empty stored value gives
            // one empty entry, because split returns the whole string when no "-" is found.
            String[] parts = newDesc.split("-");
            Log.d(TAG, "newDesc = " + parts.length);
            for (int i = 0; i < parts.length; i++) {
                suggestions.add(parts[i]);
            }
        } catch (Exception e) {
        }
        suggestionAdapter.setItems(suggestions);
    }

    /**
     * Order matters here: prefs must exist before loadSuggestions reads them, and
     * suggestionAdapter must exist before it receives items, so setupRecyclerViews runs first.
     */
    private void initViews() {
        // Share Preferences
        prefs = getSharedPreferences("game_preferences", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        noDataText = findViewById(R.id.tv_noData);

        setupRecyclerViews();

        setupMenuRows();

        loadSuggestions();

        setupSearchView();

        // The launching intent must carry an extras bundle. Only the key may be absent, in which
        // case ACTION_CODE_ONE is used.
        categoryId = getIntent().getExtras().getInt("position.category", Constants.ACTION_CODE_ONE);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle(getResources().getString(R.string.downloading));
        loadingDialog.setMessage(getResources().getString(R.string.please_wait));
        loadingDialog.setIcon(R.drawable.icon_ringtone_new_2022_144);
        loadingDialog.setCanceledOnTouchOutside(false);

        backgroundImage = findViewById(R.id.background_music);

        Glide.with(this)
                .load(R.drawable.bg_new_blue)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(4, 3)))
                .into(backgroundImage);

        mediaPlayerHolder = SoundPlayer.getInstance();

    }

    /**
     * If the "sliding" flag is set, a tap only hides the panel and clears the flag. Otherwise the
     * adapter's playing flag is turned off, and the tap is compared with "index.click": with 1000
     * stored, a tap on row 3 plays it and stores 3, and a second tap on row 3 stops playback and
     * stores 1000.
     */
    private void togglePlay(int index) {
        if (prefs.getBoolean("sliding", false)) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            prefsEditor.putBoolean("sliding", false);
            prefsEditor.commit();
        } else {
            // close all playing
            musicAdapter.setPlaying(false);
            musicAdapter.notifyDataSetChanged();
            ringtoneList.invalidate();

            if (prefs.getInt("index.click", 1000) != index) {
                playMusic(index);
                prefsEditor.putInt("index.click", index);
                prefsEditor.commit();
            } else {
                stopPlayback();
                prefsEditor.putInt("index.click", 1000);
                prefsEditor.commit();
            }
        }
    }

    /**
     * Runs on a new thread. It first releases any current player, then loads the row's URL and
     * prepares it asynchronously. The row must hold a MusicEntity; any exception, including a
     * failed cast, is caught and printed.
     */
    private void playMusic(final int position) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayerHolder.getMediaPlayer() != null) {
                        mediaPlayerHolder.getMediaPlayer().release();
                        mediaPlayerHolder.setMediaPlayer(null);
                        musicAdapter.setPlaying(false);
                    }
                    String url = ((MusicEntity) musicAdapter.getItems().get(position)).getSongUrl();
                    Log.d("position", url + "");
                    if (url == null && url.length() <= 0) {
                        return;
                    }
                    mediaPlayerHolder.getMediaPlayer().setDataSource(url);
                    // Playback starts only once preparation finishes; the adapter is then marked
                    // playing and only this row is redrawn.
                    mediaPlayerHolder.getMediaPlayer().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            if (mediaPlayerHolder.getMediaPlayer().isPlaying()) {
                                mediaPlayerHolder.getMediaPlayer().stop();
                            }
                            mediaPlayer.start();
                            musicAdapter.setPlaying(true);
                            musicAdapter.notifyItemChanged(position);
                        }
                    });

                    // When the track ends, 9999 is stored in "index.click" with apply, so the next
                    // tap on this row plays it again instead of stopping.
                    mediaPlayerHolder.getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            prefsEditor.putInt("index.click", 9999);
                            prefsEditor.apply();
                            musicAdapter.notifyItemChanged(position);
                        }
                    });

                    mediaPlayerHolder.getMediaPlayer().prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
        thread.start();
    }

    /**
     * Builds a new Retrofit client for each call. It shows the loading dialog, hides the keyboard
     * and the no-data text before the request, and dismisses the dialog on failure, on an error
     * reply (handled as a failure) and on success.
     */
    private void requestSearch(String url, String search) {
        AnalyticsLogger.logCustomEvent(this, AnalyticsLogger.searchRingtoneEvent, search);
        Log.d("TrackingFireBase", "requestSearch = " + search);

        loadingDialog.show();
        RingtoneUtils.getInstance(this);
        RingtoneUtils.hideKeyboard(this);
        noDataText.setVisibility(View.GONE);             //  hide no data title

        Gson gson = new GsonBuilder().setLenient().create();

        // Retrofit requires the base URL to end with "/" so that relative endpoint paths resolve
        // against it.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create(gson)).build();
        // This local musicApi shadows the field of the same name.
        ApiService musicApi = retrofit.create(ApiService.class);
        // Sends the query with page size 1000, page 0, type 0, the saved key from SharedPrefUtils
        // and an empty language.
        Call<MusicModel> call = musicApi.searchSongs(search, 1000, 0, 0, SharedPrefUtils.getInstance().getSaveKey(), "");
        call.enqueue(new Callback<MusicModel>() {
            @Override
            public void onFailure(Call<MusicModel> call, Throwable t) {
                t.printStackTrace();
                dismissLoading();
            }

            @SuppressLint("NewApi")
            @Override
            public void onResponse(Call<MusicModel> call, Response<MusicModel> response) {
                if (response.isSuccessful()) {
                    MusicModel musicModel = response.body();

                    // musicList becomes the reply list itself, so the URL rewrite below changes
                    // these entities in place.
                    musicList = musicModel.list;

                    // Each row shown is a fresh entity carrying only the language title and the
                    // full URL, the fields that onSelect and playMusic read.
                    for (int i = 0; i < musicList.size(); i++) {
                        // The response holds relative paths. For example, "a.mp3" becomes
                        // BASE_URL + "a.mp3".
                        musicList.get(i).setSongUrl(Constants.BASE_URL + musicList.get(i).getSongUrl());
                        MusicEntity musicEntity = new MusicEntity();
                        musicEntity.setLangTitle(musicList.get(i).getLangTitle());
                        musicEntity.setSongUrl(musicList.get(i).getSongUrl());
                        displayItems.add(musicEntity);
                    }
                    dismissLoading();
                    // With zero results, both lists are hidden and the not-found text is shown;
                    // otherwise the results list is shown and displayItems is handed to the
                    // adapter.
                    if (displayItems.size() == 0) {
                        ringtoneList.setVisibility(View.GONE);
                        suggestionList.setVisibility(View.GONE);
                        noDataText.setVisibility(View.VISIBLE);
                        noDataText.setText(getResources().getString(R.string.not_found_data));
                    } else {
                        ringtoneList.setVisibility(View.VISIBLE);                  //  visible
                        noDataText.setVisibility(View.GONE);
                        suggestionList.setVisibility(View.GONE);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                musicAdapter.setItems(displayItems);
                            }
                        });
                    }
                } else {
                    // A non-2xx reply is wrapped in an HttpException and routed through onFailure,
                    // which only prints it and dismisses the dialog.
                    onFailure(call, new HttpException(response));
                }
            }
        });
    }

    private void searchCurrentQuery() {
        String requestQuery = searchView.getQuery().toString();
        // Saved so that onSelect can pass the query on as "str_search".
        lastQuery = requestQuery;

        if (requestQuery == null) return;

        requestSearch(Constants.BASE_URL, requestQuery);
    }

    // Stop any playback in progress
    private void stopPlayback() {
        try {
            // After the player is released, the holder is set to null so later checks see no
            // player, and the adapter's playing flag is cleared.
            if (mediaPlayerHolder.getMediaPlayer() != null) {
                mediaPlayerHolder.getMediaPlayer().release();
                mediaPlayerHolder.setMediaPlayer(null);
                musicAdapter.setPlaying(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuggestionClick(String query) {
        // Passing true submits the text, so a suggestion tap runs the same path as
        // onQueryTextSubmit.
        searchView.setQuery(query, true);
    }

    /**
     * Only the back image is handled here; clicks from any other id fall through with no action.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgBackSearch) {
            onBackPressed();
        }
    }

    /**
     * Building the dialog always hides the panel and clears "sliding", but the dialog is shown
     * only when isOnlineSearchTypeTwo returns false.
     */
    public void showProgress(int title, int msg) {
        alertDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        alertDialog.setTitle(title);
        alertDialog.setMessage(getResources().getString(msg));
        alertDialog.setIcon(R.drawable.icon_ringtone_new_2022_144);
        alertDialog.setCancelable(true);
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        prefsEditor.putBoolean("sliding", false);
        prefsEditor.commit();
        if (SharedPrefUtils.getInstance().isOnlineSearchTypeTwo()) {
        } else {
            alertDialog.show();
        }
    }

    /**
     * A null package name means this app's own package. The market: link is tried first, and the
     * web store page is opened if no activity handles it.
     */
    public void openStorePage(String packageName) {
        if (packageName == null) {
            packageName = this.getPackageName();
        }
        try {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initViews();
        // Set only after initViews, so the first onResume sees true and does not search on its
        // own.
        canShowAd = true;
    }


    @Override
    protected void onDestroy() {
        canShowAd = false;
        dismissLoading();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void onPause() {
        dismissLoading();

        super.onPause();
    }

    /**
     * After onStop has cleared canShowAd, an empty result list triggers a search with the current
     * query text. Either way the flag is then set to true again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!canShowAd) {
            if (displayItems.isEmpty()) {
                String requestQuery = searchView.getQuery().toString();
                lastQuery = requestQuery;

                if (requestQuery != null) {
                    requestSearch(Constants.BASE_URL, requestQuery);
                } else {
                    requestSearch(Constants.BASE_URL, "");
                }
            }
        }
        canShowAd = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "MusicActivity ===> onStart");

    }

    /**
     * Releases and clears the shared player, then clears canShowAd so the next onResume may reload
     * the results.
     */
    @Override
    protected void onStop() {
        try {
            if (mediaPlayerHolder.getMediaPlayer() != null) {
                mediaPlayerHolder.getMediaPlayer().release();
                mediaPlayerHolder.setMediaPlayer(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        canShowAd = false;
        // The player is gone, so no row is playing: the next tap on any row plays.
        prefsEditor.putInt("index.click", 1000).commit();

        super.onStop();
    }

    /**
     * The player is released but the holder is not set to null. When an interstitial is ready,
     * canShowAd is cleared before the ad shows, so the onBackPressed call in onAdClosed takes the
     * super branch and the activity closes.
     */
    @Override
    public void onBackPressed() {
        try {
            if (mediaPlayerHolder.getMediaPlayer() != null) {
                mediaPlayerHolder.getMediaPlayer().release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (canShowAd && AdmobHelper.getInstance().hasInterstitial()) {
            canShowAd = false;
            AdmobHelper.getInstance().showInterstitialAd(this, new AdmobHelper.AdCallback() {
                @Override
                public void onAdClosed() {
                    onBackPressed();
                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailed() {

                }

                @Override
                public void onAdShown() {

                }

                @Override
                public void onAdClicked() {

                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSelect(List<Object> list, int position) {
        // Stops here when the adapter reports no valid position.
        if (position == RecyclerView.NO_POSITION)
            return;

        Intent intent = new Intent(this, DetailMusicActivity.class);
        MusicEntity item = (MusicEntity) list.get(position);

        intent.putExtra("category_id", categoryId);
        intent.putExtra("music_uri", item.getSongUrl());
        intent.putExtra("str_search", lastQuery);
        startActivity(intent);
    }

    /**
     * Fills each null slot of displayItems with an ad, cycling through the ad list: with two ads
     * and null slots at 1, 3 and 5, the slots get ad 0, ad 1 and ad 0. With no ads, nothing is
     * replaced.
     */
    public void insertNativeAds(ArrayList<NativeAd> nativeAdList) {
        int count_ads = nativeAdList.size();
        int count_list = displayItems.size();
        int j = 0;
        for (int i = 0; i < count_list; i++) {
            if (j == count_ads) {
                j = 0;
            }
            if (displayItems.get(i) == null && !nativeAdList.isEmpty()) {
                displayItems.set(i, nativeAdList.get(j));
                j++;
            }
        }
        if (musicAdapter != null)
            musicAdapter.notifyDataSetChanged();
    }

    /**
     * Below API 30, togglePlay runs only when PermissionUtils.requestPermissions returns true for
     * the storage permission (request code 1999). From API 30 on, it runs directly.
     */
    @Override
    public void onPlay(int index) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            boolean granted = PermissionUtils.requestPermissions(this, new String[]{
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1999);
            if (granted) {
                togglePlay(index);
            }
        } else {
            togglePlay(index);
        }
    }

    @Override
    public void onRemove(int index) {

    }
}
