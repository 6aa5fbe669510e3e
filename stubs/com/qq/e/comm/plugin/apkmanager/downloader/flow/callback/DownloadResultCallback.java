// Stand-in for the ads SDK's download result callback (the maker's ad service, not here): told how a download ended.
package com.qq.e.comm.plugin.apkmanager.downloader.flow.callback;

public interface DownloadResultCallback {
    void onResult(int result);
}
