/*
 * Buffers items offered before a consumer is attached, and delivers them when attach runs. After
 * that, offer hands each item straight to the consumer. Null items are dropped. Because pending is
 * a HashSet, equal items queued before attach are delivered once, in no fixed order.
 */
package com.tencent.qqmusic.e.a.channel;

import com.tencent.qqmusic.net.callback.ResultCallback;
import com.tencent.qqmusic.e.a.channel.api.Channel;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class BufferedChannel<T> implements Channel<T> {

    private final AtomicBoolean attached = new AtomicBoolean(false);
    private ResultCallback<T> consumer;
    private final Set<T> pending = new HashSet<>();

    public void offer(T t) {
        if (t == null) {
            return;
        }
        synchronized (pending) {
            if (attached.get() && consumer != null) {
                consumer.accept(t);
            } else {
                pending.add(t);
            }
        }
    }

    public void attach(ResultCallback<T> consumer) {
        this.consumer = consumer;
        // The backlog is flushed while the lock is held, so a concurrent offer waits and reaches
        // the consumer after the queued items.
        synchronized (pending) {
            attached.set(true);
            for (T p : pending) {
                consumer.accept(p);
            }
            pending.clear();
        }
    }
}
