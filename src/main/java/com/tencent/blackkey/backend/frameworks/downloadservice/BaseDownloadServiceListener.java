/*
 * Callback contract for a download: progress reports with downloaded and total sizes, and finished
 * or unfinished outcomes that carry result, response and error codes.
 */
package com.tencent.blackkey.backend.frameworks.downloadservice;

import android.os.Bundle;

public interface BaseDownloadServiceListener {
    boolean onDownloading(Bundle bundle, long downloadedSize, long totalSize);

    void onFinish(int resultState, int respCode, int errorCode, Bundle bundle);

    void onUnFinish(int resultState, int respCode, int errorCode, Bundle bundle);
}
