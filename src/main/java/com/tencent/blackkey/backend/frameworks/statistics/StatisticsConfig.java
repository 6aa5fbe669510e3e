/*
 * Settings the statistics module reads: the in-memory line size, logs per upload request, the
 * uploader, the storage directory for a context, the app key, a description, the span for disk
 * writes, the line-count threshold and the log file expiry.
 */
package com.tencent.blackkey.backend.frameworks.statistics;

import android.content.Context;

import com.tencent.blackkey.storage.StorageDir;

public interface StatisticsConfig {

    int getMemoryLineLengthBytes();

    int getLogCountPerRequest();

    LogUploader getSettings();

    StorageDir getStorageDir(Context context);

    String getAppKey();

    String getDescription();

    int getSpanForWriteDisk();

    int getLogLineCountThresh();

    int getLogFileExpireTime();
}
