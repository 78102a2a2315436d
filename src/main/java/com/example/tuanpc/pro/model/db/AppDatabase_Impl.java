/*
 * Gives AppDatabase a concrete Room database. It creates a single MusicDaoImpl on demand and
 * builds the SQLite open helper, whose delegate creates, drops and validates the Music table. It
 * also ties the invalidation tracker to that table. Room calls createOpenHelper and
 * createInvalidationTracker while it initializes the database. On open, the delegate stores the
 * opened database and starts the tracker before any registered callbacks run. The identity hash
 * written into room_master_table is the same one passed to RoomOpenHelper, so Room can tell on
 * open whether the stored schema matches this code.
 */
package com.example.tuanpc.pro.model.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.example.tuanpc.pro.model.db.sqlite.MusicDao;
import com.example.tuanpc.pro.model.db.sqlite.MusicDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile, so the double-checked lock in musicDao publishes a fully constructed DAO to threads
   * that take the unlocked fast path.
   */
  private volatile MusicDao musicDao;

  @Override
  public MusicDao musicDao() {
    if (musicDao != null) {
      return musicDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, so two threads that both saw null on the fast path still
        // create only one MusicDaoImpl.
        if(musicDao == null) {
          musicDao = new MusicDaoImpl(this);
        }
        return musicDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Room's main-thread check; the allowMainThreadQueries option used in AppDatabase relaxes it.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deletes rows rather than dropping the table, so the schema and the room_master_table
      // identity row stay in place.
      _db.execSQL("DELETE FROM `Music`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is closed even when the DELETE throws; a
      // DELETE that throws is rolled back.
      super.endTransaction();
      // A full WAL checkpoint writes logged pages into the main file before VACUUM compacts it;
      // the query cursor is closed at once because only its side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside an open transaction, so it is skipped if an outer transaction
      // is still active.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers registered on the Music table are notified after writes to it.
    return new InvalidationTracker(this, "Music");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // The delegate's version 1 matches the version in the @Database annotation on AppDatabase.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns mirror MusicEntity. id is a TEXT primary key. favourite and download are NOT
        // NULL integers because the entity holds them as primitive ints. The other columns accept
        // NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Music` (`id` TEXT NOT NULL, `type` TEXT, `song_name` TEXT, `song_url` TEXT, `lang_title` TEXT, `lang_key` TEXT, `song_duration` TEXT, `favourite` INTEGER NOT NULL, `download` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash; the same string is the first hash argument given to
        // RoomOpenHelper below, and changing one without the other makes Room treat the schema as
        // changed.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"18e3356ee53e7e398d869e7be410eea9\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only Music; room_master_table is left for the delegate to rewrite when the tables
        // are recreated.
        _db.execSQL("DROP TABLE IF EXISTS `Music`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callback was added on the builder, so the loop is guarded.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before internalInitInvalidationTracker, because the tracker's
        // setup runs against the opened database.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of Music. Each Column gives its name, its type, whether it is
        // NOT NULL, and its position in the primary key, where 0 means not part of the key. For
        // example, id is NOT NULL at key position 1, while type is nullable at position 0.
        final HashMap<String, TableInfo.Column> _columnsMusic = new HashMap<String, TableInfo.Column>(9);
        _columnsMusic.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsMusic.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsMusic.put("song_name", new TableInfo.Column("song_name", "TEXT", false, 0));
        _columnsMusic.put("song_url", new TableInfo.Column("song_url", "TEXT", false, 0));
        _columnsMusic.put("lang_title", new TableInfo.Column("lang_title", "TEXT", false, 0));
        _columnsMusic.put("lang_key", new TableInfo.Column("lang_key", "TEXT", false, 0));
        _columnsMusic.put("song_duration", new TableInfo.Column("song_duration", "TEXT", false, 0));
        _columnsMusic.put("favourite", new TableInfo.Column("favourite", "INTEGER", true, 0));
        _columnsMusic.put("download", new TableInfo.Column("download", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMusic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMusic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMusic = new TableInfo("Music", _columnsMusic, _foreignKeysMusic, _indicesMusic);
        // Reads the live table's shape. A migration that, for example, left favourite nullable
        // would not equal the expected shape, and opening the database would fail with the message
        // below.
        final TableInfo _existingMusic = TableInfo.read(_db, "Music");
        if (! _infoMusic.equals(_existingMusic)) {
          throw new IllegalStateException("Migration didn't properly handle Music(com.example.tuanpc.pro.model.music.Music).\n"
                  + " Expected:\n" + _infoMusic + "\n"
                  + " Found:\n" + _existingMusic);
        }
      }
    }, "18e3356ee53e7e398d869e7be410eea9", "a1a44d922f46f8d3664f295a372cd29f");
    // The file name comes from the configuration, which AppDatabase fills with DATABASE_NAME. The
    // callback is the RoomOpenHelper, so the delegate's create, open and validate steps run when
    // the helper opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }
}
