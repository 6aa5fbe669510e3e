// Stand-in for the ads SDK's download callback (the maker's ad service, not here): told of a download's events.
package com.qq.e.comm.plugin.apkmanager.downloader.flow.callback;

import com.qq.e.comm.plugin.apkmanager.downloader.flow.event.DownloadEvent;

public interface FlowDownloadCallback {
    void onComplete(DownloadEvent event);

    void onFailed(DownloadEvent event);

    void onProgress(DownloadEvent event);
}
