/*
 * Implements MusicDao with explicitly bound SQLite statements. The constructor builds three
 * reusable statement adapters: insert-or-ignore, delete by id, and update-or-replace by id. Each
 * adapter maps MusicEntity getters to numbered placeholders, and the write methods pass entities
 * to them. The three query methods each acquire a pooled RoomSQLiteQuery, copy every column of
 * each cursor row into a new MusicEntity, and release the cursor and query in finally. All work
 * goes through the RoomDatabase given to the constructor, which AppDatabase_Impl passes as itself.
 */
package com.example.tuanpc.pro.model.db.sqlite;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.tuanpc.pro.model.music.MusicEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO over the Music table. Every write runs between database.beginTransaction() and database.setTransactionSuccessful(), and
 * database.endTransaction() sits in finally so it runs even when the write throws.
 */
public final class MusicDaoImpl implements MusicDao {
  /**
   * Source of every statement, transaction and cursor used by this DAO.
   */
  private final RoomDatabase database;

  /**
   * Holds the insert statement for reuse across calls instead of preparing it each time.
   */
  private final EntityInsertionAdapter<MusicEntity> insertionAdapterOfMusic;

  private final EntityDeletionOrUpdateAdapter<MusicEntity> deletionAdapterOfMusic;

  private final EntityDeletionOrUpdateAdapter<MusicEntity> updateAdapterOfMusic;

  /**
   * The adapters only prepare SQL lazily through the database, so building them here does not
   * touch the file.
   */
  public MusicDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapterOfMusic = new EntityInsertionAdapter<MusicEntity>(database) {
      @Override
      public String createQuery() {
        // On a clashing id, OR IGNORE leaves the existing row untouched and raises no error. For
        // example, inserting id "a" with favourite 1 after a row "a" with favourite 0 keeps
        // favourite 0. SQLite's IGNORE also skips a row whose NULL id breaks the NOT NULL rule.
        return "INSERT OR IGNORE INTO `Music`(`id`,`type`,`song_name`,`song_url`,`lang_title`,`lang_key`,`song_duration`,`favourite`,`download`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MusicEntity entity) {
        // Placeholder numbers follow the column list in createQuery (1 is id, 7 is song_duration).
        // A null String is bound as SQL NULL because bindString cannot take null.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getType());
        }
        if (entity.getSongName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSongName());
        }
        if (entity.getSongUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSongUrl());
        }
        if (entity.getLangTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLangTitle());
        }
        if (entity.getLangKey() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLangKey());
        }
        if (entity.getSongDuration() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSongDuration());
        }
        // favourite and download are primitive ints, so they need no null branch and are bound as
        // longs.
        statement.bindLong(8, entity.getFavourite());
        statement.bindLong(9, entity.getDownload());
      }
    };
    this.deletionAdapterOfMusic = new EntityDeletionOrUpdateAdapter<MusicEntity>(database) {
      @Override
      public String createQuery() {
        // Only the id identifies the row, so the entity's other fields play no part. An entity
        // whose id is absent deletes nothing and raises no error.
        return "DELETE FROM `Music` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MusicEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.updateAdapterOfMusic = new EntityDeletionOrUpdateAdapter<MusicEntity>(database) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 9 set the new values and placeholder 10 selects the row. Both id
        // bindings come from the same getter, so a row keeps its id. An entity whose id has no row
        // changes nothing, because this is an update, not an upsert.
        return "UPDATE OR REPLACE `Music` SET `id` = ?,`type` = ?,`song_name` = ?,`song_url` = ?,`lang_title` = ?,`lang_key` = ?,`song_duration` = ?,`favourite` = ?,`download` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MusicEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getType());
        }
        if (entity.getSongName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSongName());
        }
        if (entity.getSongUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSongUrl());
        }
        if (entity.getLangTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLangTitle());
        }
        if (entity.getLangKey() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLangKey());
        }
        if (entity.getSongDuration() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSongDuration());
        }
        statement.bindLong(8, entity.getFavourite());
        statement.bindLong(9, entity.getDownload());
        // The tenth placeholder is the WHERE key and must hold the same id as the first.
        if (entity.getId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getId());
        }
      }
    };
  }

  @Override
  public void deleteSong(MusicEntity musicEntity) {
    database.beginTransaction();
    try {
      // handle runs the compiled delete once for this entity; the deleted-row count it yields is
      // not returned to the caller.
      deletionAdapterOfMusic.handle(musicEntity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateSongs(MusicEntity... musicEntities) {
    database.beginTransaction();
    try {
      // handleMultiple runs the update once per entity inside the single transaction. If any one
      // throws, setTransactionSuccessful is skipped and endTransaction rolls back all of them.
      // Empty varargs commit an empty transaction.
      updateAdapterOfMusic.handleMultiple(musicEntities);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<MusicEntity> getFavouriteSongs(int favourite) {
    final String sql = "SELECT * FROM Music where favourite = ?";
    // The second argument is the number of bind slots, here one for :favourite. The pooled query
    // must be released afterwards, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    // For example, getFavouriteSongs(1) returns exactly the rows stored with favourite = 1.
    _statement.bindLong(_argIndex, favourite);
    final Cursor _cursor = database.query(_statement);
    try {
      // Column positions are looked up once before the loop; a missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfSongName = _cursor.getColumnIndexOrThrow("song_name");
      final int _cursorIndexOfSongUrl = _cursor.getColumnIndexOrThrow("song_url");
      final int _cursorIndexOfLangTitle = _cursor.getColumnIndexOrThrow("lang_title");
      final int _cursorIndexOfLangKey = _cursor.getColumnIndexOrThrow("lang_key");
      final int _cursorIndexOfSongDuration = _cursor.getColumnIndexOrThrow("song_duration");
      final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("favourite");
      final int _cursorIndexOfDownload = _cursor.getColumnIndexOrThrow("download");
      // Presized from the row count; an empty table returns an empty list, never null.
      final List<MusicEntity> _result = new ArrayList<MusicEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MusicEntity _item;
        _item = new MusicEntity();
        final String _tmpId;
        // getString returns null for a NULL cell, so nullable text columns stay null on the
        // entity.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpSongName;
        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        _item.setSongName(_tmpSongName);
        final String _tmpSongUrl;
        _tmpSongUrl = _cursor.getString(_cursorIndexOfSongUrl);
        _item.setSongUrl(_tmpSongUrl);
        final String _tmpLangTitle;
        _tmpLangTitle = _cursor.getString(_cursorIndexOfLangTitle);
        _item.setLangTitle(_tmpLangTitle);
        final String _tmpLangKey;
        _tmpLangKey = _cursor.getString(_cursorIndexOfLangKey);
        _item.setLangKey(_tmpLangKey);
        final String _tmpSongDuration;
        _tmpSongDuration = _cursor.getString(_cursorIndexOfSongDuration);
        _item.setSongDuration(_tmpSongDuration);
        final int _tmpFavourite;
        // The NOT NULL schema guarantees an integer here, so getInt never reads a NULL as 0 by
        // accident.
        _tmpFavourite = _cursor.getInt(_cursorIndexOfFavourite);
        _item.setFavourite(_tmpFavourite);
        final int _tmpDownload;
        _tmpDownload = _cursor.getInt(_cursorIndexOfDownload);
        _item.setDownload(_tmpDownload);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is returned to the pool, and both happen even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertSongs(MusicEntity... musicEntities) {
    database.beginTransaction();
    try {
      // Rows skipped by OR IGNORE do not abort the batch; the remaining entities are still
      // inserted and the transaction commits.
      insertionAdapterOfMusic.insert(musicEntities);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<MusicEntity> getAllSongs() {
    final String sql = "SELECT * FROM Music";
    // Zero bind slots, since SELECT * FROM Music takes no arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfSongName = _cursor.getColumnIndexOrThrow("song_name");
      final int _cursorIndexOfSongUrl = _cursor.getColumnIndexOrThrow("song_url");
      final int _cursorIndexOfLangTitle = _cursor.getColumnIndexOrThrow("lang_title");
      final int _cursorIndexOfLangKey = _cursor.getColumnIndexOrThrow("lang_key");
      final int _cursorIndexOfSongDuration = _cursor.getColumnIndexOrThrow("song_duration");
      final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("favourite");
      final int _cursorIndexOfDownload = _cursor.getColumnIndexOrThrow("download");
      final List<MusicEntity> _result = new ArrayList<MusicEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MusicEntity _item;
        _item = new MusicEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpSongName;
        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        _item.setSongName(_tmpSongName);
        final String _tmpSongUrl;
        _tmpSongUrl = _cursor.getString(_cursorIndexOfSongUrl);
        _item.setSongUrl(_tmpSongUrl);
        final String _tmpLangTitle;
        _tmpLangTitle = _cursor.getString(_cursorIndexOfLangTitle);
        _item.setLangTitle(_tmpLangTitle);
        final String _tmpLangKey;
        _tmpLangKey = _cursor.getString(_cursorIndexOfLangKey);
        _item.setLangKey(_tmpLangKey);
        final String _tmpSongDuration;
        _tmpSongDuration = _cursor.getString(_cursorIndexOfSongDuration);
        _item.setSongDuration(_tmpSongDuration);
        final int _tmpFavourite;
        _tmpFavourite = _cursor.getInt(_cursorIndexOfFavourite);
        _item.setFavourite(_tmpFavourite);
        final int _tmpDownload;
        _tmpDownload = _cursor.getInt(_cursorIndexOfDownload);
        _item.setDownload(_tmpDownload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MusicEntity> getDownloadedSongs(int download) {
    final String sql = "SELECT * FROM Music where download = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    // For example, getDownloadedSongs(1) returns the rows stored with download = 1, matched as an
    // integer.
    _statement.bindLong(_argIndex, download);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfSongName = _cursor.getColumnIndexOrThrow("song_name");
      final int _cursorIndexOfSongUrl = _cursor.getColumnIndexOrThrow("song_url");
      final int _cursorIndexOfLangTitle = _cursor.getColumnIndexOrThrow("lang_title");
      final int _cursorIndexOfLangKey = _cursor.getColumnIndexOrThrow("lang_key");
      final int _cursorIndexOfSongDuration = _cursor.getColumnIndexOrThrow("song_duration");
      final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("favourite");
      final int _cursorIndexOfDownload = _cursor.getColumnIndexOrThrow("download");
      // Same mapping as getAllSongs: every column is copied, and the list is empty when no row
      // matches.
      final List<MusicEntity> _result = new ArrayList<MusicEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MusicEntity _item;
        _item = new MusicEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpSongName;
        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        _item.setSongName(_tmpSongName);
        final String _tmpSongUrl;
        _tmpSongUrl = _cursor.getString(_cursorIndexOfSongUrl);
        _item.setSongUrl(_tmpSongUrl);
        final String _tmpLangTitle;
        _tmpLangTitle = _cursor.getString(_cursorIndexOfLangTitle);
        _item.setLangTitle(_tmpLangTitle);
        final String _tmpLangKey;
        _tmpLangKey = _cursor.getString(_cursorIndexOfLangKey);
        _item.setLangKey(_tmpLangKey);
        final String _tmpSongDuration;
        _tmpSongDuration = _cursor.getString(_cursorIndexOfSongDuration);
        _item.setSongDuration(_tmpSongDuration);
        final int _tmpFavourite;
        _tmpFavourite = _cursor.getInt(_cursorIndexOfFavourite);
        _item.setFavourite(_tmpFavourite);
        final int _tmpDownload;
        _tmpDownload = _cursor.getInt(_cursorIndexOfDownload);
        _item.setDownload(_tmpDownload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
