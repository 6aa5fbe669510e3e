package com.tencent.qqmusic.download;

import android.os.Bundle;

/**
 * Hears how a download goes, with the codes QzDownloadManager maps the downloader's outcome to
 * (0 success; -5 cancelled, -12 no network, ... ) and a bundle of what is known of it.
 */
public abstract class DownloadCallback {
    public abstract void onSuccess(int resultCode, int httpStatus, int subCode, Bundle info);

    public abstract void onFailure(int resultCode, int httpStatus, int subCode, Bundle info);

    public void onProgress(Bundle info, long downloaded, long total) {
    }

    public void onData(Bundle info, byte[] data, int length) {
    }
}
