/*
 * Checks MusicActivity's dialogs and its downloads mode. open starts the activity for category 56
 * under the title "Popular". The first test calls showPermissionResult for both outcomes, then
 * makes the list request fail to see the reload offer. The second reaches MusicActivity through
 * MainActivity's downloads tab, first with an empty database and then with 24 stored songs, and
 * checks where fillNativeAds places the ads.
 */
package com.example.tuanpc.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tuanpc.pro.adapter.RingtoneAdapter;
import com.example.tuanpc.pro.ads.AdmobHelper;
import com.example.tuanpc.pro.model.db.AppDatabase;
import com.example.tuanpc.pro.model.music.MusicEntity;
import com.example.tuanpc.pro.ui.MainActivity;
import com.example.tuanpc.pro.ui.MusicActivity;
import com.example.tuanpc.pro.ui.SplashActivity;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ringtone2017.pro.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class MusicActivityDialogsTest extends AppTestBase {

    private static MusicActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicActivity.class)
                .putExtra(Constants.TITLE_CATEGORY_KEY, "Popular").putExtra(Constants.POSITION_CATEGORY_KEY, 56);
        return Robolectric.buildActivity(MusicActivity.class, intent).setup().get();
    }

    /**
     * Reads a text view inside a dialog's own layout by id.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void permissionResultAndReloadDialogs() {
        MusicActivity activity = open();
        activity.showPermissionResult(true);
        Dialog granted = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.permission_succes), text(granted, R.id.text1));
        assertEquals(activity.getString(R.string.you_accepted_permission), text(granted, R.id.text2));
        // The permission dialog hides its rate button.
        assertEquals(View.GONE, granted.findViewById(R.id.btn_rate).getVisibility());
        granted.findViewById(R.id.btn_ok).performClick();
        assertFalse(granted.isShowing());

        activity.showPermissionResult(false);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.permission_refuse), text(refused, R.id.text1));
        assertEquals(activity.getString(R.string.you_refuse_permission), text(refused, R.id.text2));

        // an error reply closes the list's progress dialog and offers to reload the app
        Constants.BASE_URL = backend.baseUrl() + "gone/";
        // After the reset, shown dialog 0 is the new activity's progress dialog, and the latest is
        // whatever the error reply raises.
        ShadowDialog.reset();
        MusicActivity failed = open();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The progress dialog is closed by the time the reload dialog appears.
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        // OK on the reload dialog starts SplashActivity and finishes the list screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(failed.isFinishing());
    }

    @Test
    public void downloadsControlListsDownloadedSongsAndFillsAdSlotsInTurn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // with nothing downloaded, a return to the list looks in the downloads again, not on the server
        main.findViewById(R.id.tabDownloads).performClick();
        // The intent MainActivity started from the tab is replayed to build the downloads screen.
        ActivityController<MusicActivity> empty = Robolectric.buildActivity(MusicActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // The reset leaves only dialogs raised by the return below, such as a progress dialog for
        // a server request.
        ShadowDialog.reset();
        empty.pause().stop().restart().resume();
        assertNull(ShadowDialog.getLatestDialog());

        // 24 downloaded songs give the list enough length for three ad slots.
        for (int i = 0; i < 24; i++) {
            MusicEntity song = new MusicEntity();
            song.setId("s" + i);
            song.setLangTitle("Song " + i);
            song.setDownload(1);
            AppDatabase.getInstance(RuntimeEnvironment.getApplication()).musicDao().insertSongs(song);
        }
        // With no native ads loaded, the ad slots stay empty.
        AdmobHelper.getInstance().setNativeAds(new ArrayList<>());
        main.findViewById(R.id.tabDownloads).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class, started).setup().get();
        assertEquals("DOWNLOADS", ((TextView) activity.findViewById(R.id.tvTitler)).getText().toString());
        RingtoneAdapter adapter = (RingtoneAdapter) ((RecyclerView) activity.findViewById(R.id.rcvListRingtone)).getAdapter();
        List<Object> items = adapter.getItems();
        // 27 items are 24 songs and 3 slots, at indices 3, 14 and 25. Songs fill 0 to 2, 4 to 13,
        // 15 to 24 and 26, so after the first slot every eleventh item is a slot.
        assertEquals(27, items.size());
        // An unfilled slot holds null.
        assertNull(items.get(3));

        NativeAd first = new NativeAd("first");
        NativeAd second = new NativeAd("second");
        // Two ads fill three slots in turn, so the third slot gets the first ad again.
        activity.fillNativeAds(new ArrayList<>(List.of(first, second)));
        assertSame(first, items.get(3));
        assertSame(second, items.get(14));
        assertSame(first, items.get(25));
        // Filling replaces the slot itself; the fourth song stays right after it at index 4.
        assertEquals("Song 3", ((MusicEntity) items.get(4)).getLangTitle());
    }
}
