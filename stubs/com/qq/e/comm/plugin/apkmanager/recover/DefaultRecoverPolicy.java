// Stand-in for the ads SDK's recover policy (the maker's ad service, not here): a stopped download is given up.
package com.qq.e.comm.plugin.apkmanager.recover;

import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;

public class DefaultRecoverPolicy implements RecoverPolicy {
    @Override
    public boolean shouldAbandon(ApkDownloadTask task) {
        return true;
    }

    @Override
    public boolean shouldRecover(ApkDownloadTask task) {
        return false;
    }
}
