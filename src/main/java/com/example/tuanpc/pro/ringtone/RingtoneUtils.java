/*
 * Downloads a song's audio into a local folder, records the local path in the database, and then
 * registers audio files with MediaStore as the default ringtone, notification or alarm, or as a
 * contact's ringtone. Files are named from the entity's language title plus ".mp3", so
 * getRingtoneFile finds what downloadRingtone wrote when the search type sends it to the download
 * folder. The shared instance keeps the context it was first created with. The callback field is
 * shared between downloadRingtone, setCallback and the task that finishes the download.
 */
package com.example.tuanpc.pro.ringtone;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.example.tuanpc.pro.SharedPrefUtils;
import com.example.tuanpc.pro.adapter.RingtoneAdapter;
import com.example.tuanpc.pro.model.db.AppDatabase;
import com.example.tuanpc.pro.model.music.MusicEntity;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class RingtoneUtils {
    private static String TAG = "RingtoneUtils";
    ArrayList<Integer> selectedIds = new ArrayList<>();
    /**
     * Created lazily by getInstance, and every later caller gets this same object.
     */
    private static RingtoneUtils instance;
    private Context context;
    private RingtoneAdapter listener;
    private DownloadCallback callback;

    /**
     * Accepts null and swallows any error from close, so it can run in a finally block without
     * hiding the original result.
     */
    public static void closeCursor(Cursor cursor) {
        try {
            if (cursor != null)
                cursor.close();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public RingtoneUtils(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the existing object and ignore their context argument.
     */
    public static RingtoneUtils getInstance(Context context) {
        if (instance == null) {
            instance = new RingtoneUtils(context);
        }
        return instance;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Alternative implementation of {@link Long#parseLong(String)} that will
     * always return a default value rather than raising
     * NumberFormatException.
     *
     * @param str          the string to be parsed.
     * @param defaultValue the default value to be returned if parsing failed.
     * @return the parsed long or the default value.
     */
    public static long parseLongOrDefault(String str, long defaultValue) {
        if (str == null) {
            return defaultValue;
        }
        if (str.length() <= 0) {
            return defaultValue;
        }
        // The string is trimmed before parsing, so " 42 " gives 42. A string of only spaces passes
        // the length check, trims to an empty string and ends in the catch, which returns the
        // default.
        try {
            return Long.parseLong(str.trim());
        } catch (Throwable t) {
            t.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Looks up the audio row whose DATA column equals the path and returns the first match as {id,
     * title}, or null when nothing matches. The finally block closes the cursor on both the return
     * path and the exception path.
     */
    public static String[] queryMediaInfo(ContentResolver resolver, String fullPath) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Audio.Media.getContentUriForPath(fullPath),
                    new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.TITLE},
                    MediaStore.MediaColumns.DATA + " = ?", new String[]{fullPath}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return new String[]{cursor.getString(0), cursor.getString(1)};
            }
        } finally {
            closeCursor(cursor);
        }
        return null;
    }

    /**
     * Returns the MediaStore id as a string, or null when the path is not registered.
     * setContactRingtone uses this null to decide whether to insert a new row.
     */
    public static String queryMediaId(ContentResolver resolver, String fullPath) {
        String mediaId = null;
        String[] mediaInfo = queryMediaInfo(resolver, fullPath);
        if (mediaInfo != null && mediaInfo.length == 2) {
            mediaId = mediaInfo[0];
            System.err.println("devlog: mediaInfo: " + mediaInfo[0] + ", " + mediaInfo[1]);
        }
        return mediaId;
    }

    // Builds the MediaStore record for an audio file
    private ContentValues buildMediaValues(File file, String title, boolean ringTone, boolean notification, boolean alarm) {
        ContentValues media = new ContentValues();
        media.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        media.put(MediaStore.MediaColumns.TITLE, title);
        media.put(MediaStore.MediaColumns.DISPLAY_NAME, title);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            media.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*"); // Define the MIME type to the Audio files.
        } else {
            media.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        }

        media.put(MediaStore.Audio.AudioColumns.ARTIST, "tonebox ");
        media.put(MediaStore.Audio.Media.IS_RINGTONE, ringTone);
        media.put(MediaStore.Audio.Media.IS_NOTIFICATION, notification);
        media.put(MediaStore.Audio.Media.IS_ALARM, alarm);
        media.put(MediaStore.Audio.Media.IS_MUSIC, false);
        return media;
    }

    /**
     * From R on, inserts a new row into the external audio collection and copies the file's bytes
     * into the item's output stream. Below R, the row only points at the file through its DATA
     * path. After that, at most one default is set, chosen in the order ringtone, notification,
     * alarm. When all three flags are false, only the record is made.
     */
    private void publishToMediaStore(final File file, ContentValues media, boolean ringTone, boolean notification, boolean alarm) {
        Uri collectionUri;
        Uri newUri;

        // If the insert or the copy fails on R and later, the method returns before any default is
        // changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            collectionUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // Save record to MediaStore.
            newUri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, media);
            try (OutputStream ostream = context.getContentResolver().openOutputStream(newUri)) {
                // The whole file is held in memory as one byte array sized from its length.
                int size_recorded_audio = (int) file.length();
                byte[] byte_recorded_audio = new byte[size_recorded_audio];
                try {
                    BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
                    buf.read(byte_recorded_audio, 0, byte_recorded_audio.length);
                    buf.close();
                    ostream.write(byte_recorded_audio);
                    ostream.close();
                    ostream.flush();
                } catch (IOException e) {
                    return;
                }
            } catch (Exception ignored) {
                return;
            }
        } else {
            collectionUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            // Any earlier row for the same path is deleted before the insert, so publishing the
            // same file again leaves one row instead of two.
            context.getContentResolver().delete(collectionUri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
            newUri = context.getContentResolver().insert(collectionUri, media);
        }
        // Nothing is set as the default when the record could not be made or filled.
        if (newUri == null) {
            return;
        }

        Log.v(TAG, "setRingtoneForAny collectionUri: " + collectionUri);
        Log.v(TAG, "setRingtoneForAny newUri: " + newUri);
        if (ringTone) {
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
        } else if (notification) {
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, newUri);
        } else if (alarm) {
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, newUri);
        }
    }

    /**
     * Saves the callback in the shared field and starts an AsyncTask. The task downloads the song
     * fully into memory, writes it to the download folder, points the entity at the local file and
     * saves the entity. The task's result path is then turned into a complete or failed callback
     * on the main thread.
     */
    public void downloadRingtone(MusicEntity music, boolean ringtone, boolean notification, DownloadCallback callback) {
        this.callback = callback;
        AppDatabase appDatabase = AppDatabase.getInstance(context);
        class DownloadTask extends AsyncTask<String, Integer, String> {

            @Override
            protected String doInBackground(String... params) {
                try {
                    // The URL is taken directly from the entity, so the string passed to execute
                    // is not used.
                    URL url = new URL(music.getSongUrl());
                    URLConnection connection = url.openConnection();
                    // This connection only supplies the expected size for the buffer. The body
                    // itself is read through a new stream from the URL below.
                    int length = connection.getContentLength();
                    // length is -1 when the reply gives none (chunked), so the body is read to its end.
                    ByteArrayOutputStream records = new ByteArrayOutputStream(Math.max(length, 0));
                    try (DataInputStream input = new DataInputStream(url.openStream())) {
                        byte[] chunk = new byte[8192];
                        for (int read; (read = input.read(chunk)) != -1; ) {
                            records.write(chunk, 0, read);
                        }
                    }
                    byte[] recordsBuf = records.toByteArray();

                    String folderPath = getDownloadDirectory(context);
                    File folder = new File(folderPath);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                    String path_file = music.getLangTitle() + ".mp3";

                    File file = new File(folder, path_file);
                    // The canonical-path check rejects titles that would resolve outside the
                    // folder. For example, a title of "../x" lands in the parent folder, so the
                    // task returns null and the failure callback runs.
                    String basePath = folder.getCanonicalPath() + File.separator;
                    if (!file.getCanonicalPath().startsWith(basePath)) {
                        return null;
                    }
                    boolean exists = file.exists();
                    if (exists) {
                        context.deleteFile(file.getName());
                    }
                    // FileOutputStream replaces any existing content, so an old file with this
                    // name is overwritten from the start.
                    try (DataOutputStream output = new DataOutputStream(new FileOutputStream(file))) {
                        output.write(recordsBuf);
                        output.flush();
                    }
                    Log.d("DevTag38", "downLoadRingtone getAbsolutePath = " + file.getAbsolutePath());
                    // The entity is changed to the local path and marked as downloaded before it
                    // is saved. Later reads from the database therefore see the file path instead
                    // of the remote URL.
                    music.setSongUrl(file.getAbsolutePath());
                    music.setDownload(1);
                    appDatabase.musicDao().updateSongs(music);
                    return file.getAbsolutePath();
                } catch (Exception ignored) {
                }
                // Any exception above also ends here, so every error is reported as a failed
                // download.
                return null;
            }

            @Override
            protected void onPostExecute(String savedPath) {
                super.onPostExecute(savedPath);
                Log.d("DevTag38", "downLoadRingtone onPostExecute = " + savedPath);
                // null when the download failed
                if (savedPath != null) {
                    // The callback is read from the outer field when the task finishes. If
                    // downloadRingtone or setCallback ran again in the meantime, the newer
                    // callback gets this result.
                    RingtoneUtils.this.callback.onDownloadComplete();
                } else {
                    RingtoneUtils.this.callback.onDownloadFailed();
                }

            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                Log.d("DevTag38", "downLoadRingtone onProgressUpdate values = " + values);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        }
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.execute(music.getSongUrl());
    }

    public DownloadCallback getCallback() {
        return callback;
    }

    /**
     * Search types one and three read from the ringtones folder. Every other type reads from the
     * download folder, which is where downloadRingtone writes.
     */
    public File getRingtoneFile(String fileName) {
        File file;
        if (SharedPrefUtils.getInstance().isOnlineSearchTypeOne() || SharedPrefUtils.getInstance().isOnlineSearchTypeThree())
            file = new File(getRingtoneDirectory(context), fileName + ".mp3");
        else file = new File(getDownloadDirectory(context), fileName + ".mp3");
        return file;
    }

    /**
     * From R on, the app-specific external files folder is used; below R, the public Music folder
     * is used. Each is followed by the same subfolder name.
     */
    public String getDownloadDirectory(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return context.getExternalFilesDir(null) + "/download_ringtones_android";
        } else {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + "/download_ringtones_android";
        }
    }

    public String getRingtoneDirectory(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return context.getExternalFilesDir(null) + "/ringtones_android";
        } else {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + "/ringtones_android";
        }
    }

    public RingtoneAdapter getListener() {
        return listener;
    }

    /**
     * Copies the raw resource "silent" into DefaultRingtone/Audio/silent.mp3 under app external
     * storage from R on, or under shared external storage below R. It then publishes that file
     * twice, first flagged as a notification and then as a ringtone, and sets each default in
     * turn.
     */
    public void installSilentRingtone() {
        try {
            String directoryPath;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                File directory = new File(this.context.getExternalFilesDir(null), "/DefaultRingtone/Audio/");
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                directoryPath = directory.getAbsolutePath();
            } else {
                File directory = new File(Environment.getExternalStorageDirectory(), "/DefaultRingtone/Audio/");
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                directoryPath = directory.getAbsolutePath();
            }

            // Tạo file cho nhạc chuông nội bộ Silent
            String path_file_ringtone = "silent" + ".mp3";
            File file = new File(directoryPath, path_file_ringtone);

            Uri uri = Uri.parse("android.resource://" + this.context.getPackageName() + "/raw/" + ("silent"));
            AssetFileDescriptor fileDescriptor = null;
            ContentResolver contentResolver = this.context.getContentResolver();
            try {
                fileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
            } catch (FileNotFoundException ignored) {
            }
            // The resource is copied in 1024-byte chunks until read returns -1.
            byte[] buffer = new byte[1024];
            // Closing the input stream closes the file descriptor too.
            try (FileInputStream in = fileDescriptor.createInputStream();
                 FileOutputStream out = new FileOutputStream(file)) {
                int read = in.read(buffer);
                while (read != -1) {
                    out.write(buffer, 0, read);
                    read = in.read(buffer);
                }
            }

            String title = "Silent";

            ContentValues contentValuesNotifi = buildMediaValues(file, title, false, true, false);
            publishToMediaStore(file, contentValuesNotifi, false, true, false);

            ContentValues contentValuesRing = buildMediaValues(file, title, true, false, false);
            publishToMediaStore(file, contentValuesRing, true, false, false);
        } catch (IOException e) { }
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * Registers the entity's local file and makes it the default notification sound. Exceptions
     * are printed and not passed on.
     */
    public void setNotification(MusicEntity musicEntity) {
        try {
            File file = getRingtoneFile(musicEntity.getLangTitle());
            ContentValues contentValues = buildMediaValues(file, musicEntity.getLangTitle(), false, true, false);
            publishToMediaStore(file, contentValues, false, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(RingtoneAdapter listener) {
        this.listener = listener;
    }

    /**
     * Same flow as setNotification, but only the default ringtone is set.
     */
    public void setRingtone(MusicEntity musicEntity) {
        Log.v(TAG, "setRingtone" + musicEntity.getLangTitle() + " TYPE = " + SharedPrefUtils.getInstance().getTypeOnlineSearchDownload());
        try {
            File file = getRingtoneFile(musicEntity.getLangTitle());
            Log.v(TAG, "setRingtone PATH: " + file.getAbsolutePath() + " music.getLang_title() = " + musicEntity.getLangTitle());
            ContentValues contentValues = buildMediaValues(file, musicEntity.getLangTitle(), true, false, false);
            publishToMediaStore(file, contentValues, true, false, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as setNotification, but only the default alarm is set.
     */
    public void setAlarm(MusicEntity musicEntity) {
        try {
            File file = getRingtoneFile(musicEntity.getLangTitle());
            ContentValues contentValues = buildMediaValues(file, musicEntity.getLangTitle(), false, false, true);
            publishToMediaStore(file, contentValues, false, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadThumbnail(Context context, ImageView imageView, boolean isRound) {
    }


    /**
     * Ids of zero or below are ignored. The file's existing MediaStore row is reused when one is
     * found; otherwise a new row is inserted, with size added and all three type flags false. The
     * content URI is then written into the contact's CUSTOM_RINGTONE. No system default is changed
     * here.
     */
    public void setContactRingtone(MusicEntity musicEntity, long contactId) {
        if (contactId <= 0) return;

        ContentResolver resolver = context.getContentResolver();
        try {
            File file = getRingtoneFile(musicEntity.getLangTitle());
            String absolutePath = file.getAbsolutePath();
            final ContentValues values = buildMediaValues(file, musicEntity.getLangTitle(), false, false, false);
            values.put(MediaStore.MediaColumns.SIZE, file.length());
            Log.d("DevTag10", "absolutePath = " + absolutePath);
            String mediaId = queryMediaId(resolver, absolutePath);
            // A null or unparsable id becomes 0, which leads to the insert branch. An id of "57"
            // instead gives the collection URI with "/57" appended.
            long mediaIdValue = parseLongOrDefault(mediaId, 0);
            Uri baseUri = MediaStore.Audio.Media.getContentUriForPath(absolutePath);

            Uri uri;
            if (mediaIdValue <= 0) {
                uri = resolver.insert(baseUri, values);
            } else {
                uri = Uri.withAppendedPath(baseUri, mediaId);
            }

            Log.d("DevTag10", "uri = " + uri + " b = " + mediaId + " a = " + mediaIdValue + " id_contact = " + contactId);
            // A failed insert returns a null URI, and in that case the contact is left unchanged.
            if (uri != null) {
                Uri lookupUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contactId));
                ContentValues contactValues = new ContentValues();
                contactValues.put(ContactsContract.Contacts.CUSTOM_RINGTONE, uri.toString());
                resolver.update(lookupUri, contactValues, BaseColumns._ID + "=?", new String[]{String.valueOf(contactId)});
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "Exception = " + e);
        }
    }

    /**
     * onDownloadFailed has an empty default, so implementers only need to provide
     * onDownloadComplete.
     */
    public interface DownloadCallback {
        void onDownloadComplete();

        default void onDownloadFailed() {
        }
    }
}
