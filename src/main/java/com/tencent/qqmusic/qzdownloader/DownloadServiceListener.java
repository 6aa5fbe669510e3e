package com.tencent.qqmusic.qzdownloader;

import android.os.Bundle;

import com.tencent.qqmusic.download.DownloadCallback;

/**
 * A download callback under the names a streaming loader hears it by: the progress, a finished and
 * an unfinished download, with the result codes and the bundle that
 * QzDownloadManager.downloadWithCallback hands on (result state, response code, error code).
 */
public abstract class DownloadServiceListener extends DownloadCallback {
    public abstract boolean onDownloading(Bundle bundle, long downloadedSize, long totalSize);

    public abstract void onFinish(int resultState, int respCode, int errorCode, Bundle bundle);

    public abstract void onUnFinish(int resultState, int respCode, int errorCode, Bundle bundle);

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
