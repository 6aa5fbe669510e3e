/*
 * Store of PlayArgsRecord rows whose upsert delegates to UpsertHelper and returns the item passed
 * in, with an abstract lookup by id.
 */
package com.tencent.blackkey.media.persistence.dao2;

import app.store.Store;

import dordara.paradox.data.store.model.PlayArgsRecord;

public abstract class PlaySessionDaoBase implements Store<PlayArgsRecord> {

    @Override
    public PlayArgsRecord upsert(PlayArgsRecord item) {
        UpsertHelper.upsert(this, item);
        return item;
    }

    public abstract PlayArgsRecord getById(long playListId);
}
