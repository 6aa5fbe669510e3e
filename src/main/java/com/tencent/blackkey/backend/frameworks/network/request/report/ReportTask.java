/*
 * Contract for a unit of reporting work, run through its single report method.
 */
package com.tencent.blackkey.backend.frameworks.network.request.report;

/**
 * 上报任务
 */
public interface ReportTask {

    void report();
}
