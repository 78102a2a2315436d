/*
 * Robolectric smoke test that builds the application and takes each screen through setup with the
 * extras its callers pass; any exception during startup fails it. MusicActivity must load at least
 * one song and show its title in upper case. SearchActivity must have adapters on both lists. The
 * splash, main and detail screens only need to start.
 */
package com.example.tuanpc.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tuanpc.pro.search.SearchActivity;
import com.example.tuanpc.pro.ui.DetailMusicActivity;
import com.example.tuanpc.pro.ui.MainActivity;
import com.example.tuanpc.pro.ui.MusicActivity;
import com.example.tuanpc.pro.ui.SplashActivity;
import com.ringtone2017.pro.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * waitFor comes from AppTestBase.
 */
public class AppStartTest extends AppTestBase {

    @Test
    public void applicationStartsAndEveryScreenOpens() {
        AndGApp app = (AndGApp) RuntimeEnvironment.getApplication();
        // The running application must be the same object AndGApp exposes statically.
        assertSame(app, AndGApp.getInstance());
        assertNotNull(AndGApp.getAppContext());

        // as CategoryFragment opens it
        Intent music = new Intent(app, MusicActivity.class)
                .putExtra(Constants.TITLE_CATEGORY_KEY, "Popular").putExtra(Constants.POSITION_CATEGORY_KEY, 56);
        MusicActivity musicActivity = Robolectric.buildActivity(MusicActivity.class, music).setup().get();
        RecyclerView songs = musicActivity.findViewById(R.id.rcvListRingtone);
        // Polls until the adapter holds songs, since the list fills after setup returns.
        waitFor(() -> songs.getAdapter().getItemCount() > 0);
        // The title extra "Popular" must be shown as "POPULAR".
        assertEquals("POPULAR", ((TextView) musicActivity.findViewById(R.id.tvTitler)).getText().toString());

        // as the main screen opens it
        Intent search = new Intent(app, SearchActivity.class)
                .putExtra(Constants.POSITION_CATEGORY_KEY, Constants.ACTION_CODE_ONE);
        SearchActivity searchActivity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        RecyclerView suggestions = searchActivity.findViewById(R.id.rcv_search_suggestion);
        assertNotNull(suggestions.getAdapter());
        assertNotNull(((RecyclerView) searchActivity.findViewById(R.id.rcvListRingtone)).getAdapter());

        Robolectric.buildActivity(SplashActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The last URL segment, sunny-morning.mp3, gives the detail screen the title
        // sunny-morning.
        Intent detail = new Intent(app, DetailMusicActivity.class)
                .putExtra("music_uri", Constants.BASE_URL + "files/mp3/sunny-morning.mp3");
        Robolectric.buildActivity(DetailMusicActivity.class, detail).setup();
    }
}
