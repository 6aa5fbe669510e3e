/*
 * Counts references per key and calls the listener's clear when a key's count falls back to zero.
 * For each key, increaseQuote must be called before decreaseQuote, because decreasing a key never
 * increased throws AssertionError. Counts live as AtomicIntegers in a concurrent map and are never
 * removed from it.
 */
package com.tencent.component.song.cachetool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Quote<K> {

    private static final int DEFAULT_QUOTE = 0;

    private final Map<K, AtomicInteger> songQuoteCache = new ConcurrentHashMap<>();

    private final QuoteListener<K> listener;

    public Quote(QuoteListener<K> l) {
        listener = l;
    }

    public void decreaseQuote(K key) {
        AtomicInteger count = songQuoteCache.get(key);
        if (count == null) {
            throw new AssertionError("[decreaseQuote] quote cache miss songinfo:" + key.toString());
        }

        // Two increases then two decreases go 2, 1, 0 and fire clear on the second decrease. The
        // entry stays at 0, so a later increase restarts at 1, and an extra decrease goes to -1
        // without firing clear.
        if (count.decrementAndGet() == DEFAULT_QUOTE) {
            listener.clear(key);
        }
    }

    int getCountByKey(K key) {
        AtomicInteger count = songQuoteCache.get(key);
        return (count == null ? DEFAULT_QUOTE : count.get());
    }

    public void increaseQuote(K key) {
        AtomicInteger count = songQuoteCache.get(key);
        if (count == null) {
            count = new AtomicInteger(DEFAULT_QUOTE);
            songQuoteCache.put(key, count);
        }
        count.incrementAndGet();
    }

    public interface QuoteListener<K> {

        void clear(K key);
    }
}
