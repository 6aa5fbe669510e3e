/*
 * Statistics event "songplay", marked critical and afterUid, whose data is the caller's map,
 * stored by reference.
 */
package com.tencent.blackkey.statistics.event;

import com.tencent.blackkey.backend.frameworks.statistics.Statistics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SongPlayEvent implements Statistics.Event {
    private final String eventId = "songplay";
    private final boolean critical = true;
    private final boolean afterUid = true;
    private final Map<String, String> data;
    private final Map<String, String> extra = new LinkedHashMap<String, String>();

    public SongPlayEvent(Map<String, String> songPlayParams) {
        Statistics.EventCategory category = Statistics.EventCategory.Other;
        // The map is not copied, so changes the caller makes before reporting appear in the
        // report; a null map is skipped by TrackerConsumer.
        this.data = songPlayParams;
    }

    @Override
    public boolean getAfterUid() {
        return this.afterUid;
    }

    @Override
    public boolean getCritical() {
        return this.critical;
    }

    @Override
    public Map<String, String> getData() {
        return this.data;
    }

    @Override
    public Map<String, String> getExtra() {
        return this.extra;
    }

    @Override
    public String getId() {
        return this.eventId;
    }
}
