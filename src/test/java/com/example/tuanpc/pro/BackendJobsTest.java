/*
 * Exercises the app's screens against the local MusicBackend that the base class starts for each
 * test and points Constants.BASE_URL at. Each test builds an activity with Robolectric, uses
 * waitFor until the network reply reaches the UI or shared preferences, then checks adapter
 * contents, dialogs, started intents and stored settings. serveWith varies what the server replies
 * by rewriting its JSON data and restarting it. Appending "gone/" to the base URL gives error
 * replies. The base class's @After stops whichever server the backend field holds at the end.
 */
package com.example.tuanpc.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tuanpc.pro.adapter.RingtoneAdapter;
import com.example.tuanpc.pro.ads.AdmobHelper;
import com.example.tuanpc.pro.model.music.MusicEntity;
import com.example.tuanpc.pro.search.SearchActivity;
import com.example.tuanpc.pro.ui.DetailMusicActivity;
import com.example.tuanpc.pro.ui.MainActivity;
import com.example.tuanpc.pro.ui.MusicActivity;
import com.ringtone2017.pro.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import backend.MusicBackend;
import okhttp3.FormBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BackendJobsTest extends AppTestBase {

    /**
     * Mode 0 is MODE_PRIVATE; the settings reply and the playback click state are read back from
     * this file.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREFERENCES_NAME, 0);
    }

    /**
     * The cast throws ClassCastException for any view that is not a TextView, so a row with
     * another layout fails the test at once.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Restarts the backend over its data file, each text of a pair replaced by the next. */
    private void serveWith(String... replacements) throws Exception {
        String json = Files.readString(Paths.get(MusicBackend.DATA_FILE));
        // The arguments are taken as (old, new) pairs, applied in order, each to the result of the
        // previous one. For example, ("\"7\": {", "\"8\": {") renames one key. An odd count makes
        // replacements[i + 1] run past the array and throw.
        for (int i = 0; i < replacements.length; i += 2) {
            json = json.replace(replacements[i], replacements[i + 1]);
        }
        // The edited JSON goes to a new temp file, so MusicBackend.DATA_FILE itself is left as it
        // was.
        Path data = Files.createTempFile("music-data", ".json");
        Files.writeString(data, json);
        // The new server is given port 0 and so takes any free port. BASE_URL must be reassigned,
        // or the app would keep calling the stopped server.
        backend.stop();
        backend = new MusicBackend(data, 0);
        Constants.BASE_URL = backend.baseUrl();
    }

    private static RecyclerView listOf(MainActivity main, int tab, int listId) {
        // Fragments are picked by their index in the manager's list, so a tab number only works if
        // fragments were added in tab order. requireView throws if the fragment has no view yet.
        Fragment fragment = main.getSupportFragmentManager().getFragments().get(tab);
        return fragment.requireView().findViewById(listId);
    }

    @Test
    public void categoriesFillTopSlotsAndListAndATapOpensTheCategory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = listOf(main, 0, R.id.recyclerCategory);
        // Categories arrive on a network thread, so the adapter starts empty and is filled once
        // the reply is handled on the main looper.
        waitFor(() -> list.getAdapter().getItemCount() > 0);

        assertEquals("TOP HITS", text(main.findViewById(R.id.tv_1)));
        assertEquals("NEW RINGTONES", text(main.findViewById(R.id.tv_2)));
        assertEquals("FUNNY", text(main.findViewById(R.id.tv_3)));
        // Popular, Classic, Nature, ad slot, Piano, Love, Coming soon
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals(1, list.getAdapter().getItemViewType(3));

        // row lays the list out first, so the view holder for position 0 exists before it is
        // clicked.
        row(list, 0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MusicActivity.class.getName(), intent.getComponent().getClassName());
        // A default of 0 means a missing extra fails this check instead of passing.
        assertEquals(56, intent.getIntExtra(Constants.POSITION_CATEGORY_KEY, 0));
        assertEquals("Popular", intent.getStringExtra(Constants.TITLE_CATEGORY_KEY));
    }

    @Test
    public void settingsLandInPrefsAndSetTheAdInterval() throws Exception {
        // The interval starts at a value other than the 20 the settings reply carries, so the
        // later check proves the reply changed it.
        AdmobHelper.reloadIntervalSeconds = 15;
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> prefs().getString(Constants.KEY_CONTENT, null) != null);

        assertEquals("love-piano-funny-rain-morning", prefs().getString(Constants.KEY_CONTENT, null));
        assertEquals("313", prefs().getString(Constants.KEY_VERSION, null));
        assertEquals(20, AdmobHelper.reloadIntervalSeconds);
        // Version 313 must raise no AlertDialog; the next test shows that a higher version does.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof AlertDialog);
        }

        // an error reply, or one with no settings, leaves the stored values as they are
        prefs().edit().clear().commit();
        // The app's settings request now goes to a path that the backend answers with an error.
        Constants.BASE_URL = backend.baseUrl() + "gone/";
        Robolectric.buildActivity(MainActivity.class).setup();
        // settle runs the looper for a second, so the error reply is handled before the next
        // activity starts.
        settle();
        // serveWith also resets BASE_URL to the new server, which undoes the "gone/" path. The
        // renamed key gives the reply with no settings from the comment above.
        serveWith("\"7\": {", "\"8\": {");
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // The preferences were cleared before both runs, so a null here shows that neither reply
        // wrote anything.
        assertNull(prefs().getString(Constants.KEY_CONTENT, null));
    }

    @Test
    public void aVersionAbove313RaisesTheUpdateDialog() throws Exception {
        // The second pair replaces the whole text1 line with nothing, which gives the case the
        // cancel check below relies on.
        serveWith("\"version\": \"313\"", "\"version\": \"314\"", "\"text1\": \"false\",", "");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Ringtones 2017 has a new version", text(dialog.findViewById(android.R.id.message)));
        // with no text1, cancel only closes the dialog
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The click's dismissal is posted to the main looper, so the looper is idled before the
        // dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // a reply that comes after the screen has gone raises nothing
        CountDownLatch replies = new CountDownLatch(1);
        // A second HTTP server on loopback relays each request to the backend, delaying only the
        // reply.
        HttpServer gate = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A cached pool lets each exchange block on the latch on its own thread. With the server's
        // default executor, one waiting handler would hold up every other request.
        gate.setExecutor(Executors.newCachedThreadPool());
        gate.createContext("/", exchange -> {
            // The backend request is made before the wait, so only sending the reply is delayed.
            // substring(1) drops the path's leading slash because baseUrl already ends with one.
            try (InputStream in = new URL(backend.baseUrl() + exchange.getRequestURI().toString().substring(1)).openStream()) {
                replies.await();
                byte[] body = in.readAllBytes();
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } catch (InterruptedException e) {
                // The handler's handle method may throw only IOException, so the interrupt is
                // wrapped in one.
                throw new IOException(e);
            }
            exchange.close();
        });
        gate.start();
        Constants.BASE_URL = "http://127.0.0.1:" + gate.getAddress().getPort() + "/";
        // The preferences are cleared so that KEY_VERSION appearing later proves the late reply
        // was processed.
        prefs().edit().clear().commit();
        // This clears the dialogs from the first half, so getLatestDialog sees only what the late
        // reply might raise.
        ShadowDialog.reset();
        // The screen runs through to destroy while the gate still withholds the reply.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        replies.countDown();
        // The stored version shows that the late reply was handled even though no dialog followed.
        waitFor(() -> prefs().getString(Constants.KEY_VERSION, null) != null);
        gate.stop(0);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void musicActivityListsPlaysStopsAndOpensTheDetail() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MusicActivity.class)
                .putExtra(Constants.TITLE_CATEGORY_KEY, "Top hits").putExtra(Constants.POSITION_CATEGORY_KEY, 25);
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class, start).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcvListRingtone);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        RingtoneAdapter adapter = (RingtoneAdapter) list.getAdapter();
        // four songs with an ad slot before the fourth
        assertEquals(5, adapter.getItemCount());
        String url = ((MusicEntity) adapter.getItems().get(0)).getSongUrl();
        // The expected URL is built from the current BASE_URL, whose port differs from run to run.
        assertEquals(Constants.BASE_URL + "files/mp3/top-beat.mp3", url);

        // This registers the URL with ShadowMediaPlayer as 1000 ms long with no preparation delay,
        // so the player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        row(list, 0).findViewById(R.id.imgRingtonePlay).performClick();
        // Playback starts after the player prepares, so the test waits for isPlaying instead of
        // checking at once.
        waitFor(adapter::isPlaying);
        assertEquals(0, prefs().getInt(Constants.INDEX_CLICK_KEY, -1));
        row(list, 0).findViewById(R.id.imgRingtonePlay).performClick();
        assertFalse(adapter.isPlaying());
        // After the second click stops playback, the stored value is 1000, the same as the
        // duration registered above.
        assertEquals(1000, prefs().getInt(Constants.INDEX_CLICK_KEY, -1));

        row(list, 0).findViewById(R.id.imgRingtoneSelect).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailMusicActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(url, detail.getStringExtra("music_uri"));
    }

    @Test
    public void searchSuggestsFromStoredContentAndListsMatches() {
        // The stored content gives the two suggestions checked below, "love" and "piano", in that
        // order.
        prefs().edit().putString(Constants.KEY_CONTENT, "love-piano").commit();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(Constants.POSITION_CATEGORY_KEY, Constants.ACTION_CODE_ONE);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, start).setup().get();
        RecyclerView suggestions = activity.findViewById(R.id.rcv_search_suggestion);
        assertEquals(2, suggestions.getAdapter().getItemCount());
        assertEquals("piano", text(row(suggestions, 1)));

        // Tapping a suggestion runs a search for its text.
        row(suggestions, 1).performClick();
        RecyclerView results = activity.findViewById(R.id.rcvListRingtone);
        waitFor(() -> results.getAdapter().getItemCount() > 0);
        RingtoneAdapter adapter = (RingtoneAdapter) results.getAdapter();
        assertEquals(1, adapter.getItemCount());
        assertEquals("Piano Night", ((MusicEntity) adapter.getItems().get(0)).getLangTitle());

        SearchView searchView = activity.findViewById(R.id.search_view);
        // Passing true submits the query, as pressing search on the keyboard would.
        searchView.setQuery("no such tone", true);
        TextView noData = activity.findViewById(R.id.tv_noData);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.not_found_data), text(noData));

        // an error reply closes the loading dialog
        Constants.BASE_URL = backend.baseUrl() + "gone/";
        searchView.setQuery("piano", true);
        // The dialog is taken right after the submit, while it is the latest, so the wait below
        // watches the loading dialog itself.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());

        // The ApiService call is built but never sent: request() yields the OkHttp request, so the
        // form field order can be read. name(3) is the fourth field. Because nothing is sent, the
        // "gone/" base URL does not matter here.
        FormBody form = (FormBody) new Retrofit.Builder().baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class)
                .searchSongs("piano", 1000, 0, 0, "", "").request().body();
        assertEquals("type", form.name(3));
    }

    @Test
    public void ringtonesTabListsCategory56AndItsSearchBoxSearches() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = listOf(main, 1, R.id.recycler_music);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        RingtoneAdapter adapter = (RingtoneAdapter) list.getAdapter();
        // five songs with an ad slot before the fourth
        assertEquals(6, adapter.getItemCount());
        assertEquals(Constants.BASE_URL + "files/mp3/sunny-morning.mp3", ((MusicEntity) adapter.getItems().get(0)).getSongUrl());

        Fragment ringtones = main.getSupportFragmentManager().getFragments().get(1);
        ((EditText) ringtones.requireView().findViewById(R.id.edt_search)).setText("bells");
        ringtones.requireView().findViewById(R.id.imgSearch).performClick();
        // A search installs a new adapter instead of refilling the old one. Checking the item
        // count alone would pass at once on the old list.
        waitFor(() -> list.getAdapter() != adapter && list.getAdapter().getItemCount() > 0);
        RingtoneAdapter found = (RingtoneAdapter) list.getAdapter();
        assertEquals(1, found.getItemCount());
        assertEquals("Morning Bells", ((MusicEntity) found.getItems().get(0)).getLangTitle());
    }

    @Test
    public void moreAppsListsOtherVisibleAppsAndATapOpensTheStore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list is fetched again on each poll because the fourth tab's adapter may still be
        // null while the reply is pending.
        waitFor(() -> {
            RecyclerView list = listOf(main, 3, R.id.recyclerview_more_app);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        RecyclerView list = listOf(main, 3, R.id.recyclerview_more_app);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("HD Wallpapers", text(row(list, 0)));
        assertEquals("Bright Flashlight", text(row(list, 1)));

        row(list, 1).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.flashlight", store.getDataString());
        assertNotNull(store);
    }
}
