// Stand-in for the ads SDK's DownloaderConfigure (the maker's ad service, not here): does nothing; no ad is loaded.
package com.qq.e.comm.plugin.apkmanager.downloader.flow;

import com.qq.e.tg.download.interfaces.ITGDC;

public class DownloaderConfigure implements ITGDC {
    private static final DownloaderConfigure INSTANCE = new DownloaderConfigure();

    public static DownloaderConfigure getInstance() {
        return INSTANCE;
    }
}
