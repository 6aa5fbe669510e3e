/*
 * Exposes statistics and total, default and per-route connection limits of a pool keyed by route
 * type T.
 */
package com.tencent.wns.http.pool;

import org.apache.http.pool.PoolStats;

public interface ConnPoolControl<T> {
    PoolStats getTotalStats();
    PoolStats getStats(T t);
    int getMaxTotal();
    void setMaxTotal(int max);
    int getDefaultMaxPerRoute();
    void setDefaultMaxPerRoute(int max);
    int getMaxPerRoute(T t);
    void setMaxPerRoute(T t, int max);
}
