/*
 * Checks the play queue database in two ways. A session saved through PlaySessionManager, changed
 * and saved again, is read back whole and then as a page. A file left at schema version 2 by
 * hand-written SQL is opened through MOOMediaServiceConfig, and its row must survive with the
 * newer column added. Only the second test runs under NewProcess.App, with its ModularAdapters
 * context set up first.
 */
package com.tencent.blackkey.media.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import app.database.DatabaseFactory;

import com.tencent.blackkey.backend.adapters.modular.ModularAdapters;
import com.tencent.blackkey.backend.adapters.playback.MOOMediaServiceConfig;
import com.tencent.blackkey.common.frameworks.runtime.NewProcess;
import com.tencent.blackkey.media.persistence.dao.PlaySessionManager;

import dordara.paradox.data.entity.PlayListInfo;
import dordara.paradox.data.entity.PlayMediaInfo;
import dordara.paradox.data.entity.PlaySessionInfo;
import dordara.paradox.data.store.model.LocalFileInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;

/** The play queue's database, opened as the playback config opens it: a session and its list are stored and read back. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayDatabaseTest {

    private static PlayMediaInfo media(String name, LocalFileInfo file) {
        return PlayMediaInfo.Factory.create(Uri.parse("song://" + name), file);
    }

    @Test
    public void sessionWithItsPlayListIsStoredAndReadBackInOrder() {
        // allowMainThreadQueries lets the DAO calls below run on the test's main thread, where
        // Room otherwise refuses them.
        MediaPlayDatabase db = DatabaseFactory.INSTANCE
                .createBuilder(RuntimeEnvironment.getApplication(), MediaPlayDatabase.class, "media_play_v2")
                .allowMainThreadQueries()
                .build();
        PlaySessionManager sessions = db.getPlayHistoryDao();
        // The new database holds no session 7, so the lookup returns null rather than an empty
        // session.
        assertNull(sessions.getPlaySession(7, 0));

        PlaySessionInfo session = new PlaySessionInfo(7, new PlaySessionInfo.Statistics("path/home", 12, 3));
        // Three entries with current index 1, which is b; only b carries a local file, and the
        // read-back checks it at index 1.
        session.setPlayList(PlayListInfo.create(Arrays.asList(
                media("a", null), media("b", new LocalFileInfo("/music/b.mp3", 4)), media("c", null)), 1));
        session.setRepeatMode(2);
        sessions.saveSession(session);
        // saved again after a change: the list's media and links are rewritten, not added to
        session.getPlayList().getMediaList().remove(2);
        sessions.saveSession(session);

        // With 0 as the second argument, the whole stored list comes back, a then b, with its
        // current index.
        PlaySessionInfo read = sessions.getPlaySession(7, 0);
        assertNotNull(read);
        assertEquals(2, read.getRepeatMode());
        assertEquals("path/home", read.getStatistics().getGlobalMediaPath());
        assertEquals(12, read.getStatistics().getGlobalTopId());
        assertEquals(session.getPlayList().getId(), read.getPlayList().getId());
        assertEquals(1, read.getPlayList().getCurrentIndex());
        assertEquals(2, read.getPlayList().getSize());
        assertEquals(Uri.parse("song://a"), read.getPlayList().getMediaList().get(0).getUri());
        assertEquals("/music/b.mp3", read.getPlayList().getMediaList().get(1).getInfo().getLocalPath());
        // The id is read from the in-memory entry after saving, so the test needs saveSession to
        // leave each stored id on the objects it was given.
        assertEquals(session.getPlayList().getMediaList().get(1).getId(), read.getPlayList().getMediaList().get(1).getId());

        // a page from the current media: it becomes the first of the page
        PlaySessionInfo page = sessions.getPlaySession(7, 5);
        // Starting from the current media b in the list a, b, only b is left, so the page holds
        // one entry and its index moves from 1 to 0.
        assertEquals(1, page.getPlayList().getSize());
        assertEquals(Uri.parse("song://b"), page.getPlayList().getMediaList().get(0).getUri());
        assertEquals(0, page.getPlayList().getCurrentIndex());
        db.close();
    }

    /** An install whose queue is of schema version 2 (before isNextPlay), opened after the update as the player's config opens it. */
    @Test
    @Config(application = NewProcess.App.class)
    public void aVersion2QueueIsMigratedAndKeptWhenThePlayersConfigOpensIt() throws Exception {
        NewProcess.start();
        NewProcess.App app = (NewProcess.App) RuntimeEnvironment.getApplication();
        app.context = new ModularAdapters(app);
        // The file name matches the one the config's database uses, so the config opens the file
        // written below rather than a new one.
        File file = app.getDatabasePath("media_play_v2");
        // Creates the databases folder, which a fresh Robolectric app may not have yet, before
        // SQLite creates the file in it.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // These five tables follow the version-2 layout, in which PlayMedia has no isNextPlay
        // column.
        old.execSQL("CREATE TABLE `PlaySession` (`shiftMode` INTEGER NOT NULL, `repeatMode` INTEGER NOT NULL, `playPosition` INTEGER NOT NULL, `globalMediaPath` TEXT NOT NULL, `topId` INTEGER NOT NULL, `topType` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        old.execSQL("CREATE TABLE `PlayList` (`playSessionId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `playIndex` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        old.execSQL("CREATE TABLE `PlayMedia` (`uri` TEXT, `playListId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `localPath` TEXT, `localQuality` INTEGER)");
        old.execSQL("CREATE TABLE `PlayListPlayMedia` (`playListId` INTEGER NOT NULL, `playMediaId` INTEGER NOT NULL, `playMediaIndexInList` INTEGER NOT NULL, PRIMARY KEY(`playListId`, `playMediaId`))");
        old.execSQL("CREATE TABLE `PlaySessionPlayList` (`playSessionId` INTEGER NOT NULL, `playListId` INTEGER NOT NULL, PRIMARY KEY(`playSessionId`, `playListId`))");
        // One stored row lets the test see that opening keeps data rather than dropping and
        // recreating the tables.
        old.execSQL("INSERT INTO PlayMedia (uri, playListId) VALUES ('song://a', 1)");
        // setVersion writes SQLite's user_version, which Room compares with its own schema version
        // to choose the migrations to run.
        old.setVersion(2);
        old.close();

        MediaPlayDatabase db = new MOOMediaServiceConfig().getMediaPlayDatabase();
        // getWritableDatabase forces the open, and with it the migration, before the query asks
        // for isNextPlay.
        Cursor media = db.getOpenHelper().getWritableDatabase().query("SELECT uri, isNextPlay FROM PlayMedia");
        assertEquals(1, media.getCount());
        media.moveToFirst();
        assertEquals("song://a", media.getString(0));
        // The old row reads 0 in the column that the migration added.
        assertEquals(0, media.getInt(1));
        media.close();
        db.close();
    }
}
