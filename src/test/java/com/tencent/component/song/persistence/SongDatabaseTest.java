/*
 * Each test builds the song database with the same file name and migration list, allowing queries
 * on the calling thread so DAO calls run inline, and closes it at the end. The tests cover saving
 * a song twice under one key, the order and removal of favourites in the relation table, relation
 * rows inserted in bulk, and a song parsed from server JSON that must keep its fields after a
 * write and a read.
 */
package com.tencent.component.song.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tencent.component.song.GsonProvider;
import com.tencent.component.song.Song;
import com.tencent.component.song.SongHandle;
import com.tencent.component.song.model.json.SongInfo;
import com.tencent.component.song.definition.SongSource;
import com.tencent.tme.platform.tools.database.RoomDatabaseCreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** The song database, opened as MOODatabase opens it: songs and a user's favourite songs are stored and read back. */
@RunWith(RobolectricTestRunner.class)
public class SongDatabaseTest {

    @Test
    public void songsAndFavouritesAreStoredAndReadBack() {
        // allowMainThreadQueries lets every DAO call below run directly on the test thread and
        // return its result at once.
        SongDatabase db = RoomDatabaseCreator.INSTANCE
                .databaseBuilder(RuntimeEnvironment.getApplication(), SongDatabase.class, "moo_song_v2",
                        SongDatabase.Companion.getMigrations())
                .allowMainThreadQueries()
                .build();

        // The key comes from keyOf(1001, NORMAL); both saves below use this same key.
        Song song = new Song(SongHandle.keyOf(1001, SongSource.NORMAL), 1001, SongSource.NORMAL);
        song.setName("first");
        db.getSongDao().saveSongs(Collections.singletonList(song));
        song.setName("renamed");
        // The second save under the same key replaces the stored name instead of failing or adding
        // a second song, as the read below shows.
        db.getSongDao().saveSongs(Collections.singletonList(song));
        SongHandle read = db.getSongDao().findSongWrapper(song.getKey());
        assertNotNull(read);
        assertEquals("renamed", read.getSong().getName());
        assertEquals(SongSource.NORMAL, read.getSong().getType());

        // the favourites list keeps the order it was given; a removed song leaves it
        SongRelateDaoBase relates = db.getPlayListHistoryDao();
        // Keys 7, 5, 9 are stored for user "10001", id 201 and FAVOR_SONG, in that order.
        relates.insertAll("10001", 201, SongBelongType.FAVOR_SONG, Arrays.asList(7L, 5L, 9L), 0, null);
        // The read filters by the int array {0} and by the ordinal of MODIFY_STATUS_NULL, and
        // expects the keys in the order they were given.
        assertEquals(Arrays.asList(7L, 5L, 9L), relates.getSongKeys("10001", 201, SongBelongType.FAVOR_SONG,
                new int[]{0}, ModifyStatus.MODIFY_STATUS_NULL.ordinal()));
        // Key 5 is related exactly once under this user, id and belong type.
        assertEquals(1, relates.countRelates("10001", 5L, 201, SongBelongType.FAVOR_SONG, new int[]{0}));
        relates.deleteSongKeys("10001", 201, SongBelongType.FAVOR_SONG, Collections.singletonList(5L));
        // Deleting key 5 leaves the other two keys in their original order.
        assertEquals(Arrays.asList(7L, 9L), relates.getSongKeys("10001", 201, SongBelongType.FAVOR_SONG,
                new int[]{0}, ModifyStatus.MODIFY_STATUS_NULL.ordinal()));
        db.close();
    }

    @Test
    public void relationsGivenToInsertAllAreStored() {
        SongDatabase db = RoomDatabaseCreator.INSTANCE
                .databaseBuilder(RuntimeEnvironment.getApplication(), SongDatabase.class, "moo_song_v2",
                        SongDatabase.Companion.getMigrations())
                .allowMainThreadQueries()
                .build();
        SongRelateDaoBase relates = db.getPlayListHistoryDao();
        // The ordinal, not the enum, is what the rows and the query take.
        int none = ModifyStatus.MODIFY_STATUS_NULL.ordinal();
        relates.insertAll(Arrays.asList(
                new SongRelate("10001", 201, SongBelongType.FAVOR_SONG, 7L, 2L, 0, none, ""),
                new SongRelate("10001", 201, SongBelongType.FAVOR_SONG, 5L, 1L, 0, none, "")));
        // The expected order 7, 5 matches the order in which the rows were given to insertAll.
        assertEquals(Arrays.asList(7L, 5L), relates.getSongKeys("10001", 201, SongBelongType.FAVOR_SONG,
                new int[]{0}, none));
        db.close();
    }

    @Test
    public void aSongFromTheServerKeepsItsMidsSwitchAndPayThroughTheDatabase() {
        SongDatabase db = RoomDatabaseCreator.INSTANCE
                .databaseBuilder(RuntimeEnvironment.getApplication(), SongDatabase.class, "moo_song_v2",
                        SongDatabase.Companion.getMigrations())
                .allowMainThreadQueries()
                .build();
        // The JSON is parsed by the shared Gson into SongInfo, as a server reply would be.
        SongInfo info = GsonProvider.getGson().fromJson("{\"id\":1002,\"type\":1,\"mid\":\"003mid\",\"name\":\"n\","
                + "\"file\":{\"media_mid\":\"004media\"},\"action\":{\"switch\":17,\"msgid\":13,\"icons\":134217728},"
                + "\"pay\":{\"pay_play\":1,\"pay_status\":0}}", SongInfo.class);

        db.getSongDao().insertSongWrapper(new SongHandle(info));
        // The lookup uses a NORMAL key, so the JSON's type 1 is expected to be stored as
        // SongSource.NORMAL.
        SongHandle read = db.getSongDao().findSongWrapper(SongHandle.keyOf(1002, SongSource.NORMAL));
        assertNotNull(read);
        // Each field is read back through the handle's own getter name: mid through getSha1,
        // media_mid through getMd5.
        assertEquals("003mid", read.getSha1());
        assertEquals("004media", read.getMd5());
        // The action's switch, msgid and icons come back through getQualityLevel, getFileFormat
        // and getSourceType.
        assertEquals(17, read.getQualityLevel());
        assertEquals(13, read.getFileFormat());
        assertEquals(134217728, read.getSourceType());
        // pay_play of 1 is expected to read back as paid.
        assertEquals(true, read.isPaid());
        db.close();
    }
}
