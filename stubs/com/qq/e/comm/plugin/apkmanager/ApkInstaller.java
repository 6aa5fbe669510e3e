// Stand-in for the ads SDK's installer (the maker's ad service, not here): no app is installed.
package com.qq.e.comm.plugin.apkmanager;

import java.io.File;

public class ApkInstaller {
    private static final ApkInstaller INSTANCE = new ApkInstaller();

    public static ApkInstaller getInstance() {
        return INSTANCE;
    }

    public void register(ApkDownloadTask task, InstallCallback callback) {
    }

    public boolean install(File apk, ApkDownloadTask task) {
        return false;
    }
}
