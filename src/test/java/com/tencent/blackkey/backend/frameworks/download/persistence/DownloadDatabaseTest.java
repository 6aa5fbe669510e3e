/*
 * Opens the download database through DatabaseFactory with main-thread queries allowed. It upserts
 * two versions of one record and one other record, then checks that one id keeps one row holding
 * the later values, that the model query sees both ids, and that delete empties a query by that
 * id.
 */
package com.tencent.blackkey.backend.frameworks.download.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.database.DatabaseFactory;

import com.tencent.blackkey.backend.frameworks.download.persistence.dao.DownloadDao;
import com.tencent.blackkey.backend.frameworks.download.persistence.entity.DownloadEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The download records' database, opened as DownloadModule opens it: a record is kept by its id and its model's observers see it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadDatabaseTest {

    /**
     * Only the id and the ended flag vary; the url and file name are built from the id, so
     * "song-1" gives "song-1.m4a".
     */
    private static DownloadEntity record(String id, boolean ended) {
        return new DownloadEntity(id, "{}", "song", "http://cdn.invalid/" + id + ".m4a", 0L, id + ".m4a",
                "/download", ended, true, 0, 0L, null);
    }

    @Test
    public void upsertKeepsOneRecordPerIdAndTheModelSeesIt() {
        DownloadDatabase db = DatabaseFactory.INSTANCE
                .createBuilder(RuntimeEnvironment.getApplication(), DownloadDatabase.class, "song")
                .allowMainThreadQueries()
                .build();
        DownloadDao dao = db.getDownloadDao();

        dao.upsert(record("song-1", false));
        // Same id as the line before but ended set to true: a single row reading ended shows that
        // upsert replaced the record instead of adding one.
        dao.upsert(record("song-1", true));
        dao.upsert(record("song-2", false));

        List<DownloadEntity> rows = dao.query("song-1");
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).getEnded());
        // Two rows, one for song-1 and one for song-2; blockingFirst takes the first list the
        // model emits.
        assertEquals(2, dao.queryModel("song").blockingFirst().size());

        dao.delete("song-1");
        assertTrue(dao.query("song-1").isEmpty());
        db.close();
    }
}
