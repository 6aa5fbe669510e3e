package com.tencent.qqmusic.qzdownloader;

import android.os.Bundle;

import com.tencent.blackkey.backend.frameworks.downloadservice.BaseDownloadServiceListener;
import com.tencent.qqmusic.download.DownloadCallback;

/**
 * A download callback under the names a streaming loader hears it by (BaseDownloadServiceListener's):
 * the progress, a finished and an unfinished download, with the result codes and the bundle that
 * QzDownloadManager.downloadWithCallback hands on (result state, response code, error code).
 */
public abstract class DownloadServiceListener extends DownloadCallback implements BaseDownloadServiceListener {
    @Override
    public void onSuccess(int resultCode, int httpStatus, int subCode, Bundle info) {
        onFinish(resultCode, httpStatus, subCode, info);
    }

    @Override
    public void onFailure(int resultCode, int httpStatus, int subCode, Bundle info) {
        onUnFinish(resultCode, httpStatus, subCode, info);
    }

    @Override
    public void onProgress(Bundle info, long downloaded, long total) {
        onDownloading(info, downloaded, total);
    }
}
