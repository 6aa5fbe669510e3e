/*
 * A lazily filled, thread-safe map from keys to values. get returns the stored value, or else
 * loads it with the ValueLoader while holding the lock object that the key factory returns for
 * that key, then stores it. Because put drops null keys and values, a null load result is handed
 * back but not kept, so the next get loads again.
 */
package com.tencent.component.song.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConcurrentCache<K, V> {
    private final Map<K, V> map = new ConcurrentHashMap<>();
    /**
     * Gives the monitor for each key, so loads for keys that map to the same object run one at a
     * time.
     */
    private final ObjectArrays.KeyFactory2<K> keyLocker;

    private final ValueLoader<K, V> loader;

    public interface ValueLoader<K, V> {
        V load(K key);
    }

    public ConcurrentCache(ObjectArrays.KeyFactory2<K> keyLocker, ValueLoader<K, V> loader) {
        this.keyLocker = keyLocker;
        this.loader = loader;
    }

    public boolean contains(K key) {
        return map.containsKey(key);
    }

    public V get(K key) {
        V value = map.get(key);
        if (value == null) {
            // The first lookup runs without a lock. Only a miss takes the per-key monitor, so hits
            // never block.
            synchronized (keyLocker.create(key)) {
                // Looks again under the lock, because another thread holding the same monitor may
                // have stored the value meanwhile; without this the loader would run twice.
                value = map.get(key);
                if (value == null) {
                    V newValue = loader.load(key);
                    put(key, newValue);
                    value = newValue;
                }
            }
        }
        return value;
    }

    public void remove(K key) {
        map.remove(key);
    }

    public void put(K key, V value) {
        if (key != null && value != null) {
            map.put(key,value);
        }
    }
}
