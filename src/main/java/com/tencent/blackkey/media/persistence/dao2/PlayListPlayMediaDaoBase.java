/*
 * Store of list-to-media link records whose upsertAll hands the whole collection to UpsertHelper;
 * subclasses supply deletion by list, a paged read and a full read by list.
 */
package com.tencent.blackkey.media.persistence.dao2;

import java.util.Collection;
import java.util.List;

import app.store.Store;

import kotlin.jvm.JvmSuppressWildcards;

import dordara.paradox.data.store.model.entity.PlayListItemRecord;

public abstract class PlayListPlayMediaDaoBase implements Store<PlayListItemRecord> {

    @Override
    @JvmSuppressWildcards
    public void upsertAll(Collection<PlayListItemRecord> items) {
        UpsertHelper.upsertAll(this, items);
    }

    public abstract int deleteByPlayListId(long playListId);

    public abstract List<PlayListItemRecord> getPlayListMediaPage(long playListId, int limit, int offset);

    public abstract List<PlayListItemRecord> getByPlayListId(long playListId);
}
