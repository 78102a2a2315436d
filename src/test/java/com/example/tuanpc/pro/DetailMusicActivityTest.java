/*
 * Drives DetailMusicActivity's set-as, download and favourite actions for one song from the test
 * backend. It checks what lands in the media store, the system settings, the app's files and its
 * Room database. setUp registers MediaStoreProvider under MediaStore.AUTHORITY so the app's
 * inserts and file writes reach it, and initialises RemoteConfigHelper with an empty callback.
 * open starts a new activity for the current url field. served fetches the same URL directly so
 * that saved bytes can be compared with what the server sends.
 */
package com.example.tuanpc.pro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tuanpc.pro.adapter.RingtoneAdapter;
import com.example.tuanpc.pro.model.db.AppDatabase;
import com.example.tuanpc.pro.model.music.MusicEntity;
import com.example.tuanpc.pro.ringtone.RemoteConfigHelper;
import com.example.tuanpc.pro.ringtone.RingtoneUtils;
import com.example.tuanpc.pro.ui.DetailMusicActivity;
import com.example.tuanpc.pro.ui.MainActivity;
import com.ringtone2017.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

public class DetailMusicActivityTest extends AppTestBase {
    private Application app;
    private MediaStoreProvider mediaStore;
    private String url;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The provider is registered under MediaStore.AUTHORITY, so the app's media store inserts
        // and file opens reach it; the tests then read its rows and full fields.
        mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        RemoteConfigHelper.INSTANCE.init(() -> { });
        // JUnit runs the base class's @Before first, so BASE_URL already names this test's
        // backend.
        url = Constants.BASE_URL + "files/mp3/sunny-morning.mp3";
    }

    private ActivityController<DetailMusicActivity> open() {
        // url is read each time open is called, so changing the field redirects the next screen.
        Intent intent = new Intent(app, DetailMusicActivity.class).putExtra("music_uri", url)
                .putExtra("category_id", 25).putExtra("str_search", "");
        return Robolectric.buildActivity(DetailMusicActivity.class, intent).setup();
    }

    private byte[] served() throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void setAsRingtoneSavesTheSongAndMakesItTheDefault() throws Exception {
        allowWriteSettings(true);
        DetailMusicActivity activity = open().get();
        activity.findViewById(R.id.tableRingtone).performClick();
        // The ringtone is set off the main thread, so the test waits for the system setting to
        // appear.
        waitFor(() -> Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE) != null);

        // The saved file is named after the URL's last segment without ".mp3".
        File file = new RingtoneUtils(app).getRingtoneFile("sunny-morning");
        assertArrayEquals(served(), Files.readAllBytes(file.toPath()));
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        assertEquals(1, mediaStore.rows.size());
        assertEquals(file.getAbsolutePath(), mediaStore.rows.get(0).getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(mediaStore.rows.get(0).getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        // The row id is 1 because MediaStoreProvider returns the row count as the id of each
        // insert.
        assertEquals(1, Long.parseLong(ringtone.getLastPathSegment()));
        // The song's bytes were also copied through the row's URI into the provider's file for
        // that id.
        assertArrayEquals(served(), Files.readAllBytes(mediaStore.file(ringtone).toPath()));

        // a record that can't be filled leaves the ringtone as it was
        mediaStore.full = true;
        ShadowToast.reset();
        activity.findViewById(R.id.tableRingtone).performClick();
        // The failure is reported by a toast, so the test waits for any toast before checking the
        // setting.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(ringtone, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void withoutWritePermissionTheKindWaitsForTheSettingsScreen() {
        allowWriteSettings(false);
        ActivityController<DetailMusicActivity> controller = open();
        DetailMusicActivity activity = controller.get();
        activity.findViewById(R.id.tableAlarm).performClick();

        // The chosen kind is stored before the settings screen opens, so it can be applied when
        // the result comes back.
        assertEquals(Constants.SAVE_TYPE_333, SharedPrefUtils.getInstance().getTypeSetRingtoneBeforeWriteSetting());
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
        assertEquals("package:" + app.getPackageName(), asked.getDataString());

        // Permission is granted before the result is delivered, because the activity checks it
        // again on return.
        allowWriteSettings(true);
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, null);
        waitFor(() -> Settings.System.getString(app.getContentResolver(), Settings.System.ALARM_ALERT) != null);
        assertTrue(mediaStore.rows.get(0).getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
        // Only the alarm is set; the stored kind does not also change the ringtone.
        assertNull(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
        assertFalse(SharedPrefUtils.getInstance().isShowFullAds());
    }

    @Test
    public void downloadStoresTheFileAndTheDownloadedRowOrSaysItFailed() throws Exception {
        DetailMusicActivity activity = open().get();
        activity.findViewById(R.id.tableDownload).performClick();
        waitFor(() -> app.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()));

        // The downloaded row's song URL holds the local file path, not the server address.
        List<MusicEntity> downloaded = AppDatabase.getInstance(app).musicDao().getDownloadedSongs(1);
        File file = new File(new RingtoneUtils(app).getDownloadDirectory(app), "sunny-morning.mp3");
        assertEquals(file.getAbsolutePath(), downloaded.get(0).getSongUrl());
        assertArrayEquals(served(), Files.readAllBytes(file.toPath()));

        // the stored row now names the file, which is no address to download from
        open().get().findViewById(R.id.tableDownload).performClick();
        waitFor(() -> app.getString(R.string.loading_fail).equals(ShadowToast.getTextOfLatestToast()));

        // Without the reset, the previous loading_fail toast would satisfy the wait below at once.
        ShadowToast.reset();
        // The backend does not serve this path, so the download fails.
        url = Constants.BASE_URL + "files/mp3/not-served.mp3";
        open().get().findViewById(R.id.tableDownload).performClick();
        waitFor(() -> app.getString(R.string.loading_fail).equals(ShadowToast.getTextOfLatestToast()));
        // A failed download leaves no partial file, and no second downloaded row is stored.
        assertFalse(new File(file.getParentFile(), "not-served.mp3").exists());
        assertEquals(1, AppDatabase.getInstance(app).musicDao().getDownloadedSongs(1).size());
    }

    @Test
    public void favouriteShowsInTheFavouritesTabAndKeepsTheDownload() {
        // The row is keyed by the song URL and carries a local path, as a finished download would.
        MusicEntity downloaded = new MusicEntity();
        downloaded.setId(url);
        downloaded.setSongUrl("/sdcard/sunny-morning.mp3");
        downloaded.setDownload(1);
        AppDatabase.getInstance(app).musicDao().insertSongs(downloaded);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<DetailMusicActivity> detail = open();
        // MainActivity is stopped while the detail screen changes favourites, so the list must
        // refresh when MainActivity returns.
        main.pause().stop();
        detail.get().findViewById(R.id.tableFavourite).performClick();
        detail.pause().stop().destroy();
        // The restart and resume are what bring the new favourite into the third tab's list.
        main.restart().resume();

        RecyclerView favourites = main.get().getSupportFragmentManager().getFragments().get(2)
                .requireView().findViewById(R.id.recycler_music);
        RingtoneAdapter adapter = (RingtoneAdapter) favourites.getAdapter();
        assertEquals(1, adapter.getItemCount());
        // The favourite row's title is the URL's last segment without ".mp3".
        assertEquals("sunny-morning", ((MusicEntity) adapter.getItems().get(0)).getLangTitle());
        assertFalse(SharedPrefUtils.getInstance().isChangeFavourite());
        // Marking the song as a favourite keeps the downloaded row's local path.
        assertEquals("/sdcard/sunny-morning.mp3", AppDatabase.getInstance(app).musicDao().getDownloadedSongs(1).get(0).getSongUrl());
    }
}
