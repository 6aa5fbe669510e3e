/*
 * Counts how often each key is held and tells the ReleaseListener when a key's count falls back to
 * zero. acquire must come first for a key, since release on a key never acquired throws
 * AssertionError. Entries are kept after reaching zero, so a later acquire counts up from the
 * stored zero.
 */
package com.tencent.component.song.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class RefCounter<K> {
    private final Map<K, AtomicInteger> counts = new ConcurrentHashMap<>();

    private final ReleaseListener<K> owner;

    public interface ReleaseListener<K> {
        void onRelease(K key);
    }

    public RefCounter(ReleaseListener<K> owner) {
        this.owner = owner;
    }

    // 释放
    public void release(K key) {
        AtomicInteger count = counts.get(key);
        if (count == null) {
            throw new AssertionError("[decreaseQuote] quote cache miss songinfo:" + key.toString());
        }

        // Only the step from 1 to 0 fires the listener. A further release takes the count below
        // zero without firing again.
        if (count.decrementAndGet() == 0) {
            owner.onRelease(key);
        }
    }

    // 获取
    public void acquire(K key) {
        // Makes a zero counter on the first acquire of a key, then raises it, so the first acquire
        // leaves 1.
        AtomicInteger count = counts.get(key);
        if (count == null) {
            count = new AtomicInteger(0);
            counts.put(key, count);
        }
        count.incrementAndGet();
    }
}
