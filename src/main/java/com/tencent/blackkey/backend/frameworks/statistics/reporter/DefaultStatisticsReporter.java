/*
 * Turns a Statistics.Event into one JSON log line and hands it to a StatisticsManager that each
 * reporter creates for itself. report merges data, when it is not null, and then extra into an
 * ordered map, sets the reserved fields, serializes the map with GsonHelper and calls addLog with
 * the critical flag. flush asks the manager to upload at once.
 */
package com.tencent.blackkey.backend.frameworks.statistics.reporter;

import android.content.Context;

import com.tencent.blackkey.backend.frameworks.statistics.Statistics;
import com.tencent.blackkey.backend.frameworks.statistics.StatisticsConfig;
import com.tencent.blackkey.backend.frameworks.statistics.StatisticsManager;
import com.tencent.blackkey.common.utils.GsonHelper;
import com.tencent.blackkey.component.logger.L;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DefaultStatisticsReporter implements StatisticsReporter {
    private final StatisticsManager uploader;

    public DefaultStatisticsReporter(Context context, StatisticsConfig config) {
        uploader = new StatisticsManager(context, config);
    }

    @Override
    public void report(Context context, Statistics.Event event, boolean afterUid, boolean critical) {
        Map reportData = new LinkedHashMap();
        Map<String, String> data = event.getData();
        if (data != null) {
            reportData.putAll(data);
        }

        // Extra is added after data, so its keys win; getExtra must not return null, because
        // putAll would then throw.
        reportData.putAll(event.getExtra());
        // A caller-supplied "_key" is only logged here and is then replaced by the event id.
        if (reportData.containsKey("_key")) {
            L.Companion.e("BkTracker", "primary key conflict!");
        }

        reportData.put("_key", event.getId());
        // Seconds since the epoch, truncated, so 12345678 ms becomes "12345".
        reportData.put("_opertime", String.valueOf(System.currentTimeMillis() / 1000));
        reportData.put("_userip", "");

        String reportJson;
        try {
            reportJson = GsonHelper.toJson(reportData);
        } catch (Throwable e) {
            L.Companion.error("BkTracker", e, "failed to parse reportData");
            return;
        }
        // shouldForceUpload returns false, so the flag passed on equals critical.
        uploader.addLog(reportJson, critical || shouldForceUpload(context));
    }

    @Override
    public void flush() {
        uploader.uploadNow();
    }

    private boolean shouldForceUpload(Context context) {
        return false;
    }
}
