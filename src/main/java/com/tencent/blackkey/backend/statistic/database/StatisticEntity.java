/*
 * Immutable row of the StatisticEntity table: a dataId, which is the table's primary key, and an
 * args string, both fixed at construction.
 */
package com.tencent.blackkey.backend.statistic.database;

public final class StatisticEntity {
    private final String dataId;
    private final String args;

    public final String getArgs() {
        return this.args;
    }

    public final String getDataId() {
        return this.dataId;
    }

    public StatisticEntity(String dataId, String args) {
        this.dataId = dataId;
        this.args = args;
    }
}
