/*
 * Declares pool tuning: an overall connection cap, a default per-route cap and per-route
 * overrides, plus total and per-route usage statistics.
 */
package com.tencent.blackkey.backend.frameworks.qznetwork.utils.http.pool;

import org.apache.http.pool.PoolStats;

public interface ConnPoolControl<T>
{
    PoolStats getTotalStats();
    
    PoolStats getStats(T route);
    
    void setMaxTotal(int max);
    
    int getMaxTotal();
    
    void setDefaultMaxPerRoute(int max);
    
    int getDefaultMaxPerRoute();
    
    void setMaxPerRoute(T route, int max);
    
    int getMaxPerRoute(T route);
}
