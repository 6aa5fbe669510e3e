// Stand-in for the ads SDK's install callback (the maker's ad service, not here): told of nothing.
package com.qq.e.comm.plugin.apkmanager;

public class InstallCallback {
    public InstallCallback(ApkInstaller installer, ApkDownloadTask task) {
    }
}
