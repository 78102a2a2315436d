/*
 * Holds one Room database over the Music table for the whole process. getInstance builds it on
 * first use from the application context, so no activity is retained, and destroyInstance clears
 * the reference so the next call builds a fresh one.
 */
package com.example.tuanpc.pro.model.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.example.tuanpc.pro.model.db.sqlite.MusicDao;
import com.example.tuanpc.pro.model.music.MusicEntity;

@Database(entities = MusicEntity.class, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    public static final String DATABASE_NAME = "MusicRingtones";

    private static AppDatabase instance;

    public abstract MusicDao musicDao();
    public static void destroyInstance() {
        instance = null;
    }

    public static AppDatabase getInstance(Context context){
        if (instance == null){
            // allowMainThreadQueries lets DAO calls run on the UI thread; without it Room throws
            // when a query runs there.
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME)
                    .allowMainThreadQueries().build();
        }
        return instance;
    }
}
