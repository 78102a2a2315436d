/*
 * Records each media store insert and serves a file for each row id. insert copies the values and
 * returns the given URI with the new row count appended, so ids start at 1 and row i has id i + 1.
 * openFile maps an id to a file in the cache directory through file, or throws while full is set.
 * query finds rows whose DATA column equals the first selection argument. delete and update change
 * nothing and return 0.
 */
package com.example.tuanpc.pro;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/** The device's media store, which Robolectric lacks: keeps inserted rows and their files. */
public class MediaStoreProvider extends ContentProvider {
    /**
     * Rows are kept in insert order; index i belongs to id i + 1.
     */
    public final List<ContentValues> rows = new ArrayList<>();
    /** When set, a record's bytes can't be written, as on a device without room. */
    public boolean full;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The values are copied, so later changes by the caller do not alter the recorded row.
        rows.add(new ContentValues(values));
        // For example, the second insert returns the given URI with "/2" appended.
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public String getType(Uri uri) {
        return "audio/mpeg";
    }

    /** The bytes written through openOutputStream(row uri). */
    public File file(Uri row) {
        // parseId reads the URI's last segment, so row 2 maps to "media-2" in the cache directory.
        return new File(getContext().getCacheDir(), "media-" + ContentUris.parseId(row));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (full) {
            throw new FileNotFoundException("no room");
        }
        // parseMode turns a mode string such as "w" into the flags ParcelFileDescriptor.open
        // expects.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < rows.size(); i++) {
            // The selection text is ignored; only selectionArgs[0] is compared with each row's
            // DATA value.
            if (rows.get(i).getAsString(MediaStore.MediaColumns.DATA).equals(selectionArgs[0])) {
                // Each match gives a two-value row (id, title), so the projection must name
                // exactly two columns in that order, or MatrixCursor rejects the row.
                cursor.addRow(new Object[]{i + 1, rows.get(i).getAsString(MediaStore.MediaColumns.TITLE)});
            }
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
