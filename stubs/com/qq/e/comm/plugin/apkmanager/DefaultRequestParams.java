// Stand-in for the ads SDK's request parameters (the maker's ad service, not here): none.
package com.qq.e.comm.plugin.apkmanager;

import org.json.JSONObject;

public class DefaultRequestParams implements RequestParams {
    @Override
    public JSONObject getTaskParams() {
        return new JSONObject();
    }

    @Override
    public JSONObject getDownloadParams() {
        return new JSONObject();
    }
}
