/*
 * Field names in response JSON; both code constants use the same key "code".
 */
package com.tencent.qqmusiccommon.cgi.response.param;

public interface ModuleRespParams {
    String DATA = "data";
    String MODULE_RESP_CODE = "code";
    String RESP_CODE = "code";
    String START_TS = "start_ts";
    String TIMESTAMP = "ts";
}
