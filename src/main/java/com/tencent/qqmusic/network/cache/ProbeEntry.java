/*
 * Probe record that holds the dispatcher shared with its owning entry and reports its inherited
 * start time as its timestamp; release does nothing.
 */
package com.tencent.qqmusic.network.cache;

import java.util.HashMap;

import com.tencent.qqmusic.net.metrics.ExpiringList;
import com.tencent.qqmusic.net.metrics.ScoreStats;
import com.tencent.qqmusic.net.metrics.TimeStamp;

public class ProbeEntry extends TimeStamp implements ExpiringList.Expirable {

    public final EventDispatcher dispatcher;

    public ProbeEntry(final EventDispatcher dispatcher) {
        new HashMap<>();
        this.dispatcher = dispatcher;
        new ScoreStats(this.dispatcher);
    }

    @Override
    public long getTimestamp() {
        return startTime;
    }

    @Override
    public void release() {
    }
}
