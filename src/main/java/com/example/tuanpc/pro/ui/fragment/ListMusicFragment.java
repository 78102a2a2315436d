/*
 * Shows a list of ringtones in a RecyclerView: either one server category (type 1) or favourites
 * read from the local database (type 4), with null slots in the list that native ads later fill.
 * Songs arrive in musicList, through Retrofit or the database, and are copied into displayList
 * with ad slots between them. A RingtoneAdapter over displayList shows the rows and has this
 * fragment as listener, so its onPlay and onSelect land here. Playback goes through the shared
 * SoundPlayer, and the last tapped row is kept in preferences under "index.click" so that a second
 * tap on the same row stops it. initView must run after ButterKnife.bind and onAttach, since it
 * uses the bound views and context.
 */
package com.example.tuanpc.pro.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.tuanpc.pro.ApiService;
import com.example.tuanpc.pro.Constants;
import com.example.tuanpc.pro.PermissionUtils;
import com.example.tuanpc.pro.SharedPrefUtils;
import com.example.tuanpc.pro.adapter.RingtoneAdapter;
import com.example.tuanpc.pro.ads.AdmobHelper;
import com.example.tuanpc.pro.model.db.AppDatabase;
import com.example.tuanpc.pro.model.music.MusicEntity;
import com.example.tuanpc.pro.model.music.MusicModel;
import com.example.tuanpc.pro.ringtone.RingtoneUtils;
import com.example.tuanpc.pro.ringtone.SoundPlayer;
import com.example.tuanpc.pro.ui.DetailMusicActivity;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ringtone2017.pro.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ListMusicFragment extends Fragment implements RingtoneAdapter.ItemActionListener, RingtoneUtils.DownloadCallback {

    /**
     * Set in onAttach and used for the database, the adapters and the dialog.
     */
    private Context context;

    @BindView(R.id.recycler_music)
    RecyclerView recycler_music;
    @BindView(R.id.linearSearch)
    LinearLayout linearSearch;
    @BindView(R.id.edt_search)
    EditText editTextSearch;
    @BindView(R.id.imgSearch)
    ImageView imgSearch;

    private RingtoneAdapter adapter;
    /**
     * musicList holds songs as loaded, while displayList is what the adapter shows: those songs or
     * copies of them, plus null ad slots and the NativeAd objects later put into them, so each
     * entry is a MusicEntity, a NativeAd or null.
     */
    private List<MusicEntity> musicList = new ArrayList<>();
    private List<Object> displayList = new ArrayList<>();

    private ArrayList<NativeAd> nativeAds = new ArrayList<>();

    /**
     * Passed to DetailMusicActivity as category_id: ACTION_CODE_ONE by default, 56 once the
     * category load starts, and ACTION_CODE_TWO for favourites.
     */
    private int categoryId;
    private ProgressDialog progressDialog;
    private SoundPlayer playerManager = null;

    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;

    /**
     * Chooses the list: 1 loads a server category and 4 loads local favourites; for any other
     * value initView loads no songs and only inserts ads.
     */
    private int type = 1;
    private String searchKey = null;

    private boolean downloadAllowed;
    /**
     * Request code for the storage permission asked before a save; onPlay uses 5555 instead.
     */
    private int permissionRequestCode = 1011;

    private Activity activity;

    /**
     * The system re-creates fragments through this no-argument constructor; the type then comes
     * back from the arguments in onCreate.
     */
    public ListMusicFragment(){

    }

    public ListMusicFragment(int type){
        this.type = type;
        // Kept in the arguments too, so a copy that the system re-creates keeps its type.
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        setArguments(arguments);
    }

    /**
     * Closes the loading dialog only while the fragment is attached and the dialog is showing, so
     * a reply that arrives after detach leaves it alone.
     */
    private void dismissProgress(){
        if (progressDialog != null && isAdded() & context != null){
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Refills both lists from the favourite songs, adding a null ad slot before song 3 and before
     * every tenth song after it (13, 23, ...). For example, 15 songs give 17 rows, with slots at
     * rows 3 and 14. displayList is refilled in place and not redrawn here; both callers follow
     * with loadNativeAds, whose notifyDataSetChanged shows it.
     */
    private void loadLocalMusic(){
        musicList.clear();
        displayList.clear();
        AppDatabase db = AppDatabase.getInstance(context.getApplicationContext());
        try {
            // musicList is replaced by the returned list; any exception is swallowed, which leaves
            // displayList as far as it was filled.
            musicList =  db.musicDao().getFavouriteSongs(1);
            for (int i = 0; i < musicList.size(); i++) {

                // Reserve slots for native ads: after the 3rd item, then every 10 items
                if (i == 3){
                    displayList.add(null);
                }else if (((i - 3) > 0) && (((i - 3) % 10) == 0)){
                    displayList.add(null);
                }

                displayList.add(musicList.get(i));
            }
        }catch (Exception e){

        }

    }

    /**
     * Builds a Retrofit client on BASE_URL with a lenient Gson converter, so replies that are not
     * strict JSON still parse; a new client is built on each call.
     */
    private ApiService createApi() {
        GsonBuilder factory = new GsonBuilder().setLenient();
        Gson config = factory.create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(config))
                .build();

        return retrofit.create(ApiService.class);
    }

    /**
     * Installs a new adapter over displayList on the UI thread, so rows added by a network reply
     * show without a separate notify.
     */
    private void refreshAdapter(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter = new RingtoneAdapter(context, displayList);
                adapter.setListener(ListMusicFragment.this);
                recycler_music.setAdapter(adapter);
            }
        });
    }

    public ArrayList<NativeAd> getNativeAds() {
        return nativeAds;
    }

    /**
     * Puts ads into the null slots of displayList in order and cycles through the ads when there
     * are more slots than ads: 2 ads and 3 slots give ad0, ad1, ad0. With an empty ad list every
     * slot stays null. Only slots that exist at the time of the call are filled.
     */
    public void insertAdsIntoList(ArrayList<NativeAd> ads){
        int size = ads.size();
        int j = 0;
        int listSize = displayList.size();
        for (int i = 0; i < listSize; i++){

            // Wraps back to the first ad once each ad has been used.
            if (j == size){
                j = 0;
            }

            if ((displayList.get(i) == null) && (!ads.isEmpty())){
                displayList.set(i, ads.get(j));
                j++;
            }

        }

        // Redraws the list so that filled slots show their ads.
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Lets outside code hand over a new set of ads, which are placed into the current slots at
     * once.
     */
    public void setNativeAds(ArrayList<NativeAd> ads){
        nativeAds = ads;
        insertAdsIntoList(ads);
    }

    private void loadNativeAds(){
        // Uses the ads that AdmobHelper returns at this moment.
        nativeAds = AdmobHelper.getInstance().getNativeAds();
        insertAdsIntoList(nativeAds);
    }

    /**
     * A search starts from either the search icon or the keyboard's search action.
     */
    private void setupSearch() {
        imgSearch.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        performSearch();
                    }
                });

        editTextSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editTextSearch.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(
                            final TextView v,
                            final int actionId,
                            final KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            performSearch();
                        }

                        // Returning false leaves the event unconsumed, so the default handling of
                        // the action still runs.
                        return false;
                    }
                });
    }

    /**
     * Prepares the dialog, preferences, layout and an adapter over the empty list, then starts the
     * load for the current type and inserts ads.
     */
    private void initView() {
        categoryId = Constants.ACTION_CODE_ONE;
        progressDialog = new ProgressDialog(context);
        preferences = SharedPrefUtils.getInstance().getPreferences();
        preferencesEditor = SharedPrefUtils.getInstance().getEditor();

        //Reset the stored clicked position
        preferencesEditor.putInt("index.click", 1000);
        // 1000 marks that no row is playing; commit writes it synchronously, before any tap can
        // read it.
        preferencesEditor.commit();

        //Get orientation configuration of phone/tablet
        int orientation = getResources().getConfiguration().orientation;
        // Both branches give a single vertical column: a one-span grid in portrait and a plain
        // linear list otherwise.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            recycler_music.setLayoutManager(new GridLayoutManager(context,1));
        } else {
            recycler_music.setLayoutManager(new LinearLayoutManager(context));
        }

        adapter = new RingtoneAdapter(context, displayList);
        adapter.setListener(this);
        recycler_music.setAdapter(adapter);

        setupSearch();

        progressDialog.setTitle(getResources().getString(R.string.loading));
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setIcon(R.drawable.icon_ringtone_new_2022_144);
        progressDialog.setCanceledOnTouchOutside(true);

        playerManager = SoundPlayer.getInstance();

        linearSearch.setVisibility(View.GONE);


        // Category 56 is the fixed category for type 1; its reply fills displayList later, on the
        // callback.
        if (type == 1){
            // Songs of a category
            loadMusicCategory(56);
        }else if (type == 4){
            // Favourites stored in the local database
            categoryId = Constants.ACTION_CODE_TWO;
            loadLocalMusic();
        }

        // For type 4 the slots already exist here, but for type 1 the reply has not arrived yet,
        // so its slots get ads only when insertAdsIntoList runs again, for example through
        // setNativeAds.
        loadNativeAds();

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reads back the type given to the constructor, keeping the field's current value when
            // the key is absent.
            type = getArguments().getInt("type", type);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for refreshAdapter, which posts to this activity's UI thread.
        activity = getActivity();
        return inflater.inflate(R.layout.fragment_media_list, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before initView, which reads the bound view fields.
        ButterKnife.bind(this, view);

        initView();
    }

    /**
     * Toggles playback from the stored last-tapped position. With 1000 stored, tapping row 5 plays
     * it and stores 5; tapping row 5 again stops it and stores 1000. After a song ends 9999 is
     * stored, so the next tap on that row plays it again instead of stopping. A stored -1 always
     * takes the stop branch.
     */
    private void handleItemClick(final int position){
        adapter.notifyDataSetChanged();
        recycler_music.invalidate();

        //get previous position click
        final int pos = preferences.getInt("index.click", 1000);
        Log.d("RingDev38", "onClickItem  position = " + position + " pos = " + pos);

        // Position before different new position -> Change new song
        if (pos != position && pos != -1) {
            playSong(position);

            preferencesEditor.putInt("index.click", position);
        } else { // Click on previous item
            stopPlayer(position);

            preferencesEditor.putInt("index.click", 1000);
        }

        // commit writes synchronously, so the next tap reads the new value.
        preferencesEditor.commit();
    }

    /**
     * Below Android 11 the tap is handled only when PermissionUtils.requestPermissions returns
     * true; otherwise nothing plays and the user must tap again.
     */
    @Override
    public void onPlay(final int position) {

        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.R)){
            if (PermissionUtils.requestPermissions(getActivity(),new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},5555)){
                handleItemClick(position);
            }
        }else {
            handleItemClick(position);
        }

    }

    /**
     * Downloads the song at a displayList position through RingtoneUtils, which also gets this
     * fragment as its callback; the per-call callbacks are empty. Below Android 6 it passes false
     * as the second argument, from 6 up to 10 it first needs the storage permission, and from 11
     * on it downloads directly. The position must hold a MusicEntity, not an ad slot, or the cast
     * throws.
     */
    public void onClickSave(int position) {
        RingtoneUtils.getInstance(context).setCallback(this);
        MusicEntity info = (MusicEntity) displayList.get(position);
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M)){
            RingtoneUtils.getInstance(context).downloadRingtone(info, false, true, new RingtoneUtils.DownloadCallback() {
                @Override
                public void onDownloadComplete() {

                }
            });
        }else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R){
                if (PermissionUtils.requestPermissions(getActivity(),new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},permissionRequestCode)){
                    RingtoneUtils.getInstance(context).downloadRingtone(info, downloadAllowed, true, new RingtoneUtils.DownloadCallback() {
                        @Override
                        public void onDownloadComplete() {
                        }
                    });
                }
            }else {
                RingtoneUtils.getInstance(context).downloadRingtone(info, downloadAllowed, true, new RingtoneUtils.DownloadCallback() {
                    @Override
                    public void onDownloadComplete() {
                    }
                });
            }
        }
    }

    /**
     * Releases the shared player and clears the adapter's playing flag; the position is not used,
     * and errors are only logged.
     */
    private void stopPlayer(int position) {
        try {
            if (playerManager.getMediaPlayer() != null) {
                playerManager.getMediaPlayer().release();
                playerManager.setMediaPlayer(null);
                adapter.setPlaying(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases any current player, sets up a new one for the row's url and starts it once
     * prepared. prepareAsync loads without blocking the calling thread, which is why both
     * listeners are set before it is called. A null or empty url leaves the new player unprepared.
     * The url comes from the adapter's items, so the position must point at a song.
     */
    private void playSong(int position) {
        try {
            if (playerManager.getMediaPlayer() != null) {
                playerManager.getMediaPlayer().release();
                playerManager.setMediaPlayer(null);
                adapter.setPlaying(false);
            }

            playerManager.init();

            String url = ((MusicEntity)adapter.getItems().get(position)).getSongUrl();
            Log.d("position", ""+url);

            if (url != null && url.length() > 0) {

                playerManager.getMediaPlayer().setDataSource(url);
                playerManager.getMediaPlayer().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // Stops any playback still running on the shared player, starts this one,
                        // and redraws only the tapped row as playing.
                        if (playerManager.getMediaPlayer().isPlaying()) {
                            playerManager.getMediaPlayer().stop();
                        }
                        mediaPlayer.start();
                        adapter.setPlaying(true);

                        adapter.notifyItemChanged(position);
                    }
                });

                playerManager.getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        Log.d("RingDev", " onCompletion");
                        // 9999 records that the song finished, so handleItemClick plays on the
                        // next tap of this row instead of stopping; apply writes in the
                        // background.
                        preferencesEditor.putInt("index.click", 9999);
                        preferencesEditor.apply();
                        adapter.notifyItemChanged(position);
                    }
                });

                if (playerManager.getMediaPlayer() != null) {
                    playerManager.getMediaPlayer().prepareAsync();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the list and adapter, hides the keyboard and sends the query with the saved key and
     * language. The reply appends to the emptied displayList using the same ad slot rule as
     * loadLocalMusic.
     */
    private void searchMusic(String keysearch){

        progressDialog.show();

        resetList();

        RingtoneUtils.getInstance(context);
        RingtoneUtils.hideKeyboard(getActivity());

        ApiService apiService = createApi();
        apiService.searchSongs(keysearch, 200, 0, 0, SharedPrefUtils.getInstance().getSaveKey(), SharedPrefUtils.getInstance().getSaveLanguage()).enqueue(new Callback<MusicModel>() {
            @Override
            public void onResponse(Call<MusicModel> call, Response<MusicModel> response) {
                if(response.isSuccessful()) {
                    MusicModel musicResponse = response.body();
                    // Each song url gets BASE_URL put in front, and the row shown is a new
                    // MusicEntity that carries only the title and that full url.
                    musicList = musicResponse.list;
                    for (int i = 0; i < musicList.size(); i++){
                        musicList.get(i).setSongUrl(Constants.BASE_URL + musicList.get(i).getSongUrl());

                        MusicEntity row = new MusicEntity();
                        row.setLangTitle(musicList.get(i).getLangTitle());
                        row.setSongUrl(musicList.get(i).getSongUrl());

                        if (i == 3){
                            displayList.add(null);
                        }else if (((i - 3) > 0) && (((i - 3) % 10) == 0)){
                            displayList.add(null);
                        }

                        displayList.add(row);
                    }
                    dismissProgress();
                    refreshAdapter();
                } else {
                    // An error status goes down the same failure path, wrapped as an
                    // HttpException.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<MusicModel> call, Throwable t) {
                // On failure or an error reply the dialog stays open with the failure text;
                // setCanceledOnTouchOutside lets the user close it.
                if (progressDialog != null && isAdded() & context != null){
                    progressDialog.setTitle(getResources().getString(R.string.loading_fail));
                    progressDialog.setMessage(getResources().getString(R.string.please_wait_fail));
                }

                t.printStackTrace();
            }
        });
    }

    /**
     * Loads one category from the server. Unlike search, it clears displayList in the reply, not
     * before the call, so the old rows stay visible while it loads.
     */
    private void loadMusicCategory(int idCate){
        categoryId = idCate;
        progressDialog.show();

        Log.d("ListMusicFragment", "MusicActivity ===> lang_key = " + SharedPrefUtils.getInstance().getSaveLanguage());
        ApiService apiService = createApi();
        apiService.getSongsByCategory(categoryId,200,0,0, SharedPrefUtils.getInstance().getSaveKey(), SharedPrefUtils.getInstance().getSaveLanguage()).enqueue(new Callback<MusicModel>() {
            @Override
            public void onResponse(Call<MusicModel> call, Response<MusicModel> response) {
                if(response.isSuccessful()) {
                    MusicModel musicResponse = response.body();
                    musicList = musicResponse.list;
                    displayList.clear();
                    for (int i = 0; i < musicList.size(); i++){
                        // Same conversion as search: BASE_URL plus the song url, copied with the
                        // title into a new row.
                        musicList.get(i).setSongUrl(Constants.BASE_URL + musicList.get(i).getSongUrl());

                        MusicEntity row = new MusicEntity();
                        row.setLangTitle(musicList.get(i).getLangTitle());
                        row.setSongUrl(musicList.get(i).getSongUrl());

                        // Ad slots go before songs 3, 13, 23 and so on, as in loadLocalMusic.
                        if (i == 3){
                            displayList.add(null);
                        }else if (((i - 3) > 0) && (((i - 3) % 10) == 0)){
                            displayList.add(null);
                        }

                        displayList.add(row);
                    }
                    dismissProgress();
                    refreshAdapter();
                } else {
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<MusicModel> call, Throwable t) {
                // On failure or an error reply the dialog stays open and shows the failure text,
                // as in search.
                if (progressDialog != null && isAdded() & context != null){
                    progressDialog.setTitle(getResources().getString(R.string.loading_fail));
                    progressDialog.setMessage(getResources().getString(R.string.please_wait_fail));
                }
                t.printStackTrace();
            }
        });
    }

    /**
     * Empties both lists and installs a new adapter, so old results vanish at once while a search
     * runs.
     */
    private void resetList(){
        musicList.clear();
        displayList.clear();
        adapter = new RingtoneAdapter(context, displayList);
        adapter.setListener(this);
        recycler_music.setAdapter(adapter);
    }

    private void performSearch(){

        String searchString = editTextSearch.getText().toString();
        // Remembered so that onSelect can pass the query on as str_search.
        searchKey = searchString;
        if (searchString != null) {
            searchMusic(searchString);
        }
    }

    /**
     * Opens DetailMusicActivity for the chosen song. A position of -1 means the stored
     * "position.set.song" is used, reset to 0 when it is -1 or past the end; with 5 items a stored
     * 7 gives 0. The entry must be a MusicEntity.
     */
    @Override
    public void onSelect(List<Object> list, int position) {
        if (position == -1) {
            position = SharedPrefUtils.getInstance().getPreferences().getInt("position.set.song", 0);
            if (position == -1 || position >= list.size()) {
                position = 0;
            }
        }

        Intent intent = new Intent(getActivity(), DetailMusicActivity.class);
        MusicEntity item = (MusicEntity) list.get(position);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("music_uri", item.getSongUrl());
        intent.putExtra("str_search", searchKey);

        startActivity(intent);
    }

    @Override
    public void onRemove(int position) {

    }

    @Override
    public void onDownloadComplete() {

    }

    /**
     * Releases the player when the fragment leaves the screen and resets the row state so that no
     * row shows as playing.
     */
    @Override
    public void onStop() {
        super.onStop();

        try {
            if (playerManager.getMediaPlayer() != null) {
                playerManager.getMediaPlayer().release();
                playerManager.setMediaPlayer(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The player is gone, so no row is playing: the next tap on any row plays.
        preferencesEditor.putInt("index.click", 1000);
        preferencesEditor.commit();
        adapter.setPlaying(false);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("RingDev38", " onResume TYPE = " + type);
        // Reloads favourites only when the shared changed-favourites flag is set on a type 4 list,
        // then clears the flag so each change causes one reload.
        if (SharedPrefUtils.getInstance().isChangeFavourite() && type == 4){
            loadLocalMusic();
            loadNativeAds();
            SharedPrefUtils.getInstance().setChangeFavourite(false);
        }
    }
}
