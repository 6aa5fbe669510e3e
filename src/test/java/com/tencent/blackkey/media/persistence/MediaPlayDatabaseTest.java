package com.tencent.blackkey.media.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import app.database.DatabaseFactory;

import com.tencent.blackkey.media.persistence.dao.PlaySessionManager;

import dordara.paradox.data.entity.PlayListInfo;
import dordara.paradox.data.entity.PlayMediaInfo;
import dordara.paradox.data.entity.PlaySessionInfo;
import dordara.paradox.data.store.model.LocalFileInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The play queue's database, opened as the playback config opens it: a session and its list are stored and read back. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayDatabaseTest {

    private static PlayMediaInfo media(String name, LocalFileInfo file) {
        return PlayMediaInfo.Factory.create(Uri.parse("song://" + name), file);
    }

    @Test
    public void sessionWithItsPlayListIsStoredAndReadBackInOrder() {
        MediaPlayDatabase db = DatabaseFactory.INSTANCE
                .createBuilder(RuntimeEnvironment.getApplication(), MediaPlayDatabase.class, "media_play_v2")
                .allowMainThreadQueries()
                .build();
        PlaySessionManager sessions = db.getPlayHistoryDao();
        assertNull(sessions.getPlaySession(7, 0));

        PlaySessionInfo session = new PlaySessionInfo(7, new PlaySessionInfo.Statistics("path/home", 12, 3));
        session.setPlayList(PlayListInfo.create(Arrays.asList(
                media("a", null), media("b", new LocalFileInfo("/music/b.mp3", 4)), media("c", null)), 1));
        session.setRepeatMode(2);
        sessions.saveSession(session);
        // saved again after a change: the list's media and links are rewritten, not added to
        session.getPlayList().getMediaList().remove(2);
        sessions.saveSession(session);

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
        assertEquals(session.getPlayList().getMediaList().get(1).getId(), read.getPlayList().getMediaList().get(1).getId());

        // a page from the current media: it becomes the first of the page
        PlaySessionInfo page = sessions.getPlaySession(7, 5);
        assertEquals(1, page.getPlayList().getSize());
        assertEquals(Uri.parse("song://b"), page.getPlayList().getMediaList().get(0).getUri());
        assertEquals(0, page.getPlayList().getCurrentIndex());
        db.close();
    }
}
