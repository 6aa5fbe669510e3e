/*
 * Contract to record an event as an id with a string map, and to flush what has been recorded.
 */
package com.tencent.blackkey.backend.frameworks.statistics;

import java.util.Map;

public interface StatisticsTracker {
    void track(String id, Map<String, String> config);

    void flush();
}
