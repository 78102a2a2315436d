/*
 * Shows other apps from a promotions endpoint as a single-column list and opens the store page of
 * the one tapped. onViewCreated binds the views, sets the layout manager and starts the request.
 * The reply turns each app into a Category row, skips this app's own package and any entry whose
 * status is "0", and installs a new TopicAdapter. A tap reads the Category at that position in
 * displayList, opens its store page and logs an analytics event.
 */
package com.example.tuanpc.pro.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.tuanpc.pro.AnalyticsLogger;
import com.example.tuanpc.pro.ApiService;
import com.example.tuanpc.pro.Constants;
import com.example.tuanpc.pro.SharedPrefUtils;
import com.example.tuanpc.pro.adapter.TopicAdapter;
import com.example.tuanpc.pro.data.remote.Category;
import com.example.tuanpc.pro.data.remote.AppItem;
import com.example.tuanpc.pro.data.remote.AppListResponse;
import com.ringtone2017.pro.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MoreAppFragment extends Fragment implements TopicAdapter.OnTopicClickListener {

    Context context;

    /**
     * appList holds the raw reply, while displayList holds only the Category rows shown, so
     * adapter positions index displayList.
     */
    private List<AppItem> appList = new ArrayList<>();
    private List<Object> displayList = new ArrayList<>();

    @BindView(R.id.recyclerview_more_app)
    RecyclerView recyclerview_more_app;

    TopicAdapter adapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        return inflater.inflate(R.layout.fragment_more_app, container, false);
    }

    /**
     * Opens the store page for a package, using this app's own package when given null. The market
     * scheme is tried first; when no app handles it, an ActivityNotFoundException sends it to the
     * web store page instead.
     */
    public void openStore(String app) {
        if (app == null) {
            app = getActivity().getPackageName();
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + app)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + app)));
        }
    }

    /**
     * Refills displayList from the reply, then shows it through a new adapter.
     */
    private void loadMoreApps(){

        // A lenient Gson converter lets replies that are not strict JSON still parse; a new
        // Retrofit client is built on each load.
        GsonBuilder factory = new GsonBuilder().setLenient();
        Gson config = factory.create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(config))
                .build();

        ApiService apiService = retrofit.create(ApiService.class);
        apiService.getPromotions(1, SharedPrefUtils.getInstance().getSaveKey()).enqueue(new Callback<AppListResponse>() {
            @Override
            public void onResponse(Call<AppListResponse> call, Response<AppListResponse> response) {
                // An unsuccessful reply is ignored and a failure is only logged; in both cases the
                // list stays as it was.
                if(response.isSuccessful()) {
                    AppListResponse appListResponse = response.body();
                    appList = appListResponse.getApps();
                    // The list outlives the view, so a re-created view loads into an empty one.
                    displayList.clear();

                    for (int i = 0; i < appList.size(); i++){

                        // Skip this app itself
                        if (!appList.get(i).getPackageName().equals(context.getPackageName())) {

                            Log.d("RingDev38","getMoreAppList " +  appList.get(i).toString());
                            Category category = new Category();
                            // Every row gets ACTION_CODE_THREE as its id.
                            category.setId(Constants.ACTION_CODE_THREE);
                            category.setIcon(appList.get(i).getIcon());
                            category.setLargeImage(appList.get(i).getLargeImage());
                            boolean visible = false;
                            // Without a saved language the base name, title and status are used,
                            // and with one the language fields. A status of "0" hides the app, so
                            // a langStatus of "0" skips it even when status is "1".
                            if (SharedPrefUtils.getInstance().getSaveLanguage() == null) {
                                category.setName(appList.get(i).getName());
                                category.setLangTitle(appList.get(i).getTitle());
                                visible = !appList.get(i).getStatus().equals("0");
                            } else {
                                category.setName(appList.get(i).getLangName());
                                category.setLangTitle(appList.get(i).getLangTitle());
                                visible = !appList.get(i).getLangStatus().equals("0");
                            }
                            // The package name becomes the row's link, which onTopicClick passes
                            // to openStore.
                            category.setLinkApp(appList.get(i).getPackageName());
                            if (visible) {
                                displayList.add(category);
                            }
                        }
                    }

                    Log.d("RingDev38","listCategoryNative " +  displayList.size());

                    // A new adapter is made for each reply and set on the list.
                    adapter = new TopicAdapter(context, displayList);
                    adapter.setOnTopicClickListener(MoreAppFragment.this);
                    recyclerview_more_app.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<AppListResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * A one-span grid in portrait and a linear list otherwise both give a single column; the view
     * is looked up again by the same id ButterKnife used.
     */
    private void initRecycler(View view) {
        int orientation = getResources().getConfiguration().orientation;
        recyclerview_more_app = view.findViewById(R.id.recyclerview_more_app);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerview_more_app.setLayoutManager(new GridLayoutManager(getActivity(),1));
        } else {
            recyclerview_more_app.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before initRecycler and the load, whose reply uses recyclerview_more_app.
        ButterKnife.bind(this, view);

        initRecycler(view);
        loadMoreApps();
    }

    @Override
    public void onTopicClick(int position) {
        // The position indexes displayList, which holds only Category rows, so the cast holds.
        Category category = (Category) displayList.get(position);
        openStore(category.getLinkApp());
        AnalyticsLogger.logCustomEvent(context, AnalyticsLogger.clickMoreAppEvent, category.getLinkApp());
    }
}
