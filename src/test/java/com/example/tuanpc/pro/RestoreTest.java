/*
 * Tests MainActivity's restore button, which opens the write-settings screen and, once writing is
 * allowed, writes the raw silent sound to the app's external files and publishes it through the
 * media store. setUp registers MediaStoreProvider and works out where the file should be written.
 * tapRestore sets the permission, taps the button, checks the request and the full-ads flag on
 * either side of the result, then delivers RESULT_OK.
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
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import com.example.tuanpc.pro.ui.MainActivity;
import com.ringtone2017.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

public class RestoreTest extends AppTestBase {
    private Application app;
    private MediaStoreProvider mediaStore;
    private File silent;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The file is expected under the app's external files directory, in DefaultRingtone/Audio.
        silent = new File(app.getExternalFilesDir(null), "DefaultRingtone/Audio/silent.mp3");
    }

    private Intent tapRestore(MainActivity main, boolean allowWrite) {
        // The permission is set before the tap, so it is in place when the result arrives.
        allowWriteSettings(allowWrite);
        main.findViewById(R.id.btnRestore).performClick();
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
        // The full-ads flag is set while the settings screen is out and cleared once its result
        // has been handled.
        assertTrue(SharedPrefUtils.getInstance().isShowFullAds());
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, null);
        assertFalse(SharedPrefUtils.getInstance().isShowFullAds());
        return asked;
    }

    @Test
    public void restoreWritesAndPublishesTheSilentRingtone() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapRestore(main, true);

        try (InputStream raw = app.getResources().openRawResource(R.raw.silent)) {
            assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(silent.toPath()));
        }
        // The notification row is inserted first, then the ringtone row.
        assertEquals(2, mediaStore.rows.size());
        assertTrue(mediaStore.rows.get(0).getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
        assertTrue(mediaStore.rows.get(1).getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        // The ids follow insert order: 2 for the ringtone and 1 for the notification.
        assertEquals("2", RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE).getLastPathSegment());
        assertEquals("1", RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION).getLastPathSegment());
        // The success dialog appears after a delay, so the main looper is run 2100 ms ahead before
        // its title is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(app.getString(R.string.success), shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    @Test
    public void refusedWritingWritesNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapRestore(main, false);

        // When writing is refused, restore writes no file, inserts no row and leaves the ringtone
        // setting unset.
        assertFalse(silent.exists());
        assertTrue(mediaStore.rows.isEmpty());
        assertNull(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
    }
}
