/*
 * Fans each entry or probe change out to every registered listener in list order.
 */
package com.tencent.qqmusic.network.cache;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventDispatcher implements ChangeListener {

    /**
     * Each iteration of a copy-on-write list walks a snapshot, so listeners added or removed
     * during a callback neither disturb the loop nor throw ConcurrentModificationException.
     */
    private final List<ChangeListener> listeners = new CopyOnWriteArrayList<ChangeListener>();

    @Override
    public void onEntryChanged(final ExpiringEntry oldEntry, final ExpiringEntry newEntry) {
        // A listener that throws stops delivery to the listeners after it, since nothing here
        // catches the exception.
        final Iterator<ChangeListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            final ChangeListener listener = iterator.next();
            listener.onEntryChanged(oldEntry, newEntry);
        }
    }

    @Override
    public void onProbeChanged(final ProbeEntry oldProbe, final ProbeEntry newProbe) {
        final Iterator<ChangeListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            final ChangeListener listener = iterator.next();
            listener.onProbeChanged(oldProbe, newProbe);
        }
    }
}
