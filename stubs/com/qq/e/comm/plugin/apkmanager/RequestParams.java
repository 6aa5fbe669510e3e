// Stand-in for the ads SDK's request parameters (the maker's ad service, not here): what a download sends.
package com.qq.e.comm.plugin.apkmanager;

import org.json.JSONObject;

public interface RequestParams {
    JSONObject getTaskParams();

    JSONObject getDownloadParams();
}
