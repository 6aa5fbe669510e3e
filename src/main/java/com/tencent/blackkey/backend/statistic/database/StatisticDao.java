/*
 * Declares statistic row access by dataId, and an insert-and-return that hands this DAO to the
 * Store upsert helper and then returns the same instance it was given.
 */
package com.tencent.blackkey.backend.statistic.database;

import app.store.Store;

import java.util.List;

public abstract class StatisticDao implements Store<StatisticEntity> {

    public abstract List<StatisticEntity> queryByDataId(String dataId);

    public abstract void deleteById(String id);

    @Override
    public StatisticEntity insertAndReturn(StatisticEntity entity) {
        Store.UpsertHelper.upsert(this, entity);

        return entity;
    }
}
