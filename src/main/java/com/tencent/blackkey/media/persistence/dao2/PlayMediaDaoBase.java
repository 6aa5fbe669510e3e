/*
 * Store of MediaRecord rows whose upsertAll hands the whole collection to UpsertHelper; subclasses
 * supply a lookup by uri string.
 */
package com.tencent.blackkey.media.persistence.dao2;

import java.util.Collection;

import app.store.Store;

import kotlin.jvm.JvmSuppressWildcards;

import dordara.paradox.data.store.model.MediaRecord;

public abstract class PlayMediaDaoBase implements Store<MediaRecord> {
    @Override
    @JvmSuppressWildcards
    public void upsertAll(Collection<MediaRecord> items) {
        UpsertHelper.upsertAll(this, items);
    }

    public abstract MediaRecord findByUri(String uri);
}
