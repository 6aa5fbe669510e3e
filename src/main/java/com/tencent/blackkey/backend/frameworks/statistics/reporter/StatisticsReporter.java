/*
 * Contract for sending a Statistics.Event, with a context and its afterUid and critical flags,
 * plus flush for whatever is still pending.
 */
package com.tencent.blackkey.backend.frameworks.statistics.reporter;

import android.content.Context;

import com.tencent.blackkey.backend.frameworks.statistics.Statistics;

public interface StatisticsReporter {
    void report(Context context, Statistics.Event event, boolean afterUid, boolean critical);

    void flush();
}
