/*
 * Builds a pool of plain Object monitors and defines the strategy that maps a key to one of them,
 * the lock CacheMap.get synchronizes on.
 */
package com.tencent.component.song.cachetool;

import java.util.ArrayList;
import java.util.List;

public class SegmentLock {

    public static Object[] generateLocks(int count) {
        List<Object> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            list.add(new Object());
        }
        return list.toArray();
    }

    public interface LockStrategy<K> {

        Object provideLock(K key);
    }
}
