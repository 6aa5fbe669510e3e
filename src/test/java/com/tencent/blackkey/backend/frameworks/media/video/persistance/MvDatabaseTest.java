/*
 * A fresh MvDatabase named "mv_v2" is opened before each test and closed after it. One test
 * inserts an MV and saves it again under the same key with a new quality. The other subscribes to
 * the local list and checks that an MV upserted with a local file appears in the list's second
 * emission.
 */
package com.tencent.blackkey.backend.frameworks.media.video.persistance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.database.DatabaseFactory;

import com.tencent.blackkey.backend.frameworks.media.video.SongItem;
import com.tencent.blackkey.backend.frameworks.media.video.SongSource;
import com.tencent.blackkey.backend.frameworks.media.video.persistance.dao.AbstractMvInfoDao;
import com.tencent.component.song.model.json.SongValidity;

import dordara.paradox.data.store.model.LocalFileInfo;

import io.reactivex.observers.BaseTestConsumer;
import io.reactivex.subscribers.TestSubscriber;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The MVs' database, opened as DatabaseHolder opens it: MvInfoRepository's writes keep the MVs and its local list follows them. */
@RunWith(RobolectricTestRunner.class)
public class MvDatabaseTest {

    /**
     * Both fields are set in open before each test; db is closed in close after it.
     */
    private MvDatabase db;
    private AbstractMvInfoDao dao;

    @Before
    public void open() {
        db = DatabaseFactory.INSTANCE
                .createBuilder(RuntimeEnvironment.getApplication(), MvDatabase.class, "mv_v2")
                .allowMainThreadQueries()
                .build();
        dao = db.mvInfoDao();
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Only the id and quality vary; the id fills the third argument and the file name. For mv(5,
     * 0), getTitle reads "vid5", the third argument.
     */
    private static SongItem mv(long id, int quality) {
        return new SongItem(id, SongSource.QQ, "vid" + id, "A video", Collections.emptyList(), quality, "file" + id, "", "", SongValidity.Valid, 200_000L);
    }

    @Test
    public void insertedMvsAreKeptAndSavingOneAgainUpdatesIt() {
        SongItem first = mv(5L, 0);
        dao.insertAll(Collections.singletonList(first));
        // The key is read from the item itself, so the lookup does not depend on how the unique
        // key is formed.
        List<SongItem> rows = dao.getByKeys(Collections.singletonList(first.getUniqueKey()));
        assertEquals(1, rows.size());
        assertEquals("vid5", rows.get(0).getTitle());

        // saved again (MvInfoRepository.save) with the quality that the rule service gave
        dao.upsert(Collections.singletonList(mv(5L, 2)));
        rows = dao.getByKeys(Collections.singletonList(first.getUniqueKey()));
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).getQuality());
    }

    @Test
    public void theLocalListSeesAnMvSavedWithItsFile() {
        TestSubscriber<List<SongItem>> local = dao.observeLocal().test();
        // The first emission is the list as it stands before any write, which must be empty.
        local.awaitCount(1);
        assertTrue(local.values().get(0).isEmpty());

        SongItem downloaded = mv(6L, 0);
        downloaded.setLocalFile(new LocalFileInfo("/download/vid6.mp4", 2));
        dao.upsert(Collections.singletonList(downloaded));

        // The list emits again after the write, which may arrive asynchronously. This polls every
        // 10 ms for up to 5000 ms until a second value is there.
        local.awaitCount(2, BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 5_000);
        assertEquals(2, local.valueCount());
        assertEquals(1, local.values().get(1).size());
        assertEquals("/download/vid6.mp4", local.values().get(1).get(0).getLocalFile().getLocalPath());
        // Ends the subscription before close shuts the database after the test.
        local.dispose();
    }
}
