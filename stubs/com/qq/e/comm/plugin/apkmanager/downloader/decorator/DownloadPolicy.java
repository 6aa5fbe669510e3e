// Stand-in for the ads SDK's download policy (the maker's ad service, not here): how a download may run.
package com.qq.e.comm.plugin.apkmanager.downloader.decorator;

public class DownloadPolicy {
    private final int policy;

    public DownloadPolicy(int policy) {
        this.policy = policy;
    }

    public int getPolicy() {
        return policy;
    }
}
