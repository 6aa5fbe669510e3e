/*
 * Base for the song relation store: insertSongs writes each song through the database's song DAO
 * and then a relation row for its key, and addSong is the one-song case of it. getSongs wraps
 * whatever the subclass's queryAllSongs returns in SongHandle objects. Relation rows are written
 * through insertAndReturn, which a subclass may override to add its own handling around the
 * upsert.
 */
package com.tencent.component.song.persistence;

import app.store.Store;

import com.tencent.component.song.Song;
import com.tencent.component.song.SongHandle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public abstract class LocalSongRelateDao implements Store<LocalSongRelate> {

    private final SongDatabase database;

    public LocalSongRelateDao(@NotNull SongDatabase database) {
        this.database = database;
    }

    /**
     * Hands the row to Store.UpsertHelper.upsert and returns the same instance it was given.
     */
    public LocalSongRelate insertAndReturn(@NotNull LocalSongRelate songRelate) {
        Store.UpsertHelper.upsert(this, songRelate);
        return songRelate;
    }

    // Each song gets its own order, counting up from the current time.
    public void insertSongs(@NotNull List<? extends SongHandle> songs) {
        SongDao songDao = this.database.getSongDao();
        long currentTimeMillis = System.currentTimeMillis();
        Iterator<? extends SongHandle> iterator = songs.iterator();
        while (iterator.hasNext()) {
            SongHandle song = iterator.next();
            songDao.insertSongWrapper(song);
            // The post-increment gives a list of three songs read at time T the orders T, T+1 and
            // T+2.
            insertAndReturn(new LocalSongRelate(song.getKey(), currentTimeMillis++));
        }
    }

    public final void addSong(@NotNull SongHandle song) {
        insertSongs(CollectionsKt.listOf(song));
    }

    @NotNull
    public final List<SongHandle> getSongs() {
        List<Song> songs = queryAllSongs();
        ArrayList<SongHandle> handles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(songs, 10));
        Iterator<Song> iterator = songs.iterator();
        while (iterator.hasNext()) {
            Song song = iterator.next();
            handles.add(new SongHandle(song));
        }
        return handles;
    }

    // Removes the relation rows of the given songs.
    public void insertSongsZeroOrder(@NotNull List<? extends SongHandle> songs) {
        Iterator<? extends SongHandle> iterator = songs.iterator();
        while (iterator.hasNext()) {
            SongHandle song = iterator.next();
            // The order passed is 0 because the implementation's delete statement matches rows by
            // song key alone.
            delete(new LocalSongRelate(song.getKey(), 0L));
        }
    }

    @NotNull
    public abstract List<Song> queryAllSongs();
}
