package com.tencent.component.song.persistence;

import app.store.Store;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Abstract store of play-list history rows; subclasses supply the per-user query, and the
 * constructor keeps nothing.
 */
public abstract class PlayListHistoryDao implements Store<PlayListHistory> {

    public PlayListHistoryDao(@NotNull SongDatabase database) {
    }

    @NotNull
    public abstract List<PlayListHistory> queryByUserId(String userId);
}
