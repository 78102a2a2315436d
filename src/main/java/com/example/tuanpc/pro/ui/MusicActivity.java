/*
 * Shows a category's ringtones in a list, taken either from the server or from locally downloaded
 * songs, depending on the search mode stored in SharedPrefUtils. onCreate wires the views in
 * initViews and then calls loadContent. The server path (fetchSongs) and the offline path
 * (loadOfflineSongs) each build the shared items list, put in null slots for native ads, and hand
 * the list to the adapter. loadBannerAd then adds a banner and fills those slots with ads. A tap
 * on a row plays or stops a preview through the shared SoundPlayer, and the "index.click"
 * preference remembers which row was last started. The canShowAd flag links onCreate, onResume,
 * onStop and onBackPressed, so an interstitial is offered on leaving and an empty list is reloaded
 * when the screen returns.
 */
package com.example.tuanpc.pro.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tuanpc.pro.ads.AdmobHelper;
import com.example.tuanpc.pro.ApiService;
import com.example.tuanpc.pro.Constants;
import com.example.tuanpc.pro.PermissionUtils;
import com.example.tuanpc.pro.SharedPrefUtils;
import com.example.tuanpc.pro.adapter.RingtoneAdapter;
import com.example.tuanpc.pro.model.db.AppDatabase;
import com.example.tuanpc.pro.model.music.MusicEntity;
import com.example.tuanpc.pro.model.music.MusicModel;
import com.example.tuanpc.pro.ringtone.RingtoneUtils;
import com.example.tuanpc.pro.ringtone.SoundPlayer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ringtone2017.pro.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import jp.wasabeef.recyclerview.animators.ScaleInTopAnimator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MusicActivity extends AppCompatActivity implements View.OnClickListener, RingtoneAdapter.ItemActionListener {
	private static String logTag = "RingtoneLog";
	private int adInterval = 20;
	/**
	 * Raw song records from the last load; the offline path stores the database rows here and the
	 * server path stores the response list.
	 */
	private List<MusicEntity> songs = new ArrayList<>();
	private RecyclerView recyclerView;
	private TextView emptyView;
	private RingtoneAdapter songAdapter;
	private RingtoneUtils imageLoader;
	private ImageView backButton;
	private ProgressDialog progressDialog;
	/**
	 * Adapter rows: MusicEntity entries mixed with ad slots that start as null and may later be
	 * replaced by NativeAd objects in fillNativeAds.
	 */
	private List<Object> items = new ArrayList<>();
	private ImageView backgroundImage;
	private String categoryTitle = "";
	private int categoryPosition;
	private SoundPlayer playerManager = null;
	private SlidingUpPanelLayout slidingPanel;
	// permission request codes
	private int requestCodeFirst = 200;
	private int requestCodeSecond = 201;
	private int requestCodeThird = 202;
	private int requestCodeFourth = 203;
	private int requestCodeFifth = 204;
	private int requestCodeContacts = 205;
	private int selectedIndex = 0;
	private MusicEntity selectedSong= null;
	private ProgressDialog loadingDialog;
	/**
	 * Holds the "sliding" flag and the "index.click" last-played row that onItemClicked,
	 * showLoadingDialog and onStop read and reset.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	private boolean firstLoad=true;
	private View adContainer;
	/**
	 * True while the screen is in front; onBackPressed shows an interstitial only while it is
	 * true, and onResume uses false as the sign of a return after onStop.
	 */
	private boolean canShowAd;
	private long lastUpdateTime = 0;
	private int columnCount =2;
	private ApiService musicApi;
	private String searchKeyword ="";

	/**
	 * Converts the screen width from pixels to dp for the adaptive banner; for example, 1080 px at
	 * density 3.0 gives an ad width of 360.
	 */
	private AdSize getAdSize() {
		// Determine the screen width (less decorations) to use for the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		int adWidth = (int) (widthPixels / density);

		// Get adaptive ad size and return for setting on the ad view.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	/**
	 * Appends every downloaded song to items with the same ad-slot pattern as fetchSongs, and
	 * shows the empty-state text when the database returns no rows.
	 */
	private List<Object> loadOfflineSongs() {
		// Downloaded songs are shown offline.
		songs = AppDatabase.getInstance(getApplicationContext())
				.musicDao()
				.getDownloadedSongs(1);
		Log.d(logTag,"listSong ===> = "+songs.size());
		for (int i = 0; i < songs.size(); i++) {
			Log.d("RingtoneLog", " url offline = "+songs.get(i).getSongUrl());
			// Ad slots go before song 3 and then before every tenth song after it (13, 23, ...);
			// with 15 songs the list has 17 rows, with nulls at positions 3 and 14.
			if (i == 3) {
				items.add(null);
			} else {
				int index = i - 3;
				if (index > 0 && index % 10 == 0) { // Native ads
					items.add(null);
				}
			}
			items.add(songs.get(i));
		}
		// The offline path never shows progressDialog itself, so it is dismissed only if it is
		// already showing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		if (songs.size() == 0) {
			recyclerView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
		return items;
	}

	/**
	 * The adapter is given the list first, so the banner and native-ad fill that follow act on
	 * rows the adapter already shows.
	 */
	private void showOfflineSongs() {
		items = loadOfflineSongs();
		songAdapter.setItems(items);
		loadBannerAd();
	}

	/**
	 * Adds a new AdView to the adViewMeetBot container on each call, then swaps any cached native
	 * ads into the null slots of items.
	 */
	private void loadBannerAd() {
		adContainer = findViewById(R.id.adViewMeetBot);
		BaseAdView adView = new AdView(this);
		adView.setAdUnitId(this.getResources().getString(R.string.admob_banner));
		adView.setAdSize(getAdSize());
		((RelativeLayout) adContainer).addView(adView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		adView.loadAd(adRequest);
		ArrayList<NativeAd> nativeAds =
				AdmobHelper.getInstance().getNativeAds();
		fillNativeAds(nativeAds);
	}

	/**
	 * The mode flag chooses the source: the first mode fetches this category from the server and
	 * the second reads downloads; in the third branch the flag is only queried and nothing is
	 * loaded.
	 */
	private void loadContent() {
		Log.d(logTag, "MusicActivity ===> onCreate getType = "+SharedPrefUtils.getInstance().getTypeOnlineSearchDownload());
		if (SharedPrefUtils.getInstance().isOnlineSearchTypeOne()) {
			fetchSongs(categoryPosition);
		} else if (SharedPrefUtils.getInstance().isOnlineSearchTypeTwo()) {
			showOfflineSongs();
		} else {
			SharedPrefUtils.getInstance().isOnlineSearchTypeThree();
		}
	}

	/**
	 * Must run before loadContent, because loading uses recyclerView, songAdapter, progressDialog
	 * and emptyView, which are only created here.
	 */
	private void initViews() {
		preferences = getSharedPreferences("game_preferences",
				MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		// The server-driven value replaces the default of 20 given at the field, and 15 is used
		// when the preference is missing.
		adInterval = preferences.getInt("KEY_CLICK_TO_SHOW_INTERSTITIAL_ADS_FROM_BACKEND", 15);
		ScaleInTopAnimator onTopAnimation = new ScaleInTopAnimator(new OvershootInterpolator(1));
		slidingPanel = findViewById(R.id.sliding_layout);
		slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

		final TableRow tableSet = findViewById(R.id.tableAlarm);
		final TableRow tableNoti = findViewById(R.id.tableNoti);
		final TableRow tableCopy = findViewById(R.id.tableRingtone);
		final TableRow tableRemove = findViewById(R.id.tableRemove);
		final TableRow tableContact = findViewById(R.id.tableContact);

		// The set-as-contact row is shown only below Android 11 (API 30); on newer versions it is
		// hidden.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
			tableContact.setVisibility(View.VISIBLE);
		} else {
			tableContact.setVisibility(View.GONE);
		}
		emptyView = findViewById(R.id.tv_noData);

		backButton = findViewById(R.id.img_back);
		backButton.setOnClickListener(vv -> onBackClick(vv));
		tableCopy.setOnClickListener(this);
		tableNoti.setOnClickListener(this);
		tableSet.setOnClickListener(this);
		tableRemove.setOnClickListener(this);
		tableContact.setOnClickListener(this);
		TextView textTitle = findViewById(R.id.tvTitler);
		// getExtras() must be non-null; the launching Intent is expected to carry the title and
		// the category position.
		categoryTitle = getIntent().getExtras().getString("title.category", getResources().getString(R.string.app_name));
		textTitle.setText(categoryTitle.toUpperCase());
		categoryPosition = getIntent().getExtras().getInt("position.category", Constants.ACTION_CODE_ONE);
		int orientation = getResources().getConfiguration().orientation;
		recyclerView = findViewById(R.id.rcvListRingtone);
		// Both branches lay the list out in one column: portrait uses a one-span grid and
		// landscape a plain vertical list.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
		} else {
			recyclerView.setLayoutManager(new LinearLayoutManager(this));
		}

		// The adapter is built over the same items instance that the loaders later fill, so
		// fillNativeAds can mutate it in place before notifying.
		songAdapter = new RingtoneAdapter(this, items);
		songAdapter.setListener(this);
		recyclerView.setAdapter(songAdapter);
		recyclerView.setItemAnimator(onTopAnimation);
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(getResources().getString(R.string.downloading));
		progressDialog.setMessage(getResources().getString(R.string.please_wait));
		progressDialog.setIcon(R.drawable.icon_ringtone_new_2022_144);
		progressDialog.setCanceledOnTouchOutside(false);

		backgroundImage = findViewById(R.id.background_music);
		RingtoneUtils.getInstance(this).loadThumbnail(this, backgroundImage, false);
		playerManager = SoundPlayer.getInstance();
	}


	private void onBackClick(View view) {
		onBackPressed();
	}

	/**
	 * When the sliding panel is marked open, a tap only closes it. Otherwise the tap toggles
	 * playback: a new row starts playing and records its position, while tapping the last-started
	 * row again stops it and stores the sentinel 1000.
	 */
	private void onItemClicked(int position) {
		if (preferences.getBoolean("sliding", false)) {
			slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
			preferencesEditor.putBoolean("sliding", false);
			preferencesEditor.commit();
		} else {
			songAdapter.setPlaying(false);
			songAdapter.notifyDataSetChanged();
			recyclerView.invalidate();
			if(preferences.getInt("index.click",1000) !=position){
				playSong(position);
				preferencesEditor.putInt("index.click", position);
				preferencesEditor.commit();
			}else{
				stopPlayer(position);
				preferencesEditor.putInt("index.click", 1000);
				preferencesEditor.commit();
			}
		}
	}

	/**
	 * Runs on a new worker thread so that setting the data source does not block the UI. Playback
	 * starts in onPrepared once prepareAsync finishes, and then the row's playing state is
	 * refreshed.
	 */
	private void playSong(final int position) {
		new Thread(new Runnable() {
			public void run() {
				try {
					if (playerManager.getMediaPlayer()!= null) {
						playerManager.getMediaPlayer().release();
						playerManager.setMediaPlayer(null);
						songAdapter.setPlaying(false);
					}
					// The position must point to a MusicEntity row; an ad slot would fail this
					// cast, and the exception is only printed by the catch below.
					String url= ((MusicEntity) songAdapter.getItems().get(position)).getSongUrl();
					Log.d("position",""+url);
					if (url != null && url.length() > 0) {
						playerManager.getMediaPlayer().setDataSource(url);
						playerManager.getMediaPlayer().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							@Override
							public void onPrepared(MediaPlayer mp) {
								if (playerManager.getMediaPlayer().isPlaying()) {
									playerManager.getMediaPlayer().stop();
								}
								mp.start();
								songAdapter.setPlaying(true);
								songAdapter.notifyItemChanged(position);
							}
						});
						playerManager.getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								// On completion 9999 is stored instead of the row, so the next tap
								// on the same row counts as a new row and starts playback again.
								preferencesEditor.putInt("index.click", 9999);
								preferencesEditor.apply();
								songAdapter.notifyItemChanged(position);
							}
						});
						playerManager.getMediaPlayer().prepareAsync();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Builds a lenient Gson Retrofit client on each call and asks for the category's songs with
	 * the saved key and language. The response replaces items and triggers the banner and
	 * native-ad fill.
	 */
	private void fetchSongs(int category) {
		progressDialog.show(); // Show progress dialog while fetching songs
		Gson gson = new GsonBuilder().setLenient().create();

		musicApi = new Retrofit.Builder()
				.baseUrl(Constants.BASE_URL)
				.addConverterFactory(GsonConverterFactory.create(gson))
				.build()
				.create(ApiService.class);
		Log.d(logTag, "MusicActivity ===> retrofitAPI = "+musicApi
				+ " lang_key = "+SharedPrefUtils.getInstance().getSaveLanguage());
		Call<MusicModel> call = musicApi.getSongsByCategory(category,
				5000, 0,0, SharedPrefUtils.getInstance().getSaveKey(),
				SharedPrefUtils.getInstance().getSaveLanguage());

		// enqueue runs the request off the main thread and delivers the callbacks on the main
		// thread, so dismissing the dialog and updating the adapter here is done on the UI thread.
		call.enqueue(new Callback<MusicModel>() {
			@Override
			public void onFailure(Call<MusicModel> call, Throwable t) {
				t.printStackTrace();
				// A network failure closes the progress dialog and offers the reload dialog, which
				// restarts from SplashActivity.
				progressDialog.dismiss();
				showReloadDialog();
			}

			@SuppressLint("NewApi")
			@Override
			public void onResponse(Call<MusicModel> call, Response<MusicModel> response) {
				if (response.isSuccessful()) {
					MusicModel result = response.body();
					songs = result.list;

					// The list is rebuilt from scratch on each successful response. Non-success
					// responses are handled as failures.
					items.clear();
					for (int i = 0; i < songs.size(); i++) {
						// Server URLs arrive relative, so BASE_URL is prefixed before each URL is
						// copied into a fresh row that keeps only the title and the URL.
						songs.get(i).setSongUrl(Constants.BASE_URL + songs.get(i).getSongUrl());
						MusicEntity row = new MusicEntity();
						row.setLangTitle(songs.get(i).getLangTitle());
						row.setSongUrl(songs.get(i).getSongUrl());
						if (i == 3) {
							items.add(null);
						} else {
							int index = i - 3;
							if (index > 0 && index % 10 == 0) { // Native ads
								items.add(null);
							}
						}
						items.add(row);
					}

					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					songAdapter.setItems(items);
					loadBannerAd();
				} else {
					onFailure(call, new HttpException(response));
				}
			}
		});
	}

	/**
	 * Releases and clears the shared player; the position argument is not used.
	 */
	private void stopPlayer(int position) {
		try {
			if (playerManager.getMediaPlayer() != null) {
				playerManager.getMediaPlayer().release();
				playerManager.setMediaPlayer(null);
				songAdapter.setPlaying(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Returns true when there are no rows or the position is NO_POSITION; it also creates a
	 * RingtoneUtils that reports to the adapter.
	 */
	public boolean isListEmpty(int position) {
		imageLoader = new RingtoneUtils(this);
		imageLoader.setListener(songAdapter);
		boolean isEmpty = songAdapter == null;
		if (songAdapter.getItems() == null) {
			isEmpty = true;
		}
		if (songAdapter.getItems().size() == 0) {
			isEmpty = true;
		}
		if (position == RecyclerView.NO_POSITION) {
			isEmpty = true;
		}
		return isEmpty;
	}


	/**
	 * Opens the system contact picker with request code 205; the full-screen-ads flag is set
	 * first, and the panel is hidden so it is not left open behind the picker.
	 */
	public void goToContacts() {
		Log.d(logTag, "goToContactList");
		try {
			SharedPrefUtils.getInstance().setShowFullAds(true);
			slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
			Intent contactPickerIntent = new Intent(Intent.ACTION_PICK);
			contactPickerIntent.setDataAndType(
					ContactsContract.Contacts.CONTENT_URI,
					"vnd.android.cursor.dir/contact");
			startActivityForResult(contactPickerIntent, requestCodeContacts);
		} catch (Throwable e) {
		}
	}
	/**
	 * The title comes from the type resource id and the message from resId. The panel is closed
	 * and its "sliding" flag cleared in every case, but the dialog is shown only when the screen
	 * is not in offline mode.
	 */
	public void showLoadingDialog(int type, int resId) {
		loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
		loadingDialog.setTitle(type); //set title của dialog
		loadingDialog.setMessage(this.getResources().getString(resId)); //nội dung dialog
		loadingDialog.setIcon(R.drawable.icon_ringtone_new_2022_144); //nếu bạn muốn thêm icon cho dialog
		loadingDialog.setCancelable(true);
		slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

		preferencesEditor.putBoolean("sliding", false);
		preferencesEditor.commit();
		if(!SharedPrefUtils.getInstance().isOnlineSearchTypeTwo()){
			loadingDialog.show(); //hiển thị dialog
		}
	}
	/**
	 * A null name means this app's own package. The market: URI is tried first, and the Play Store
	 * web page is used when no app handles it.
	 */
	public void openStoreListing(String apkName) {
		if (apkName == null) {
			apkName = getPackageName();
		}
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + apkName)));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + apkName)));
		}
	}
	/**
	 * Replaces each null slot, in order, with the next native ad and wraps back to the first ad
	 * when they run out; for example, 2 ads and 3 slots give ad0, ad1, ad0. With no ads the nulls
	 * stay in place.
	 */
	public void fillNativeAds(ArrayList<NativeAd> nativeAds) {
		int count = nativeAds.size();
		int len = items.size();
		int j = 0;
		for (int i = 0; i < len; i++) {
			if (j == count) {
				j = 0;
			}
			if (items.get(i) == null && !nativeAds.isEmpty()) {
				items.set(i, nativeAds.get(j));
				j++;
			}
		}
		if (songAdapter != null) {
			songAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reuses the rate-dialog layout with the rate button hidden, and picks the icon and texts for
	 * a granted or a refused permission.
	 */
	public void showPermissionResult(boolean isOk) {
		try {
			View v = getLayoutInflater().inflate(R.layout.dialog_rate, null, false);
			final AppCompatImageView img_finish = v.findViewById(R.id.img_finish);
			TextView text1 = v.findViewById(R.id.text1);
			TextView text2 = v.findViewById(R.id.text2);
			final TextView btn_ok = v.findViewById(R.id.btn_ok);
			final TextView btn_rate = v.findViewById(R.id.btn_rate);
			btn_rate.setVisibility(View.GONE);
			if (isOk) {
				img_finish.setImageDrawable(getResources().getDrawable(R.drawable.finish_white_36dp));
				text1.setText(this.getResources().getString(R.string.permission_succes));
				text2.setText(this.getResources().getString(R.string.you_accepted_permission));
			} else {
				img_finish.setImageDrawable(getResources().getDrawable(R.drawable.icon_error));
				text1.setText(this.getResources().getString(R.string.permission_refuse));
				text2.setText(this.getResources().getString(R.string.you_refuse_permission));
			}
			final AlertDialog dialog =
					new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
							.setView(v).create();
			dialog.setCancelable(false);

			btn_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View vv) {
					try {
						dialog.dismiss();
					} catch (Throwable e) {
					}
				}
			});
			dialog.show();
		} catch (Throwable e) {
		}
	}

	/**
	 * The dialog can only be left through its button, which restarts the app at SplashActivity and
	 * finishes every activity in this task.
	 */
	public void showReloadDialog() {
		try {
			View v = getLayoutInflater().inflate(R.layout.dialog_reload
					, null, false);
			final TextView btnSubmit = v.findViewById(R.id.btn_ok);

			final AlertDialog dialog =
					new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
							.setView(v).create();
			dialog.setCancelable(false);

			btnSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View vv) {
				dialog.dismiss();
					Intent intent = new Intent(MusicActivity.this, SplashActivity.class);
					startActivity(intent);
					finishAffinity();
				}
			});
			dialog.show();
		} catch (Throwable e) {
		}
	}
	/**
	 * Releases the player, then on the first back press with content and a ready interstitial
	 * shows the ad. Because canShowAd is cleared first, the call from onAdClosed takes the else
	 * branch and really leaves.
	 */
	@Override
	public void onBackPressed() {
		try {
			if (playerManager.getMediaPlayer() != null) {
				playerManager.getMediaPlayer().release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (canShowAd && !items.isEmpty() &&
				AdmobHelper.getInstance().hasInterstitial()) {
			canShowAd = false;
			AdmobHelper.getInstance().showInterstitialAd(this,
					new AdmobHelper.AdCallback() {
						@Override
						public void onAdLoaded() {
						}

						@Override
						public void onAdFailed() {
						}

						@Override
						public void onAdShown() { }

						@Override
						public void onAdClosed() {
							MusicActivity.this.onBackPressed();
						}

						@Override
						public void onAdClicked() { }
					});
		} else {
			super.onBackPressed();
		}
	}
	/**
	 * Only the imgBackSearch id is acted on here; the other views that register this listener have
	 * no branch.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.imgBackSearch) {
			onBackPressed();
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item_ringtone);
		initViews();
		// canShowAd is set only after loading, so the first onResume sees it as true and does not
		// load a second time.
		loadContent();
		canShowAd = true;
	}

	@Override
	protected void onDestroy() {
		canShowAd = false;
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * In each branch, success ends up holding the result of the last entry in grantResults; only
	 * the contacts code acts on it, by opening the picker.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		boolean success = false;
		if (requestCode == requestCodeFirst) {
			for (int result : grantResults) {
				success = result == PackageManager.PERMISSION_GRANTED;
			}

		} else if (requestCode == requestCodeSecond) {
			for (int result : grantResults) {
				success = result == PackageManager.PERMISSION_GRANTED;

			}
		} else if (requestCode == requestCodeThird) {
			for (int result : grantResults) {
				success = result == PackageManager.PERMISSION_GRANTED;

			}
		} else if (requestCode == requestCodeFourth) {
			for (int result : grantResults) {
				success = result == PackageManager.PERMISSION_GRANTED;

			}
		} else if (requestCode == requestCodeContacts) {
			for (int result : grantResults) {
				success = result == PackageManager.PERMISSION_GRANTED;
			}
			if (success) {
				goToContacts();
			}
		} else if (requestCode == requestCodeFifth) {
			for (int result : grantResults) {
				success = result == PackageManager.PERMISSION_GRANTED;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// canShowAd is false here only after onStop, since onCreate sets it true before the first
		// onResume. So this reloads an empty list, from the same source as onCreate, when the
		// screen returns, not on first launch.
		if (!canShowAd && items.isEmpty()) {
			loadContent();
		}
		canShowAd = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d(logTag, "MusicActivity ===> onStart");

	}


	@Override
	protected void onStop() {
		try {
			if (playerManager.getMediaPlayer() != null) {
				playerManager.getMediaPlayer().release();
				playerManager.setMediaPlayer(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		canShowAd = false;
		// The player is gone, so no row is playing: the next tap on any row plays.
		preferencesEditor.putInt("index.click", 1000);
		preferencesEditor.commit();
		super.onStop();
	}

	/**
	 * Opens the detail screen with the category, the chosen song's URL and the current search
	 * keyword.
	 */
	@Override
	public void onSelect(List<Object> items, int pos) {
		// NO_POSITION means no valid row. The cast below requires the row to hold a MusicEntity, not
		// an ad slot.
		if (pos == RecyclerView.NO_POSITION) {
			return;
		}
		Intent intent = new Intent(this, DetailMusicActivity.class);
		final MusicEntity item = (MusicEntity) items.get(pos);
		intent.putExtra("category_id", categoryPosition);
		intent.putExtra("music_uri", item.getSongUrl());
		intent.putExtra("str_search", searchKeyword);
		startActivity(intent);
	}

	/**
	 * Below Android 11 a tap plays only when PermissionUtils.requestPermissions returns true for
	 * write storage, request code 1999; from Android 11 on, it plays directly.
	 */
	@Override
	public void onPlay(int pos) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
			String[] permission = new String[]{
					Manifest.permission.WRITE_EXTERNAL_STORAGE
			};
			if (PermissionUtils.requestPermissions(this,
					permission, 1999)) {
				onItemClicked(pos);
			}
		} else {
			onItemClicked(pos);
		}
	}

	@Override
	public void onRemove(int index) {

	}
}
