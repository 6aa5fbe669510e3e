// Stand-in for Huawei's push id (a phone maker's push service, not here): no token can be had.
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {
    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) {
        throw new IllegalStateException("HMS push is not available");
    }

    public void deleteToken(String appId, String scope) {
        throw new IllegalStateException("HMS push is not available");
    }
}
