/*
 * Keeps listeners in a CopyOnWriteArraySet, and dispatch passes each one to the given callback.
 * The iterator walks a snapshot, so changes to the set during dispatch don't affect the pass in
 * progress.
 */
package com.tencent.qqmusic.e.a.channel;

import com.tencent.qqmusic.net.callback.ResultCallback;
import com.tencent.qqmusic.e.a.channel.api.Channel;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public class ConcurrentCallbackSet<T> implements Channel<T> {

    private final CopyOnWriteArraySet<T> listeners = new CopyOnWriteArraySet<>();

    public void dispatch(ResultCallback<T> callback) {
        Iterator<T> listeners = this.listeners.iterator();
        while (listeners.hasNext()) {
            T listener = listeners.next();
            callback.accept(listener);
        }
    }
}
