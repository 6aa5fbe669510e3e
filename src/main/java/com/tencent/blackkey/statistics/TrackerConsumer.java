/*
 * Reports statistics events by turning each one into a flat string map, serializing it to JSON and
 * passing it to a StatisticsManager, which also handles flush. The map is filled in a fixed order:
 * event data, then extra, then the _key field, then the system fields. A later put overwrites an
 * earlier one with the same key.
 */
package com.tencent.blackkey.statistics;

import android.content.Context;

import com.tencent.blackkey.backend.frameworks.statistics.Statistics;
import com.tencent.blackkey.backend.frameworks.statistics.StatisticsConfig;
import com.tencent.blackkey.backend.frameworks.statistics.StatisticsManager;
import com.tencent.blackkey.backend.frameworks.statistics.reporter.StatisticsReporter;
import com.tencent.blackkey.backend.session.SessionManager;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.common.utils.GsonHelper;
import com.tencent.blackkey.component.logger.L;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class TrackerConsumer implements StatisticsReporter {

    private final StatisticsManager tracker;

    public TrackerConsumer(Context context, StatisticsConfig config) {
        this.tracker = new StatisticsManager(context, config);
    }

    @Override
    public void report(Context context, Statistics.Event event, boolean forSendAfterInterval, boolean critical) {
        // Example: data {"a":"1"} and extra {"a":"2"} give "a"="2", because extra is merged
        // second.
        HashMap<String, String> reportData = new HashMap<String, String>();

        Map<String, String> source = event.getData();
        if (source != null) {
            reportData.putAll(source);
        }
        reportData.putAll(event.getExtra());
        // _key is reserved for the event id; a clashing value is overwritten below.
        if (reportData.containsKey("_key")) {
            L.Companion.e("MOOTrackerConsumer", "primary key conflict!");
        }
        reportData.put("_key", event.getId());
        // For current time 1700000123456 ms this adds "_opertime"="1700000123" and
        // "_opertime_ms"="1700000123456", plus the session id, which is looked up again for each
        // event.
        addSystemFields(reportData);

        String json;
        try {
            json = GsonHelper.toJson(reportData);
        } catch (Throwable e) {
            L.Companion.error("BkTracker", e, "failed to parse reportData");
            // When serialization fails, the event is dropped.
            return;
        }
        // Only the critical flag is passed on with the JSON.
        tracker.addLog(json, critical);
    }

    @Override
    public void flush() {
        // The write of the cached lines to the log file may fail; the lines stay cached then.
        try {
            tracker.flush();
        } catch (IOException e) {
            L.Companion.error("MOOTrackerConsumer", e, "[flush]");
        }
    }

    private final void addSystemFields(HashMap<String, String> reportData) {
        long curr = System.currentTimeMillis();
        reportData.put("_opertime", String.valueOf(curr / 1000));
        reportData.put("_opertime_ms", String.valueOf(curr));
        reportData.put("session_id", BaseContext.Companion.getInstance().loadManager(SessionManager.class).getSid());
    }
}
