/*
 * Helpers for lock objects: KeyFactory2 maps a key to an object to synchronize on, and
 * newObjectArray makes plain objects for such a pool.
 */
package com.tencent.component.song.cache;

import java.util.ArrayList;
import java.util.List;

public class ObjectArrays {
    public interface KeyFactory2<K> {
        Object create(K key);
    }

    public static Object[] newObjectArray(int n) {
        // A negative n makes the ArrayList constructor throw IllegalArgumentException. An n of
        // zero gives an empty array.
        List<Object> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            list.add(new Object());
        }
        return list.toArray();
    }
}
