/*
 * Hands out one-shot latches keyed by name, so threads can wait on a name until another thread
 * releases it. getLatch creates a count-1 latch on the first request and returns that same
 * instance to later callers. release removes the latch from the map before counting it down, so a
 * later getLatch for the name yields a fresh latch.
 */
package com.tencent.qqmusic.latch;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

public final class LatchRegistry {
    private final HashMap<String, CountDownLatch> latches = new HashMap();

    public CountDownLatch getLatch(String name) {
        synchronized (this.latches) {
            CountDownLatch latch;
            if (this.latches.containsKey(name)) {
                latch = this.latches.get(name);
            } else {
                latch = new CountDownLatch(1);
                this.latches.put(name, latch);
            }
            return latch;
        }
    }

    public void release(String name) {
        CountDownLatch latch = null;
        synchronized (this.latches) {
            if (this.latches.containsKey(name)) {
                latch = this.latches.remove(name);
            }
        }
        if (latch != null) {
            latch.countDown();
        }
    }

    public boolean contains(String name) {
        boolean containsKey;
        synchronized (this.latches) {
            containsKey = this.latches.containsKey(name);
        }
        return containsKey;
    }
}
