/*
 * Shows the ringtone categories fetched from the backend. Three fixed categories are pulled out
 * into top tiles, and the rest go in a list with null slots left for native ads, which
 * setNativeAds fills later. onViewCreated wires the views and calls loadData, which sends two
 * independent requests: one builds the category list, the other stores backend app and ad settings
 * in preferences and may prompt for an update. The restore button asks for permission to write
 * system settings; when that permission is granted, a silent ringtone is installed and a timed
 * progress dialog runs before an interstitial ad. The isResumed flag is shared by the lifecycle
 * callbacks, onTopicClick and the restore flow, and decides whether onResume reloads and whether
 * that ad is shown.
 */
package com.example.tuanpc.pro.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tuanpc.pro.ApiService;
import com.example.tuanpc.pro.Constants;
import com.example.tuanpc.pro.SharedPrefUtils;
import com.example.tuanpc.pro.ads.AdmobHelper;
import com.example.tuanpc.pro.ads.AdmobHelper.AdCallback;
import com.example.tuanpc.pro.adapter.TopicAdapter;
import com.example.tuanpc.pro.model2.ApiResponse;
import com.example.tuanpc.pro.model2.AppAd;
import com.example.tuanpc.pro.data.remote.Category;
import com.example.tuanpc.pro.data.remote.CategoryResponse;
import com.example.tuanpc.pro.ringtone.RingtoneUtils;
import com.example.tuanpc.pro.ui.MusicActivity;
import com.example.tuanpc.pro.ui.SplashActivity;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ringtone2017.pro.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CategoryFragment extends Fragment implements TopicAdapter.OnTopicClickListener, View.OnClickListener {
    private RecyclerView categoryRecycler;
    /**
     * Created once in setupViews, shown at the start of every loadData and closed only when
     * categories arrive.
     */
    private ProgressDialog loadingDialog;
    /**
     * Rebuilt by each startRestore and driven by the two timers in showSuccessThenAd.
     */
    private ProgressDialog restoreDialog;

    /**
     * Registered in onCreate; launching it opens the system write-settings screen, and the result
     * goes to the callback set in registerSettingsLauncher.
     */
    ActivityResultLauncher<Intent> settingsLauncher;

    private static String TAG = "CategoryFragment";

    private Activity activity;
    /**
     * Set in onAttach and cleared in onDetach; the network callbacks test it for null so they skip
     * UI work once the fragment is detached.
     */
    private Context context;

    private TopicAdapter adapter;
    /**
     * Created in setupViews over the "game_preferences" file and committed by the settings
     * callback in loadData.
     */
    private SharedPreferences.Editor preferencesEditor;
    private SharedPreferences preferences;

    private TextView topText1;
    private TextView topText2;
    private TextView topText3;
    /**
     * True from onViewCreated or onResume until onStop, onDestroy or a topic click. While it is
     * true, onResume skips loading and a finished restore may show an interstitial.
     */
    private boolean isResumed = false;
    /**
     * Category entries in display order, with null placeholders marking native ad positions until
     * insertNativeAds puts NativeAd objects in them; loadData replaces it with a new list on every
     * call.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Categories with ids 25, 28 and 49, in the order the reply lists them; the three tiles read
     * entries 0, 1 and 2.
     */
    private List<Object> topItems = new ArrayList<>();
    private ArrayList<NativeAd> nativeAds = new ArrayList<>();

    /**
     * Converts the screen width from pixels to density-independent units and asks for an anchored
     * adaptive banner of that width; for example, 1080 px at density 2.75 gives 392 after the int
     * cast truncates.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * Shows the loading dialog and starts two asynchronous requests on one Retrofit client with
     * lenient Gson. Their callbacks run on the main thread and may finish in either order.
     */
    private void loadData() {
        // A fresh list, so this reply's categories and ad slots are not appended to those of an
        // earlier load.
        items = new ArrayList<>();
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        GsonBuilder factory = new GsonBuilder();
        Gson gsonFactoryConfig = factory.setLenient()
                .create();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gsonFactoryConfig))
                .build();

        ApiService api = retrofit.create(ApiService.class);
        Call<CategoryResponse> categoriesCall = api.getCategories(3, SharedPrefUtils.getInstance().getSaveKey(), SharedPrefUtils.getInstance().getSaveLanguage());
        categoriesCall.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, " getAPI Topic success");
                    List<Category> categories = response.body().getCategories();
                    // An empty list for the saved language switches the saved language to English
                    // for good and loads again; an empty English list is shown as it is.
                    if (categories.isEmpty() && !"en".equals(SharedPrefUtils.getInstance().getSaveLanguage())) {
                        // Neu danh sach trong goi thi lay ra tu English
                        SharedPrefUtils.getInstance().setSaveLanguage("en");
                        // The new call shows the loading dialog again and sends both requests
                        // again, including the settings request.
                        loadData();
                    } else {
                        // Slot placement uses i, the position in the reply, so top categories
                        // still count. With none of the top ids among the first 14 entries, a null
                        // goes before reply entry 3 and before entry 13 (index 10), so ads take
                        // items positions 3 and 14; later slots come before entries 23, 33 and so
                        // on. A slot is only added when the entry at that position is not a top
                        // category.
                        for (int i = 0; i < categories.size(); i++) {
                            if (categories.get(i).getId() == 25) {
                                // A top id absent from the reply leaves that tile's text as the
                                // layout set it.
                                topText1.setText(categories.get(i).getLangTitle().toUpperCase());
                                topItems.add(categories.get(i));
                            }
                            else  if (categories.get(i).getId() == 28) {
                                topText2.setText(categories.get(i).getLangTitle().toUpperCase());
                                topItems.add(categories.get(i));
                            }
                            else  if (categories.get(i).getId() == 49) {
                                topText3.setText(categories.get(i).getLangTitle().toUpperCase());
                                topItems.add(categories.get(i));
                            }
                            else {
                                // Add 1 vi tri de hien thi Native cho lan dau tien
                                if (i == 3)
                                    items.add(null);
                                else {
                                    int index = i - 3;
                                    // Them vi tri de hien thi Native cho nhung lan khong phai dau tien
                                    if (index > 0 && index % 10 == 0)
                                        items.add(null);
                                }
                                items.add(categories.get(i));
                            }
                        }

                        // The dialog is dismissed only while attached, but setItems runs either
                        // way.
                        if (context != null) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                        adapter.setItems(items);
                    }
                } else {
                    // A non-2xx reply is sent into the failure path as an HttpException, so both
                    // cases show the same error text.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                if (context != null) {
                    if (!isDetached()) {
                        // The loading dialog stays open with its title and message switched to the
                        // error text; nothing in this method retries.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.setTitle(getResources().getString(R.string.error_load_data));
                            loadingDialog.setMessage(getResources().getString(R.string.check_internet_and_wait));
                        }
                        t.printStackTrace();
                    }
                }
            }
        });

        // Sent right after the category request and does not wait for it.
        Call<ApiResponse> call = api.getSettings(7, SharedPrefUtils.getInstance().getSaveKey());
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // Only the first ad entry is used, and an error reply or a null or empty list
                // leaves the stored values unchanged.
                if (!response.isSuccessful())
                    return;
                List<AppAd> appAds = response.body().data.settings;
                if (appAds == null || appAds.isEmpty())
                    return;
                AppAd app = appAds.get(0);
                if (app == null)
                    return;
                Log.d(TAG, "getAPI AppAds success = " + appAds.get(0).toString());

                preferencesEditor.putString("KEY_URL_ICON_FROM_BACKEND", app.getIcon());
                preferencesEditor.putString("KEY_URL_APP_FROM_BACKEND", app.getLinkApp());
                preferencesEditor.putString("KEY_TITLE_APP_FROM_BACKEND", app.getTitle());
                preferencesEditor.putString("KEY_RATING_APP_FROM_BACKEND", app.getRating());
                preferencesEditor.putString("KEY_INSTALL_APP_FROM_BACKEND", app.getInstall());
                preferencesEditor.putString("KEY_SHOW_ADS_FROM_BACKEND", app.getShowAds());
                preferencesEditor.putInt("KEY_DISTANCE_ADS_FROM_BACKEND", app.getSkipAds());
                preferencesEditor.putInt("KEY_CLICK_TO_SHOW_INTERSTITIAL_ADS_FROM_BACKEND",  app.getClick());
                preferencesEditor.putInt("KEY_RATE_APP_FROM_BACKEND", app.getRate());
                preferencesEditor.putString("KEY_MAINTAIN_APP_FROM_BACKEND", app.getMaintain());
                preferencesEditor.putString("KEY_VERSION", app.getVersion());
                preferencesEditor.putString("KEY_PACKAGE", app.getPackageName());
                preferencesEditor.putString("KEY_CONTENT", app.getContent());
                preferencesEditor.putString("KEY_TEXT_1", app.getText1());
                preferencesEditor.putString("KEY_TEXT_2", app.getText2());
                // commit writes synchronously, so these keys hold the new values once it returns.
                preferencesEditor.commit();

                // Check update version theo file setting
                int version = 100;
                // Fallbacks for unparsable fields: version 100 stays below the update threshold,
                // so no prompt appears. Parsing runs in order, so if the version parses but the
                // rating does not, the parsed version is kept and the rating stays 45.
                int rateApp = 45;
                try {
                    version = Integer.parseInt(app.getVersion());
                    rateApp = Integer.parseInt(app.getRating());
                }catch (Exception e){ }
                // The parsed rating field, not a separate interval field, is what goes into
                // AdmobHelper.reloadIntervalSeconds.
                AdmobHelper.reloadIntervalSeconds = rateApp;
                // The update prompt needs the screen: a reply that comes after the fragment has
                // left it stops here.
                if (context == null)
                    return;

                String linkApp = app.getPackageName();
                final String contentApp = app.getContent();
                final String appTitle = app.getTitle();
                final String textApp1 = app.getText1();
                // When the app_langguage string is "vi" the backend content is the message,
                // otherwise the backend title. Either falls back to the stored update request text
                // when it is null or empty.
                String message = context != null ? context.getResources().getString(R.string.app_langguage) : "en";
                if (message.equals("vi")) {
                    if (contentApp != null) {
                        if (contentApp.length() > 0)
                            message = contentApp;
                        else message = getResources().getString(R.string.update_request_message);
                    } else message = getResources().getString(R.string.update_request_message);
                } else {
                    if (appTitle != null) {
                        if (appTitle.length() > 0)
                            message = appTitle;
                        else message = getResources().getString(R.string.update_request_message);
                    } else message = getResources().getString(R.string.update_request_message);
                }

                // A backend version of "314" shows the prompt; "313" or an unparsable value does
                // not.
                if (version > 313) {
                    new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                            .setTitle(getResources().getString(R.string.update_request_title))
                            .setMessage(message)
                            .setPositiveButton(getResources().getString(R.string.update_ok), (dialog, which) -> {

                                // Opens the store page for the backend package name, or this app's
                                // own page when that name is null.
                                openAppStore(linkApp);
                            })
                            .setNegativeButton(getResources().getString(R.string.update_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Declining closes the activity only when the backend text1
                                    // value is exactly "true"; otherwise just the dialog closes.
                                    if ("true".equals(textApp1)) {
                                        getActivity().finish();
                                    }
                                }
                            }).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Must run in onCreate, since activity result launchers have to be registered before the
     * fragment is started. The callback clears the show-full-ads flag set in openWriteSettings,
     * then starts the restore only if write-settings permission is now granted, whatever the
     * result code.
     */
    private void registerSettingsLauncher() {
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @SuppressLint("ShowToast")
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onActivityResult(ActivityResult result) {
                SharedPrefUtils.getInstance().setShowFullAds(false);
                // Settings.System.canWrite exists from API 23, matching the RequiresApi mark.
                if (Settings.System.canWrite(requireContext())) {
                    Intent data = result.getData();
                    Log.d(TAG, "registerForActivityResult => onActivityResult result.getResultCode = " + result.getResultCode() + " Settings.System.canWrite = true + intent = " + data);
                    startRestore();
                } else {
                    Intent data = result.getData();
                    Log.d(TAG, "registerForActivityResult => onActivityResult result.getResultCode = " + result.getResultCode() + " Settings.System.canWrite = false + intent = " + data);
                }
            }
        });
    }

    private void setupViews(View view) {
        preferences = getActivity()
                .getSharedPreferences("game_preferences", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        int orientation = getResources().getConfiguration().orientation;
        categoryRecycler = view.findViewById(R.id.recyclerCategory);
        // Either way the list is one column wide: a one-column grid in portrait, a vertical linear
        // list otherwise.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            categoryRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        } else {
            categoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        // The adapter starts with the items list as it is now; because loadData later replaces the
        // field, new content reaches the adapter through setItems.
        adapter = new TopicAdapter(requireContext(), items);
        adapter.setOnTopicClickListener(CategoryFragment.this);
        categoryRecycler.setAdapter(adapter);

        loadingDialog = new ProgressDialog(requireContext());
        loadingDialog.setTitle(R.string.get_data);
        loadingDialog.setMessage(getResources().getString(R.string.get_data_content));
        loadingDialog.setIcon(R.drawable.icon_ringtone_new_2022_144);
        // Only outside touches are disabled, so a back press can still close it.
        loadingDialog.setCanceledOnTouchOutside(false);

        view.findViewById(R.id.btnRestore).setOnClickListener(this);
        topText1 = view.findViewById(R.id.tv_1);
        topText2 = view.findViewById(R.id.tv_2);
        topText3 = view.findViewById(R.id.tv_3);
        view.findViewById(R.id.frm1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until the reply has supplied at least one top category; the
                // ACTION_CODE_THREE check and the extras match onTopicClick.
                if (topItems.isEmpty())
                    return;
                Category category = (Category) topItems.get(0);
                if (category.getId() == Constants.ACTION_CODE_THREE) {
                    openAppStore(category.getLinkApp());
                } else {
                    SharedPrefUtils.getInstance().setTypeOnlineSearchDownload(Constants.ONLINE_SEARCH_TYPE_ONE);
                    Intent intent = new Intent(requireContext(), MusicActivity.class);
                    intent.putExtra("title.category", category.getLangTitle());
                    intent.putExtra("position.category", category.getId());
                    startActivity(intent);
                }
            }
        });

        view.findViewById(R.id.frm2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs at least two top categories in the reply.
                if (topItems.size() < 2)
                    return;
                Category category = (Category) topItems.get(1);
                if (category.getId() == Constants.ACTION_CODE_THREE) {
                    openAppStore(category.getLinkApp());
                } else {
                    SharedPrefUtils.getInstance().setTypeOnlineSearchDownload(Constants.ONLINE_SEARCH_TYPE_ONE);
                    Intent intent = new Intent(requireContext(), MusicActivity.class);
                    intent.putExtra("title.category", category.getLangTitle());
                    intent.putExtra("position.category", category.getId());
                    startActivity(intent);
                }
            }
        });

        view.findViewById(R.id.frm3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs all three top categories in the reply.
                if (topItems.size() < 3)
                    return;
                Category category = (Category) topItems.get(2);
                if (category.getId() == Constants.ACTION_CODE_THREE) {
                    openAppStore(category.getLinkApp());
                } else {
                    SharedPrefUtils.getInstance().setTypeOnlineSearchDownload(Constants.ONLINE_SEARCH_TYPE_ONE);
                    Intent intent = new Intent(requireContext(), MusicActivity.class);
                    intent.putExtra("title.category", category.getLangTitle());
                    intent.putExtra("position.category", category.getId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Keeps restoreDialog up for about 2 s, retitles it to the success text, keeps it up about 2.5
     * s more, then dismisses it. Calling show on each 500 ms tick while it is already showing does
     * not open a second dialog.
     */
    private void showSuccessThenAd() {
        new CountDownTimer(2000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                restoreDialog.show();
            }

            @Override
            public void onFinish() {
                restoreDialog.setTitle(getResources().getString(R.string.success));
                new CountDownTimer(2500, 500) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        restoreDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        restoreDialog.dismiss();
                        // The interstitial appears only if the fragment is still resumed after
                        // both timers; a stop or a topic click in between clears isResumed and
                        // skips it. The ad callbacks do nothing.
                        if (isResumed) {
                            AdmobHelper.getInstance().showInterstitialAd(getActivity(), new AdCallback() {
                                @Override
                                public void onAdLoaded() {
                                }

                                @Override
                                public void onAdClicked() {
                                }

                                @Override
                                public void onAdFailed() {
                                }

                                @Override
                                public void onAdClosed() {
                                }

                                @Override
                                public void onAdShown() {
                                }
                            });
                        }

                    }
                }.start();
            }
        }.start();
    }

    /**
     * Fills each null slot in items with the next native ad, wrapping to the first ad when the
     * list runs out: with 2 ads and 3 slots, the slots get ad 0, ad 1 and ad 0. Slots already
     * filled are no longer null and are left alone.
     */
    private void insertNativeAds() {
        int adCount = items.size();
        Log.d("AdmobHelp", " nativeAdsList ----> = " + nativeAds.size());
        for (int i = 0, j = 0; i < adCount; ++i) {
            if (j == nativeAds.size())
                j = 0;
            if (items.get(i) == null) {
                items.set(i, nativeAds.get(j));
                ++j;
            }

        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private void openWriteSettings(int type) {
        // Set before leaving for the system screen; the launcher callback clears it.
        SharedPrefUtils.getInstance().setShowFullAds(true);
        Intent writeSettingsIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        writeSettingsIntent.putExtra("type_ringtone", type);
        // The package URI opens the permission page for this app directly.
        writeSettingsIntent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        settingsLauncher.launch(writeSettingsIntent);
    }

    /**
     * Builds a new non-cancelable dialog on each call, installs the silent ringtone on the main
     * thread before any dialog is shown, then starts the timed success sequence.
     */
    private void startRestore() {
        restoreDialog = new ProgressDialog(requireContext(), R.style.MyAlertDialogStyle);
        restoreDialog.setTitle(getResources().getString(R.string.restore_title));
        restoreDialog.setMessage(getResources().getString(R.string.restore_content));
        restoreDialog.setIcon(R.drawable.icon_ringtone_new_2022_144);
        restoreDialog.setCancelable(false);

        RingtoneUtils ringtoneUtils = new RingtoneUtils(requireContext());
        ringtoneUtils.installSilentRingtone();

        // Success
        showSuccessThenAd();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here, before any view exists, so the launcher is ready when the restore
        // button is tapped.
        registerSettingsLauncher();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With onStop, keeps a leftover restore timer from showing the interstitial once the
        // fragment is gone.
        isResumed = false;
    }

    @Override
    public void onTopicClick(int pos) {
        // A position of NO_POSITION opens the reload dialog instead of a category.
        if (pos == RecyclerView.NO_POSITION) {
            showReloadDialog();
        } else {
            // Bat sukien neu van tin online neu ko thi open market
            Category category = (Category) items.get(pos);
            // Id ACTION_CODE_THREE opens the store with the entry's own link instead of the music
            // list. For other entries, the category id is sent as "position.category".
            if (category.getId() == Constants.ACTION_CODE_THREE) {
                openAppStore(category.getLinkApp());
            } else {
                SharedPrefUtils.getInstance().setTypeOnlineSearchDownload(Constants.ONLINE_SEARCH_TYPE_ONE);
                Intent intent = new Intent(requireContext(), MusicActivity.class);
                intent.putExtra("title.category", category.getLangTitle());
                intent.putExtra("position.category", category.getId());
                startActivity(intent);
            }
        }
        // Cleared so that a later onResume with an empty list reloads, and an interstitial pending after
        // a restore is skipped.
        isResumed = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRestore:
                // The path for this button is openWriteSettings, then the system screen, then the
                // launcher callback, then startRestore if permission was granted.
                openWriteSettings(Constants.SAVE_TYPE_777);
                break;
            default:
                break;
        }
    }

    /**
     * Tries the store app's market: URI first and falls back to the web page when no activity
     * handles it; a null package means this app's own page.
     */
    public void openAppStore(String appPackage) {
        if (appPackage == null)
            appPackage = getActivity().getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackage)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)));
        }
    }

    @Override
    public void onResume() {
        // Loads only when the flag is clear and items is empty. On first start, onViewCreated sets
        // the flag and loads, so this skips. After onStop the flag is false, and a return reloads
        // only if the list is still empty.
        if (!isResumed) {
            if (items.isEmpty()) {
                loadData();
            }
        }
        // Set before super.onResume so that, from here on, a finished restore may show its
        // interstitial.
        isResumed = true;
        super.onResume();
    }

    /**
     * Replaces the stored ads and fills the current slots at once. If called before categories
     * arrive, no slots exist yet and nothing is filled.
     */
    public void setNativeAds(ArrayList<NativeAd> nativeAdsList) {
        nativeAds = nativeAdsList;
        insertNativeAds();
    }

    /**
     * Shows a non-cancelable dialog whose OK button restarts the app at SplashActivity; any error
     * while building or showing the dialog is swallowed.
     */
    public void showReloadDialog() {
        try {
            LayoutInflater inflater = getLayoutInflater();
            View alertLayout = inflater.inflate(R.layout.dialog_reload, null, false);
            TextView okButton = alertLayout.findViewById(R.id.btn_ok);

            final AlertDialog dialog = new AlertDialog.Builder(requireContext(),
                    R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setView(alertLayout).create();

            dialog.setCancelable(false);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intentMain = new Intent(requireContext(), SplashActivity.class);
                    startActivity(intentMain);
                    // finishAffinity closes this activity and those below it in the task that
                    // share its affinity, so only the new splash screen is left.
                    requireActivity().finishAffinity();
                }
            });
            dialog.show();
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared here so that coming back can reload an empty list and a pending restore skips
        // its interstitial.
        isResumed = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before loadData so a following onResume does not load a second time.
        isResumed = true;
        // setupViews must run first: loadData uses the dialog, adapter, tile text views and
        // preferences editor that it creates.
        setupViews(view);
        loadData();
    }

}
