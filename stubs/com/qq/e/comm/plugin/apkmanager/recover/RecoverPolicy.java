// Stand-in for the ads SDK's recover policy (the maker's ad service, not here): whether a stopped download is taken up again.
package com.qq.e.comm.plugin.apkmanager.recover;

import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;

public interface RecoverPolicy {
    boolean shouldAbandon(ApkDownloadTask task);

    boolean shouldRecover(ApkDownloadTask task);
}
