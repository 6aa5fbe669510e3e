/*
 * Integer error codes for vkey failures: local codes 1 and 20 to 35 cover missing or invalid
 * entries, HTTP and timeout failures, null responses, network errors and invalid URLs, and every
 * constant has a distinct value.
 */
package com.tencent.blackkey.backend.frameworks.streaming.common;

public class StrictVkeyErrors {
    public static final int CODE_UNKNOWN = 1;
    public static final int CODE_NOT_SUCCESS = 21;
    public static final int HTTP_ERROR = 22;
    public static final int MISSING_ENTRY = 23;
    public static final int EMPTY_FILENAME = 20;
    public static final int INVALID_ENTRY_FILENAME = 24;
    public static final int INVALID_ENTRY_VKEY = 25;

    public static final int TIME_OUT_NORMAL = 26;

    public static final int NULL_RESPONSE_DATA = 27;
    public static final int NULL_RESPONSE_DATA_LIST = 28;

    public static final int NULL_RESPONSE = 29;
    public static final int UNKNOWN_NETWORK_ERROR = 30;

    /**
     * Far above the 1 and 20 to 35 range used by the local codes, so it can never be confused with
     * one of them.
     */
    public static final int REMOTE_CODE_NO_RIGHT = 104003;

    public static final int NETWORK_PROCESS_NO_ALIVE = 32;

    public static final int ERRTYPE_NOT_NULL = 33;

    public static final int INVALID_WIFI_URL = 34;
    public static final int INVALID_FLOW_URL = 35;
}
