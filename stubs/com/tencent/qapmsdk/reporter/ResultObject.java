// Stand-in for QAPM's report (the maker's performance monitoring service).
package com.tencent.qapmsdk.reporter;

import org.json.JSONObject;

/**
 * Five constructor arguments are dropped here, unlike QAPM, whose report keeps them.
 */
public class ResultObject {
    public final String eventName;
    public final JSONObject params;
    public final String uin;

    public ResultObject(int dbId, String eventName, boolean isRealTime, int uploadTimes, int status, JSONObject params,
                        boolean isMerge, boolean isSucceed, String uin) {
        this.eventName = eventName;
        this.params = params;
        this.uin = uin;
    }
}
