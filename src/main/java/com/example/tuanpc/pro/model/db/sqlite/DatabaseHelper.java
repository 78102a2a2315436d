package com.example.tuanpc.pro.model.db.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version) {
        super(context, name, factory, version);
    }

    // Method is called during creation of the database
    @Override
    public void onCreate(SQLiteDatabase database) {
        // A failure while creating either table is logged and rethrown, so the database does not
        // open without that table and creation runs again on the next open.
        try {

            database.execSQL(MusicDataAdapter.CREATE_RINGTONES);
            database.execSQL(MusicDataAdapter.CREATE_FAVORITE);
        } catch (Exception exception) {
            Log.e("Error", "DataBaseHelper exceptioin");
            throw exception;
        }
    }

    // Method is called during an upgrade of the database
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion,
                          int newVersion) {
        // An upgrade drops both tables and recreates them empty, so every stored row is lost
        // whenever DATABASE_VERSION rises.
        database.execSQL("DROP TABLE IF EXISTS " + MusicDataAdapter.TABLE_RINGTONES);
        database.execSQL("DROP TABLE IF EXISTS " + MusicDataAdapter.TABLE_FAVORITE);
        onCreate(database);
    }
}
