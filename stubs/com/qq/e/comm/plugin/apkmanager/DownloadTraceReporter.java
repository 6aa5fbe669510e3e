// Stand-in for the ads SDK's download reporter (the maker's ad service, not here): nothing is reported.
package com.qq.e.comm.plugin.apkmanager;

import org.json.JSONObject;

public class DownloadTraceReporter {
    public DownloadTraceReporter(ApkDownloadTask task) {
    }

    public void reportDownloadStatus(JSONObject status) {
    }

    public void reportInstall(boolean succeeded) {
    }

    public void reportDbError(String operation, String message) {
    }

    public void reportPrepareResult(int result, int downloadStatus) {
    }
}
