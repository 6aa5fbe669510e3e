/*
 * Maps each key to a HashSet of values, creating the set on the first accepted addValue for that
 * key.
 */
package com.tencent.qqmusic.collection;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 一对多映射
 *
 * key-values
 */

public class SetMultiMap<K, V> extends HashMap<K, HashSet<V>> {

    public boolean addValue(K key, V value) {
        // A null value returns false before any set is created, so no empty set is left behind.
        if (value == null) {
            return false;
        }
        HashSet<V> values = get(key);
        if (values == null) {
            values = new HashSet<V>();
            put(key, values);
        }
        // A duplicate value returns false, as HashSet.add does.
        return values.add(value);
    }

    public int countOf(K key) {
        Collection<V> values = get(key);
        return values == null ? 0 : values.size();
    }
}
