/*
 * Builds a song screen from one URL extra. onCreate resolves the URL to a stored MusicEntity or a
 * fresh one and wires every action row to onClick. It also registers the two result launchers
 * before the activity starts, as the activity result API requires. The set-as actions go through
 * setAs, which either detours to the write-settings screen or the contact picker, or calls
 * saveThen. saveThen copies the audio to a file on a background thread and then runs the matching
 * RingtoneUtils call. Preview uses the shared SoundPlayer's MediaPlayer, prepared on the first tap
 * and released in onStop.
 */
package com.example.tuanpc.pro.ui;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.example.tuanpc.pro.Constants;
import com.example.tuanpc.pro.PermissionUtils;
import com.example.tuanpc.pro.SharedPrefUtils;
import com.example.tuanpc.pro.ads.AdmobHelper;
import com.example.tuanpc.pro.model.db.AppDatabase;
import com.example.tuanpc.pro.model.db.sqlite.MusicDao;
import com.example.tuanpc.pro.model.music.MusicEntity;
import com.example.tuanpc.pro.ringtone.RemoteConfigHelper;
import com.example.tuanpc.pro.ringtone.RingtoneUtils;
import com.example.tuanpc.pro.ringtone.SoundPlayer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ringtone2017.pro.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * One song, named by the "music_uri" extra: preview, set as ringtone, notification, alarm or a
 * contact's ringtone, download, and add to favourites. Setting a sound needs the write-settings
 * permission: without it the asked kind is stored, the system screen is opened, and the kind is
 * done on return once writing is allowed.
 */
public class DetailMusicActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code that ties the permission result in onRequestPermissionsResult back to the
     * contact flow started in setAs.
     */
    private static final int REQUEST_CONTACTS = 205;
    private static final String[] CONTACT_PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    private MusicEntity song;
    private RingtoneUtils ringtoneUtils;
    private SoundPlayer soundPlayer;
    private ImageView playButton;
    /**
     * True once the current MediaPlayer has finished preparing. togglePlay uses it to choose
     * between pause or resume and a fresh prepare, and onStop resets it after releasing the
     * player.
     */
    private boolean prepared = false;
    private ActivityResultLauncher<Intent> settingsLauncher;
    private ActivityResultLauncher<Void> contactLauncher;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_music);
        // For example, a URL ending in files/mp3/sunny-morning.mp3 yields the title sunny-morning.
        // The regex strips only the last dot and what follows, so a.b.mp3 becomes a.b.
        String url = getIntent().getStringExtra("music_uri");
        // The title is the file name without its extension.
        String title = Uri.decode(url.substring(url.lastIndexOf('/') + 1)).replaceFirst("\\.[^.]*$", "");
        song = storedSong(url);
        // The title is set on both stored and new rows. saveThen names the output file after it,
        // so the file name follows this URL rather than any stored title.
        song.setLangTitle(title);
        ((TextView) findViewById(R.id.tvTitler)).setText(title);

        ringtoneUtils = new RingtoneUtils(this);
        soundPlayer = SoundPlayer.getInstance();
        playButton = findViewById(R.id.imgRingtonePlay);
        playButton.setOnClickListener(this);
        // The remove row is not wired here; it is hidden just below.
        int[] rows = {R.id.tableRingtone, R.id.tableNoti, R.id.tableAlarm, R.id.tableContact, R.id.tableDownload, R.id.tableFavourite};
        for (int id : rows) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.tableRemove).setVisibility(View.GONE);
        // The contact row is shown only below Android 11 (API 30, Build.VERSION_CODES.R).
        findViewById(R.id.tableContact).setVisibility(Build.VERSION.SDK_INT < Build.VERSION_CODES.R ? View.VISIBLE : View.GONE);

        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Clears the flag setAs raised before opening the system screen, whatever the outcome,
            // so app-open ads may show again.
            SharedPrefUtils.getInstance().setShowFullAds(false);
            if (Settings.System.canWrite(this)) {
                // Replays the kind stored before leaving. If writing is still not allowed nothing
                // happens, and a new tap starts over.
                setAs(SharedPrefUtils.getInstance().getTypeSetRingtoneBeforeWriteSetting());
            }
        });
        contactLauncher = registerForActivityResult(new ActivityResultContracts.PickContact(), contact -> {
            // Clears the flag pickContact raised, whether or not a contact was chosen; a cancelled
            // pick returns null and does nothing.
            SharedPrefUtils.getInstance().setShowFullAds(false);
            if (contact != null) {
                // ContentUris.parseId takes the contact id from the last path segment of the
                // returned contact URI.
                saveThen(() -> ringtoneUtils.setContactRingtone(song, ContentUris.parseId(contact)));
            }
        });

        AdmobHelper.getInstance().loadNativeDetail(this, findViewById(R.id.fl_adplaceholder));
        // The banner is built in code only when remote config returns exactly "on". Its width is
        // the screen width in dp; for example, 1080 px at density 3.0 gives 360.
        if (RemoteConfigHelper.INSTANCE.getOnBannerDetail().equals("on")) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            AdView adView = new AdView(this);
            adView.setAdUnitId(getResources().getString(R.string.admob_banner));
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density)));
            ((RelativeLayout) findViewById(R.id.adViewMeetBot)).addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    /** The stored row of this song, so that its favourite and download marks stay, else a new one. */
    private MusicEntity storedSong(String url) {
        // Linear scan of every stored song: the first row whose id or song URL equals the extra is
        // used.
        for (MusicEntity stored : AppDatabase.getInstance(this).musicDao().getAllSongs()) {
            if (url.equals(stored.getId()) || url.equals(stored.getSongUrl())) {
                return stored;
            }
        }
        // A new entity is not saved here; it reaches the database only through the download or
        // favourite actions.
        MusicEntity song = new MusicEntity();
        song.setId(url);
        song.setSongUrl(url);
        return song;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgRingtonePlay) {
            togglePlay();
        } else if (id == R.id.tableRingtone) {
            setAs(Constants.SAVE_TYPE_111);
        } else if (id == R.id.tableNoti) {
            setAs(Constants.SAVE_TYPE_222);
        } else if (id == R.id.tableAlarm) {
            setAs(Constants.SAVE_TYPE_333);
        } else if (id == R.id.tableContact) {
            setAs(Constants.SAVE_TYPE_666);
        } else if (id == R.id.tableDownload) {
            // The row is stored before the download starts, so it is kept even if the download
            // fails.
            AppDatabase.getInstance(this).musicDao().insertSongs(song);
            ringtoneUtils.downloadRingtone(song, false, false, new RingtoneUtils.DownloadCallback() {
                @Override
                public void onDownloadComplete() {
                    showDone(R.string.success);
                }

                @Override
                public void onDownloadFailed() {
                    showDone(R.string.loading_fail);
                }
            });
        } else if (id == R.id.tableFavourite) {
            song.setFavourite(1);
            MusicDao dao = AppDatabase.getInstance(this).musicDao();
            dao.insertSongs(song);
            // The insert covers a song not yet stored; the update then writes the favourite mark
            // onto an existing row.
            dao.updateSongs(song);
            // Raises the shared favourites-changed flag.
            SharedPrefUtils.getInstance().setChangeFavourite(true);
            showDone(R.string.success);
        }
    }

    private void setAs(int kind) {
        // Every kind, the contact kind included, first needs the write-settings permission.
        // Without it the kind is stored and later replayed by settingsLauncher's callback.
        if (!Settings.System.canWrite(this)) {
            SharedPrefUtils.getInstance().setTypeSetRingtoneBeforeWriteSetting(kind);
            // Raised before leaving so that AppOpenManager skips its ad when the user returns from
            // the system screen.
            SharedPrefUtils.getInstance().setShowFullAds(true);
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            settingsLauncher.launch(intent);
        } else if (kind == Constants.SAVE_TYPE_666) {
            // A true result opens the picker straight away. Otherwise the picker opens from
            // onRequestPermissionsResult once every permission is granted.
            if (PermissionUtils.requestPermissions(this, CONTACT_PERMISSIONS, REQUEST_CONTACTS)) {
                pickContact();
            }
        } else if (kind == Constants.SAVE_TYPE_222) {
            saveThen(() -> ringtoneUtils.setNotification(song));
        } else if (kind == Constants.SAVE_TYPE_333) {
            saveThen(() -> ringtoneUtils.setAlarm(song));
        } else {
            // Any other kind, Constants.SAVE_TYPE_111 included, sets the phone ringtone.
            saveThen(() -> ringtoneUtils.setRingtone(song));
        }
    }

    private void pickContact() {
        // Same flag as in setAs, cleared again in contactLauncher's callback.
        SharedPrefUtils.getInstance().setShowFullAds(true);
        contactLauncher.launch(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this screen's request code counts, and every listed permission must be granted. An
        // empty result, as from a cancelled request, does nothing.
        if (requestCode == REQUEST_CONTACTS && grantResults.length > 0 && PermissionUtils.isAllGranted(grantResults)) {
            pickContact();
        }
    }

    /**
     * Saves the song's audio where RingtoneUtils.getRingtoneFile looks for it, off the main thread,
     * then runs the action that publishes it.
     */
    private void saveThen(Runnable action) {
        new Thread(() -> {
            // The file is named from the title, so two songs whose URLs end in the same file name
            // write to one file.
            File file = ringtoneUtils.getRingtoneFile(song.getLangTitle());
            file.getParentFile().mkdirs();
            String url = song.getSongUrl();
            // A URL starting with "/" is read as a local file path; any other is opened as a
            // network URL.
            try (InputStream in = url.startsWith("/") ? new FileInputStream(url) : new URL(url).openStream();
                 OutputStream out = new FileOutputStream(file)) {
                // Copies in 8 KB chunks until read returns -1 at end of stream, writing only the
                // bytes actually read each time.
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                e.printStackTrace();
                runOnUiThread(() -> showDone(R.string.loading_fail));
                return;
            }
            // The action runs on this background thread; only the toast is posted back to the UI
            // thread.
            action.run();
            runOnUiThread(() -> showDone(R.string.success));
        }).start();
    }

    private void showDone(int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void togglePlay() {
        MediaPlayer player = soundPlayer.getMediaPlayer();
        // There are three cases. Prepared and playing pauses; prepared and paused resumes; not yet
        // prepared sets up the player and starts it once prepareAsync completes.
        if (prepared && player.isPlaying()) {
            player.pause();
            playButton.setImageResource(R.drawable.ic_play_button_xml);
        } else if (prepared) {
            player.start();
            playButton.setImageResource(R.drawable.ic_pause_button_xml);
        } else {
            try {
                // Every getMediaPlayer call below follows init, so all three act on the player
                // init leaves in place.
                soundPlayer.init();
                soundPlayer.getMediaPlayer().setDataSource(song.getSongUrl());
                soundPlayer.getMediaPlayer().setOnPreparedListener(mp -> {
                    prepared = true;
                    mp.start();
                    playButton.setImageResource(R.drawable.ic_pause_button_xml);
                });
                // Preparation runs asynchronously, so a network URL does not block the UI; the
                // listener above sets prepared and starts playback.
                soundPlayer.getMediaPlayer().prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        if (prepared) {
            // Release and clear the shared player; prepared is reset so the next tap prepares from
            // scratch.
            soundPlayer.getMediaPlayer().release();
            soundPlayer.setMediaPlayer(null);
            prepared = false;
            playButton.setImageResource(R.drawable.ic_play_button_xml);
        }
        super.onStop();
    }
}
