/*
 * Keeps a raw SQLite store apart from the Room database, in the file MusicRingtonesDatabase.db. It
 * holds two tables with the same five columns, Ringtones and Favorite, created through
 * DatabaseHelper. The constructor must run first, because it sets the static dbHelper that every
 * other method opens the database through, including the static getRingtones and getFavorites. The
 * static database field is shared by all instances. Most methods reassign it from dbHelper, and
 * many close it afterwards, so the delete methods and close() depend on an earlier call having
 * left it set and open. Changes and counts are reported with Toasts on the application context.
 */
package com.example.tuanpc.pro.model.db.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.example.tuanpc.pro.model.music.MusicEntity;

import java.util.ArrayList;

import org.json.JSONException;

public class MusicDataAdapter{

    /**
     * Both statements are built in the static block at the end of the class, which DatabaseHelper
     * reads when it creates the tables.
     */
    static final String CREATE_FAVORITE;
    static final String CREATE_RINGTONES;
    static final int DATABASE_VERSION = 1;
    /**
     * Shared by every instance and reassigned by most methods, so it holds whichever database
     * handle the last call opened.
     */
    public static SQLiteDatabase database;
    private static DatabaseHelper dbHelper;
    /**
     * getRingtones and getFavorites clear and refill this same list and return it. A list returned
     * earlier therefore changes when either method is called again.
     */
    static ArrayList<MusicEntity> musicList = new ArrayList<>();
    private static final String TAG = "MusicDataAdapter" ;
    private final Context context;
    /**
     * A different file from AppDatabase.DATABASE_NAME, so rows here never appear in the Room Music
     * table.
     */
    static final String DATABASE_NAME = "MusicRingtonesDatabase.db";// database name
    static final String TABLE_RINGTONES = "Ringtones";// database table name
    static final String TABLE_FAVORITE = "Favorite";// database table name

    public MusicDataAdapter(Context c) {
        this.context = c;

        // Create object of DatabaseHelper to handle database
        dbHelper = new DatabaseHelper(c, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static ArrayList<MusicEntity> getRingtones() throws JSONException {
        musicList.clear();
        database = dbHelper.getReadableDatabase();
        // All columns and all rows, in storage order.
        Cursor cursor = database.query(TABLE_RINGTONES, null, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            MusicEntity song = new MusicEntity();
            // Only five fields are filled. type, song name, favourite and download keep the values
            // a new MusicEntity starts with.
            song.setId(cursor.getString(cursor.getColumnIndex("id")));
            song.setLangTitle(cursor.getString(cursor.getColumnIndex("lang_title")));
            song.setSongUrl(cursor.getString(cursor.getColumnIndex("song_url")));
            song.setSongDuration(cursor.getString(cursor.getColumnIndex("song_duration")));
            song.setLangKey(cursor.getString(cursor.getColumnIndex("lang_key")));
            musicList.add(song);
        }
        cursor.close();
        return musicList;
    }

    public static ArrayList<MusicEntity> getFavorites() throws JSONException {
        musicList.clear();
        database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query(TABLE_FAVORITE, null, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            MusicEntity song = new MusicEntity();
            song.setId(cursor.getString(cursor.getColumnIndex("id")));
            song.setLangTitle(cursor.getString(cursor.getColumnIndex("lang_title")));
            song.setSongUrl(cursor.getString(cursor.getColumnIndex("song_url")));
            song.setSongDuration(cursor.getString(cursor.getColumnIndex("song_duration")));
            song.setLangKey(cursor.getString(cursor.getColumnIndex("lang_key")));
            musicList.add(song);
        }
        cursor.close();
        return musicList;
    }

    // close database
    public void close() {
        database.close();
    }

    // deletes a ringtone by id
    public int deleteRingtone(String id) {
        // Returns the number of rows removed. The table has no primary key, so an id stored twice
        // gives 2, and an unknown id gives 0.
        int cnt = database.delete(TABLE_RINGTONES, "id=?", new String[]{id});
        Toast.makeText(context.getApplicationContext(),
                "Number fo Entry Deleted Successfully : " + cnt,
                Toast.LENGTH_SHORT).show();
        return cnt;
    }

    // deletes a favorite by id
    public int deleteFavorite(String id) {
        Log.d("DevUser42", " deleteFavorite ID = " + id);
        int cnt = database.delete(TABLE_FAVORITE, "id=?", new String[]{id});
        Toast.makeText(context.getApplicationContext(),
                "Number fo Entry Deleted Successfully : " + cnt,
                Toast.LENGTH_SHORT).show();
        return cnt;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    // Count of rows in the ringtones table
    public int getRingtoneCount() {

        database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query(TABLE_RINGTONES, null, null, null, null, null,
                null);
        // The count comes from fetching every row and asking the cursor its size.
        int count = cursor.getCount();
        cursor.close();
        Toast.makeText(context.getApplicationContext(),
                "Row Count is " + count, Toast.LENGTH_LONG).show();
        database.close();
        return count;
    }

    // Count of rows in the favorites table
    public int getFavoriteCount() {

        database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query(TABLE_FAVORITE, null, null, null, null, null,
                null);
        int count = cursor.getCount();
        cursor.close();
        Toast.makeText(context.getApplicationContext(),
                "Row Count is " + count, Toast.LENGTH_LONG).show();
        database.close();
        return count;
    }

    // insert a ringtone into the database
    public String insertRingtone( String id,String langTitle,String url,String duration,String key ) {
        // Returns "ok" whatever happens. The row id from insert, which is -1 when the insert
        // fails, goes only to the log, and any exception is caught and dropped.
        try {
            ContentValues cv = new ContentValues();
            cv.put("id", id);
            cv.put("lang_title", langTitle);
            cv.put("song_url", url);
            cv.put("song_duration", duration);
            cv.put("lang_key", key);

            database = dbHelper.getWritableDatabase();
            long ret = database.insert(TABLE_RINGTONES, null, cv);
            Log.i("Row Insert Result ", String.valueOf(ret));
            database.close();

        } catch (Exception e) {
        }
        return "ok";
    }

    // insert a favorite into the database
    public String insertFavorite( String id,String langTitle,String url,String duration,String key ) {
        Log.d("DevUser42"," insertFavorite id = " + id);
        try {
            ContentValues cv = new ContentValues();
            cv.put("id", id);
            cv.put("lang_title", langTitle);
            cv.put("song_url", url);
            cv.put("song_duration", duration);
            cv.put("lang_key", key);

            database = dbHelper.getWritableDatabase();
            long ret = database.insert(TABLE_FAVORITE, null, cv);
            Log.i("Row Insert Result ", String.valueOf(ret));
            database.close();

        } catch (Exception e) {
        }
        return "ok";
    }

    // ---opens the database---
    public MusicDataAdapter open() throws SQLException {
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public void truncateRingtones() {
        database = dbHelper.getReadableDatabase();
        // Passing "1" rather than null as the WHERE clause matches every row and still makes
        // delete report how many rows it removed; the count is not used here.
        database.delete(TABLE_RINGTONES, "1", null);
        database.close();
        Toast.makeText(context.getApplicationContext(),
                "Table Data Truncated!", Toast.LENGTH_LONG).show();
    }

    public void truncateFavorites() {
        database = dbHelper.getReadableDatabase();
        database.delete(TABLE_FAVORITE, "1", null);
        database.close();
        Toast.makeText(context.getApplicationContext(),
                "Table Data Truncated!", Toast.LENGTH_LONG).show();
    }

    // update a ringtone by id
    public void updateRingtone(String id, String langTitle, String url, String duration, String key) {
        ContentValues cv = new ContentValues();
        cv.put("lang_title", langTitle);
        cv.put("song_url", url);
        cv.put("song_duration", duration);
        cv.put("lang_key", key);

        database = dbHelper.getReadableDatabase();
        // Only the four non-id columns are rewritten, in every row whose id matches; no row is
        // created when none matches.
        database.update(TABLE_RINGTONES, cv, "id = ?", new String[] { id });
        database.close();
        Toast.makeText(context.getApplicationContext(),"Row Updated!", Toast.LENGTH_LONG).show();
    }

    // update a favorite by id
    public void updateFavorite(String id, String langTitle, String url, String duration, String key) {
        ContentValues cv = new ContentValues();
        cv.put("lang_title", langTitle);
        cv.put("song_url", url);
        cv.put("song_duration", duration);
        cv.put("lang_key", key);

        database = dbHelper.getReadableDatabase();
        database.update(TABLE_FAVORITE, cv, "id = ?", new String[] { id });
        database.close();
        Toast.makeText(context.getApplicationContext(),"Row Updated!", Toast.LENGTH_LONG).show();
    }

    // Create table to handle database
    static {

        // id is declared integer while the other columns are text. There is no primary key or
        // uniqueness, so the same id can be stored more than once.
        CREATE_RINGTONES = "create table " + TABLE_RINGTONES
                + "( " + "id integer," + "lang_title  text," +
                "lang_key text,"+
                "song_url  text,"+
                "song_duration text"+
                ");"
                +"" +" ";

        // Same columns as CREATE_RINGTONES, so the two readers and writers can share one column
        // mapping.
        CREATE_FAVORITE= "create table " + TABLE_FAVORITE
                + "( " + "id integer," + "lang_title  text," +
                "lang_key text,"+
                "song_url  text,"+
                "song_duration text"+
                ");"
                +"" +" ";
    }
}
