/*
 * Store of PlayList rows whose upsert delegates to UpsertHelper and returns the item passed in,
 * with an abstract playIndex setter.
 */
package com.tencent.blackkey.media.persistence.dao2;

import app.store.Store;

import dordara.paradox.data.store.model.PlayList;

public abstract class PlayListDaoBase implements Store<PlayList> {
    public abstract int updatePlayIndex(long playSessionId, int playIndex);

    @Override
    public PlayList upsert(PlayList item) {
        UpsertHelper.upsert(this, item);
        return item;
    }
}
