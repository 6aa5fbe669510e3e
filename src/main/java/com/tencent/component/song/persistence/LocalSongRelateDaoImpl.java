/*
 * Room-backed implementation of the song relation store: the constructor builds three
 * prepared-statement adapters for inserting, deleting and updating rows of the LocalSongRelate
 * table, and each write method runs its adapter call inside its own database transaction. The
 * overrides of insertAndReturn, insertSongs and insertSongsZeroOrder wrap the parent's logic in a
 * transaction, and the parent's loops call back into this class's transaction-wrapped methods, so
 * those inner transactions nest inside the outer one. queryAllSongs reads songs joined to relation
 * rows, highest order first, and maps each cursor row into a Song column by column.
 */
package com.tencent.component.song.persistence;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.component.song.Song;
import com.tencent.component.song.SongHandle;
import com.tencent.component.song.definition.SongSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import dordara.paradox.data.store.model.LocalFileInfo;

import org.jetbrains.annotations.NotNull;

public final class LocalSongRelateDaoImpl extends LocalSongRelateDao {

    /**
     * Same object as the SongDatabase handed to the parent constructor, kept here as a
     * RoomDatabase for transactions and raw queries.
     */
    private final RoomDatabase roomDatabase;

    private final EntityInsertionAdapter<LocalSongRelate> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<LocalSongRelate> deletionAdapter;

    private final EntityDeletionOrUpdateAdapter<LocalSongRelate> updateAdapter;

    public LocalSongRelateDaoImpl(@NotNull SongDatabase database) {
        super(database);
        this.roomDatabase = database;
        this.insertionAdapter = new EntityInsertionAdapter<LocalSongRelate>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, LocalSongRelate value) {
                // Key goes to placeholder 1 and order to placeholder 2, matching the column order
                // in the INSERT statement; with OR IGNORE a row that breaks a table constraint is
                // skipped instead of raising an error.
                statement.bindLong(1, value.getSongKey());
                statement.bindLong(2, value.getOrder());
            }

            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `LocalSongRelate`(`local_song_key`,`local_order`) VALUES (?,?)";
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<LocalSongRelate>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, LocalSongRelate value) {
                // Only the song key is bound, so a delete removes the row by key whatever order
                // the passed object holds; insertSongsZeroOrder in the parent relies on this by
                // passing 0.
                statement.bindLong(1, value.getSongKey());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `LocalSongRelate` WHERE `local_song_key` = ?";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<LocalSongRelate>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, LocalSongRelate value) {
                // Placeholders 1 and 2 are the new key and order, and 3 is the key that selects
                // the row; both keys come from the same object, so (5, 900) sets local_order to
                // 900 on the row keyed 5 and leaves the key unchanged.
                statement.bindLong(1, value.getSongKey());
                statement.bindLong(2, value.getOrder());
                statement.bindLong(3, value.getSongKey());
            }

            @Override
            public String createQuery() {
                return "UPDATE OR IGNORE `LocalSongRelate` SET `local_song_key` = ?,`local_order` = ? WHERE `local_song_key` = ?";
            }
        };
    }

    @Override
    public void delete(@NotNull LocalSongRelate obj) {
        // If handle throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls the delete back; every write method below follows this same begin, work,
        // mark, end order.
        this.roomDatabase.beginTransaction();
        try {
            this.deletionAdapter.handle(obj);
            this.roomDatabase.setTransactionSuccessful();
        } finally {
            this.roomDatabase.endTransaction();
        }
    }

    // Writes the given rows through the insert statement.
    @Override
    public void insertAll(@NotNull Collection<LocalSongRelate> list) {
        this.roomDatabase.beginTransaction();
        try {
            // New keys are added, and keys that are already stored are skipped on conflict. The
            // whole list commits or rolls back together.
            this.insertionAdapter.insert(list);
            this.roomDatabase.setTransactionSuccessful();
        } finally {
            this.roomDatabase.endTransaction();
        }
    }

    @NotNull
    @Override
    public long[] insertAllGetIds(@NotNull Collection<LocalSongRelate> list) {
        this.roomDatabase.beginTransaction();
        try {
            // Holds one row id per element, in the list's iteration order; the return value is
            // kept while the finally block ends the transaction.
            long[] arrl = this.insertionAdapter.insertAndReturnIdsArray(list);
            this.roomDatabase.setTransactionSuccessful();
            return arrl;
        } finally {
            this.roomDatabase.endTransaction();
        }
    }

    @Override
    public long insert(@NotNull LocalSongRelate songRelate) {
        this.roomDatabase.beginTransaction();
        try {
            long rowId = this.insertionAdapter.insertAndReturnId(songRelate);
            this.roomDatabase.setTransactionSuccessful();
            return rowId;
        } finally {
            this.roomDatabase.endTransaction();
        }
    }

    @Override
    public int update(@NotNull LocalSongRelate songRelate) {
        this.roomDatabase.beginTransaction();
        try {
            // The count is the number of rows the update changed, 0 when no row has the given key.
            int n = this.updateAdapter.handle(songRelate);
            this.roomDatabase.setTransactionSuccessful();
            return n;
        } finally {
            this.roomDatabase.endTransaction();
        }
    }

    @Override
    public LocalSongRelate insertAndReturn(@NotNull LocalSongRelate songRelate) {
        this.roomDatabase.beginTransaction();
        try {
            // Whatever statements the upsert runs commit together; when called from insertSongs,
            // this transaction is nested inside that outer one and commits only with it.
            LocalSongRelate result = super.insertAndReturn(songRelate);
            this.roomDatabase.setTransactionSuccessful();
            return result;
        } finally {
            this.roomDatabase.endTransaction();
        }
    }

    @Override
    public void insertSongsZeroOrder(@NotNull List<? extends SongHandle> songs) {
        this.roomDatabase.beginTransaction();
        try {
            // Every delete for the list runs inside this one transaction, with each delete's own
            // transaction nested in it, so the list is removed fully or not at all.
            super.insertSongsZeroOrder(songs);
            this.roomDatabase.setTransactionSuccessful();
        } finally {
            this.roomDatabase.endTransaction();
        }
    }

    @Override
    public void insertSongs(@NotNull List<? extends SongHandle> songs) {
        this.roomDatabase.beginTransaction();
        try {
            // All relation rows the parent writes for the list, each through the overridden
            // insertAndReturn, share this transaction, so a failure on any song rolls back the
            // relation rows already written in this call.
            super.insertSongs(songs);
            this.roomDatabase.setTransactionSuccessful();
        } finally {
            this.roomDatabase.endTransaction();
        }
    }

    @NotNull
    @Override
    public List<Song> queryAllSongs() {
        // Only songs with songId above 0 that also have a relation row are returned, larger
        // local_order first; for orders T, T+1 and T+2 from one insertSongs call the last song of
        // that list comes first.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT song.* FROM song INNER JOIN localsongrelate ON song.songKey = localsongrelate.local_song_key WHERE song.songId > 0 ORDER BY localsongrelate.`local_order` DESC", 0);
        // A plain read with no transaction; the cursor and the pooled query object are released in
        // the finally block even if a column lookup throws.
        Cursor query = this.roomDatabase.query(roomSQLiteQuery);
        try {
            // Indexes are resolved once and reused for every row; getColumnIndexOrThrow throws
            // IllegalArgumentException for a missing column, failing the call before any row is
            // read.
            int index2 = query.getColumnIndexOrThrow("name");
            int index3 = query.getColumnIndexOrThrow("albumId");
            int index4 = query.getColumnIndexOrThrow("albumMid");
            int index5 = query.getColumnIndexOrThrow("albumName");
            int index6 = query.getColumnIndexOrThrow("albumDisplayName");
            int index7 = query.getColumnIndexOrThrow("singers");
            int index8 = query.getColumnIndexOrThrow("mid");
            int index9 = query.getColumnIndexOrThrow("mediaMid");
            int index10 = query.getColumnIndexOrThrow("mvid");
            int index11 = query.getColumnIndexOrThrow("mvWatchId");
            int index12 = query.getColumnIndexOrThrow("mvWatchType");
            int index13 = query.getColumnIndexOrThrow("file");
            int index14 = query.getColumnIndexOrThrow("duration");
            int index15 = query.getColumnIndexOrThrow("volumeGain");
            int index16 = query.getColumnIndexOrThrow("volumePeak");
            int index17 = query.getColumnIndexOrThrow("volumeLra");
            int index18 = query.getColumnIndexOrThrow("tryBegin");
            int index19 = query.getColumnIndexOrThrow("tryEnd");
            int index20 = query.getColumnIndexOrThrow("belongCD");
            int index21 = query.getColumnIndexOrThrow("cdIndex");
            int index22 = query.getColumnIndexOrThrow("songSwitch");
            int index23 = query.getColumnIndexOrThrow("actionIcons");
            int index24 = query.getColumnIndexOrThrow("payPlay");
            int index25 = query.getColumnIndexOrThrow("payDownload");
            int index26 = query.getColumnIndexOrThrow("alert");
            int index27 = query.getColumnIndexOrThrow("msgId");
            int index28 = query.getColumnIndexOrThrow("msgPay");
            int index29 = query.getColumnIndexOrThrow("msgShare");
            int index30 = query.getColumnIndexOrThrow("msgFav");
            int index31 = query.getColumnIndexOrThrow("msgDownload");
            int index32 = query.getColumnIndexOrThrow("payTrackMonth");
            int index33 = query.getColumnIndexOrThrow("payTrackPrice");
            int index34 = query.getColumnIndexOrThrow("payAlbumPrice");
            int index35 = query.getColumnIndexOrThrow("payStatus");
            int index36 = query.getColumnIndexOrThrow("sosoUrl");
            int index37 = query.getColumnIndexOrThrow("docId");
            int index38 = query.getColumnIndexOrThrow("tryPlayStartTime");
            int index39 = query.getColumnIndexOrThrow("tryPlayEndTime");
            int index40 = query.getColumnIndexOrThrow("songFlag");
            int index41 = query.getColumnIndexOrThrow("lastModified");
            int index42 = query.getColumnIndexOrThrow("genre");
            int index43 = query.getColumnIndexOrThrow("trace");
            int index44 = query.getColumnIndexOrThrow("tjReport");
            int index45 = query.getColumnIndexOrThrow("songKey");
            int index46 = query.getColumnIndexOrThrow("songId");
            int index47 = query.getColumnIndexOrThrow("songType");
            int index48 = query.getColumnIndexOrThrow("localPath");
            int index49 = query.getColumnIndexOrThrow("localQuality");
            // Capacity comes from the cursor's row count, so the list does not grow while rows are
            // added.
            List<Song> songs = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                long songKey = query.getLong(index45);
                long songId = query.getLong(index46);
                // Key, id and the type decoded from its stored int are the only values passed to
                // the Song constructor; every other field is set afterwards.
                SongSource songType = Song.SongTypeConverter.fromValue(query.getInt(index47));
                // The result is null only when both localPath and localQuality are null; if just
                // one of them is null, a LocalFileInfo is still built from both columns.
                LocalFileInfo localFileInfo = query.isNull(index48) != false && query.isNull(index49) != false ? null : new LocalFileInfo(query.getString(index48), query.getInt(index49));
                Song song = new Song(songKey, songId, songType);
                // Each setter is paired with the column whose index appears on its line, by
                // position in this block, so a change to a column means changing its index line
                // and its setter line together.
                song.setName(query.getString(index2));
                song.setAlbumId(query.getLong(index3));
                song.setAlbum(query.getString(index4));
                song.setAlbumName(query.getString(index5));
                song.setSingerName(query.getString(index6));
                // The singers and file columns are stored as strings and turned into objects by
                // the Song converters.
                song.setSingers(Song.SingerListConverter.fromJson(query.getString(index7)));
                song.setCoverUrl(query.getString(index8));
                song.setPicUrl(query.getString(index9));
                song.setLyricUrl(query.getString(index10));
                song.setCreateTime(query.getLong(index11));
                song.setQuality(query.getInt(index12));
                song.setFileInfo(Song.SongFileConverter.fromJson(query.getString(index13)));
                song.setDuration(query.getLong(index14));
                song.setGain(query.getDouble(index15));
                song.setPeak(query.getDouble(index16));
                song.setLoudness(query.getDouble(index17));
                song.setSizeLow(query.getInt(index18));
                song.setSizeNormal(query.getInt(index19));
                song.setSizeHigh(query.getInt(index20));
                song.setDataVersion(query.getString(index21));
                song.setState(query.getInt(index22));
                song.setSizeSq(query.getInt(index23));
                song.setLowFlag(query.getInt(index24));
                song.setNormalFlag(query.getInt(index25));
                song.setBitrateDefault(query.getInt(index26));
                song.setSizeAlt(query.getInt(index27));
                song.setSizeMax(query.getInt(index28));
                song.setSizeMin(query.getInt(index29));
                song.setSqFlag(query.getInt(index30));
                song.setHqFlag(query.getInt(index31));
                song.setKtFlag(query.getInt(index32));
                song.setLFlag(query.getInt(index33));
                song.setRingFlag(query.getInt(index34));
                song.setKnownFlag(query.getInt(index35));
                song.setMd5(query.getString(index36));
                song.setFileHash(query.getString(index37));
                song.setSizeExt(query.getInt(index38));
                song.setSizeExtra(query.getInt(index39));
                song.setSizeOther(query.getInt(index40));
                song.setTimestamp(query.getLong(index41));
                song.setSampleSize(query.getInt(index42));
                song.setWebUrl(query.getString(index43));
                song.setSourceUrl(query.getString(index44));
                song.setLocalFileInfo(localFileInfo);
                songs.add(song);
            }
            return songs;
        } finally {
            query.close();
            roomSQLiteQuery.release();
        }
    }

    @Override
    public void updateAll(@NotNull Collection<LocalSongRelate> list) {
        this.roomDatabase.beginTransaction();
        try {
            // All updates in the collection share one transaction, so a failure partway leaves
            // none applied; a row whose key is absent is left unchanged.
            this.updateAdapter.handleMultiple(list);
            this.roomDatabase.setTransactionSuccessful();
        } finally {
            this.roomDatabase.endTransaction();
        }
    }
}
