/*
 * One unit of reporting work, which ReportDispatcher's thread runs by calling report().
 */
package com.tencent.blackkey.backend.frameworks.network.report;

public interface ReportTask {
    void report();
}
