/*
 * Integer result codes for API calls. Zero and values in the 200s mean success, the others mean
 * errors, and one code is an event id.
 */
package com.tencent.blackkey.backend.api.entities;

public class ApiResultCode {
    public static final int SUCCESS = 0;
    public static final int SUCCESS_PARTIALLY = 206;
    public static final int SUCCESS_NO_NEED_TO_EXECUTE = 208;

    public static final int PARAM_ERROR = -1;
    public static final int RUNTIME_ERROR = 1;
    public static final int RUNTIME_ERROR_NOT_LOGIN = 401;
    /**
     * The negative sign separates this case from RUNTIME_ERROR_NOT_LOGIN, which uses the positive
     * 401.
     */
    public static final int RUNTIME_ERROR_CLIENT_NO_AUTH = -401;
    public static final int RUNTIME_ERROR_ILLEGAL_ACCESS = 403;
    public static final int RUNTIME_ERROR_NOT_FOUND = 404;
    public static final int RUNTIME_ERROR_PRECONDITION_REQUIRED = 428;
    public static final int RUNTIME_ERROR_PAYLOAD_TOO_LARGE = 413;

    public static final int EVENT_CODE_REFRESH_LOCAL_SONG_LIST = 500;

}
