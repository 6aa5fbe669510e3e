// Stand-in for the ads SDK's progress listener (the maker's ad service, not here): told how far a download is.
package com.qq.e.comm.plugin.apkmanager.downloader;

public interface ProgressListener {
    void onProgress(long fileSize, long networkBytes);
}
