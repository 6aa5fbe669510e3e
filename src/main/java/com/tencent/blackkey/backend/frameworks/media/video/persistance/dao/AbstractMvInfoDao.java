/*
 * Declares the MV-info store over SongItem rows. Reads, local observation, key listing and bulk
 * deletion are left to a subclass, while upsert hands the whole collection together with this
 * store to Store.UpsertHelper.upsertAll.
 */
package com.tencent.blackkey.backend.frameworks.media.video.persistance.dao;

import com.tencent.blackkey.backend.frameworks.media.video.SongItem;

import app.store.Store;

import io.reactivex.Flowable;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.JvmSuppressWildcards;

public abstract class AbstractMvInfoDao implements Store<SongItem> {

    public abstract List<SongItem> getAll();

    public abstract List<SongItem> getByKeys(List<Long> keys);

    public abstract Flowable<List<SongItem>> observeLocal();

    /** The key of every MV row. */
    public abstract List<Long> allKeys();

    /** Deletes the MV rows with these keys. */
    public abstract void deleteMvs(List<Long> keys);

    /**
     * Subclasses may wrap this delegation; the Room subclass runs it inside one transaction.
     */
    @Override
    @JvmSuppressWildcards
    public void upsert(Collection<SongItem> songs) {
        Store.UpsertHelper.upsertAll(this, songs);
    }
}
