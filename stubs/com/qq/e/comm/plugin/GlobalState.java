// Stand-in for the ads SDK's global state (the maker's ad service, not here): no extension is enabled,
// and no page allows installing an app by itself.
package com.qq.e.comm.plugin;

import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;

public class GlobalState {
    private static final GlobalState INSTANCE = new GlobalState();

    public static GlobalState getInstance() {
        return INSTANCE;
    }

    public boolean isExtensionEnabled() {
        return false;
    }

    public boolean isCurrentPageAllowAutoInstall() {
        return false;
    }

    public void onApkDownloaded(ApkDownloadTask task) {
    }
}
