// Stand-in for the ads SDK's download event (the maker's ad service, not here): what happened to a download.
package com.qq.e.comm.plugin.apkmanager.downloader.flow.event;

public class DownloadEvent {
    public int status;
    public int progress;
    public long totalSize;
    public String packageName;
    public String extra;
}
