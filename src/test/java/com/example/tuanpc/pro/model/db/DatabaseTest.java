/*
 * Robolectric checks of the app's two storage paths: the Room AppDatabase singleton with its
 * MusicDao, and MusicDataAdapter with its ringtone and favourite lists. song builds a MusicEntity
 * whose song URL is derived from its id. After each test, closeDatabase closes the singleton's
 * database and calls destroyInstance.
 */
package com.example.tuanpc.pro.model.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.example.tuanpc.pro.model.db.sqlite.MusicDao;
import com.example.tuanpc.pro.model.db.sqlite.MusicDataAdapter;
import com.example.tuanpc.pro.model.music.MusicEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        AppDatabase.getInstance(app).close();
        AppDatabase.destroyInstance();
    }

    /**
     * favourite and download are ints, and queries with argument 1 return the songs where that
     * field is 1.
     */
    private static MusicEntity song(String id, String title, int favourite, int download) {
        MusicEntity song = new MusicEntity();
        song.setId(id);
        song.setLangTitle(title);
        song.setSongUrl("files/" + id + ".mp3");
        song.setFavourite(favourite);
        song.setDownload(download);
        return song;
    }

    @Test
    public void roomDaoKeepsFirstInsertsAndQueriesFavouritesAndDownloads() throws Exception {
        MusicDao dao = AppDatabase.getInstance(app).musicDao();
        dao.insertSongs(song("1", "One", 1, 0), song("2", "Two", 0, 1), song("3", "Three", 1, 1));
        // A second insert with id 1 is ignored rather than replacing the row: the count stays 3
        // and the title stays One.
        dao.insertSongs(song("1", "Other", 0, 0));
        assertEquals(3, dao.getAllSongs().size());
        assertEquals("One", dao.getFavouriteSongs(1).get(0).getLangTitle());
        assertEquals(2, dao.getFavouriteSongs(1).size());
        assertEquals(2, dao.getDownloadedSongs(1).size());

        // updateSongs matches by id and writes every field. Song 1 loses its favourite and gains a
        // download, so downloads rise from 2 to 3 and favourites fall from 2 to 1.
        MusicEntity changed = song("1", "One again", 0, 1);
        dao.updateSongs(changed);
        List<MusicEntity> downloaded = dao.getDownloadedSongs(1);
        assertEquals(3, downloaded.size());
        assertEquals("One again", downloaded.get(0).getLangTitle());
        assertEquals(1, dao.getFavouriteSongs(1).size());

        // Room deletes by primary key, so the other fields of this entity need not match the
        // stored row.
        dao.deleteSong(song("2", null, 0, 0));
        assertEquals(2, dao.getAllSongs().size());

        // clearAllTables runs on its own thread because Room rejects it on the main thread, which
        // is the thread Robolectric runs the test body on.
        Thread clear = new Thread(() -> AppDatabase.getInstance(app).clearAllTables());
        clear.start();
        clear.join();
        assertTrue(dao.getAllSongs().isEmpty());
    }

    @Test
    public void musicDataAdapterInsertsListsUpdatesDeletesAndTruncatesBothTables() throws Exception {
        // getRingtones and getFavorites are static, yet they return what this instance inserted.
        MusicDataAdapter adapter = new MusicDataAdapter(app);
        adapter.insertRingtone("1", "Bell", "a.mp3", "00:10", "en");
        adapter.insertRingtone("2", "Horn", "b.mp3", "00:20", "en");
        adapter.insertFavorite("3", "Drum", "c.mp3", "00:30", "vi");
        assertEquals(2, MusicDataAdapter.getRingtones().size());
        assertEquals("Drum", MusicDataAdapter.getFavorites().get(0).getLangTitle());

        // Updates are matched by id. Song 2 still comes back second, now with its new URL.
        adapter.updateRingtone("2", "Horn 2", "b2.mp3", "00:21", "en");
        adapter.updateFavorite("3", "Drum 2", "c2.mp3", "00:31", "vi");
        assertEquals("b2.mp3", MusicDataAdapter.getRingtones().get(1).getSongUrl());
        assertEquals("Drum 2", MusicDataAdapter.getFavorites().get(0).getLangTitle());

        adapter.open();
        // The deletes return the number of rows removed: 1 for an existing id and 0 for an unknown
        // one.
        assertEquals(1, adapter.deleteRingtone("1"));
        assertEquals(0, adapter.deleteFavorite("9"));
        assertEquals("2", MusicDataAdapter.getRingtones().get(0).getId());

        adapter.truncateRingtones();
        adapter.truncateFavorites();
        assertTrue(MusicDataAdapter.getRingtones().isEmpty());
        assertTrue(MusicDataAdapter.getFavorites().isEmpty());
    }
}
