/*
 * Declares the Room operations on the Music table. Inserts skip rows whose id already exists,
 * updates match rows by id with conflict replacement, and delete removes a single row. There are
 * three list queries: all rows, rows with a given favourite value, and rows with a given download
 * value.
 */
package com.example.tuanpc.pro.model.db.sqlite;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.example.tuanpc.pro.model.music.MusicEntity;

import java.util.List;

@Dao
public interface MusicDao {
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateSongs(MusicEntity... musicEntities);
    @Query("SELECT * FROM Music where favourite = :favourite")
    List<MusicEntity> getFavouriteSongs(int favourite);
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertSongs(MusicEntity... musicEntities);
    @Query("SELECT * FROM Music")
    List<MusicEntity> getAllSongs();
    @Query("SELECT * FROM Music where download = :download")
    List<MusicEntity> getDownloadedSongs(int download);
    @Delete
    void deleteSong(MusicEntity musicEntity);

}
