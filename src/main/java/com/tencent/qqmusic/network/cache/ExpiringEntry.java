/*
 * Network-state record that keeps its creation time and a list of probes held for at most twelve
 * hours. Constructing one creates a first probe and announces it through the dispatcher with no
 * old probe. It then stores the probe and finally stamps the start time.
 */
package com.tencent.qqmusic.network.cache;

import com.tencent.qqmusic.net.metrics.ExpiringList;
import com.tencent.qqmusic.net.metrics.TimeStamp;

public final class ExpiringEntry extends TimeStamp implements ExpiringList.Expirable {

    private final ExpiringList<ProbeEntry> listeners = new ExpiringList<ProbeEntry>();
    private final EventDispatcher dispatcher;

    public ExpiringEntry(EventDispatcher dispatcher, int stateCode) {
        this.dispatcher = dispatcher;
        // 12 hours
        this.listeners.setMaxAge(43200000L);

        final ProbeEntry probe = new ProbeEntry(this.dispatcher);
        this.dispatcher.onProbeChanged(null, probe);
        this.listeners.add(probe);

        // touch runs last, so startTime marks the end of construction, after the probe
        // announcement; getTimestamp returns that value.
        touch();
    }

    @Override
    public long getTimestamp() {
        return startTime;
    }

    @Override
    public void release() {
        refresh();
    }

    public void refresh() {
        System.currentTimeMillis();
    }

    public void touch() {
        startTime = System.currentTimeMillis();
    }
}
