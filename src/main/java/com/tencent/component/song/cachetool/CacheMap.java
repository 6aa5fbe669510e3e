/*
 * Caches one value per key in a concurrent map and builds missing values on demand through the
 * provider. get reads without locking first. Only on a miss does it take the lock object the
 * strategy supplies for that key, read again, then create and store the value, so keys sharing a
 * lock are built one at a time. add, remove and getRawFromCache touch the map directly without any
 * lock.
 */
package com.tencent.component.song.cachetool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheMap<K, V> {

    private static final String TAG = "CacheMap";

    private final SegmentLock.LockStrategy<K> lockStrategy;

    private final Map<K, V> cache = new ConcurrentHashMap<>();

    private final Provider<K, V> provider;

    public CacheMap(SegmentLock.LockStrategy<K> strategy, Provider<K, V> p) {
        lockStrategy = strategy;
        provider = p;
    }

    public void add(K key, V value) {
        if (key == null || value == null) {
            return;
        }
        cache.put(key, value);
    }

    public boolean contains(K key) {
        return cache.containsKey(key);
    }

    public V get(K key) {
        V v = cache.get(key);
        if (v == null) {
            //如果没有生成，即再次查询，这里做一下加锁生成
            synchronized (lockStrategy.provideLock(key)) {
                // double-check
                v = cache.get(key);
                if (v == null) {
                    v = provider.create(key);
                    // add drops null values, so if the provider returns null nothing is cached and
                    // every later get for that key calls create again.
                    add(key, v);
                }
            }
        }
        return v;
    }

    protected V getRawFromCache(K key) {
        return cache.get(key);
    }

    public void remove(K key) {
        cache.remove(key);
    }

    public interface Provider<K, V> {

        /**
         * 创建K对应的V
         *
         * @param k 当前get的key
         * @return v
         */
        V create(K k);
    }
}
