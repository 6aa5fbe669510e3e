/*
 * Sorts a CommonResponse and raw codes into outcome groups. classifyResult checks in a fixed
 * order: offline, timeout, retryable or non-success server code, then the auth check, and returns
 * the number of the first match. The predicates compare against NetworkConfig constants and also
 * ask Cyclone.configHolder.delegate for extra offline and timeout codes and the wns offset.
 */
package com.tencent.qqmusicplayerprocess.network.util;

import com.tencent.qqmusicplayerprocess.network.NetworkConfig;
import app.cyclone.Cyclone;

import com.tencent.qqmusic.e.a.collect.ObjectUtils;
import com.tencent.qqmusicplayerprocess.network.CommonResponse;
import com.tencent.qqmusicplayerprocess.network.request.BaseRequest2;

import kotlin.jvm.JvmStatic;

public final class StatusCodes {
    public static final StatusCodes INSTANCE = new StatusCodes();

    private StatusCodes() {
    }

    @JvmStatic
    public static final int classifyResult(CommonResponse commonResponse) {
        // Order decides ties: an extCode that is both offline and retryable returns 4, even when
        // svrCode is 200.
        if (isOfflineError(commonResponse.extCode)) {
            return 4;
        }
        if (isTimeoutError(commonResponse.extCode)) {
            return 3;
        }
        // Example: svrCode 500 with an ordinary extCode returns 2.
        if (isRetryableCode(commonResponse.extCode) || !isHttpSuccess(commonResponse.svrCode)) {
            return 2;
        }
        // Returns 0 only when both extCode and the result code are 0, CODE_RET_NOT_FOUND_ERROR or
        // CODE_LOGIC_ERROR. Example: extCode 0 with result code 0 gives 0; any other code gives 1.
        if (!isNotAuthError(commonResponse.extCode) && !isNotAuthError(commonResponse.getResultCode())) {
            return 0;
        }
        return 1;
    }

    @JvmStatic
    public static final boolean isHttpSuccess(int code) {
        // 304 counts as success, but 300 to 303 do not.
        return (200 <= code && 299 >= code) || code == 304;
    }

    @JvmStatic
    public static final boolean isNotAuthError(int code) {
        return !ObjectUtils.containsInArray(Integer.valueOf(code), 0, NetworkConfig.CODE_RET_NOT_FOUND_ERROR, NetworkConfig.CODE_LOGIC_ERROR);
    }

    @JvmStatic
    public static final boolean isOfflineError(int code) {
        return ObjectUtils.containsInArray(Integer.valueOf(code), NetworkConfig.CODE_NETWORK_BROKEN, NetworkConfig.CODE_TEST_OFFLINE, NetworkConfig.CODE_HTML_CONTENT_ERROR, NetworkConfig.CODE_MIUI_PERMISSION_DENIED) || Cyclone.configHolder.delegate.isOfflineCode(code);
    }

    @JvmStatic
    public static final boolean isResponseSuccessful(BaseRequest2 baseRequest2, CommonResponse commonResponse) {
        int errorType = commonResponse.errorType;
        // errorType 3 or 2 returns true whatever svrCode is; with svrCode 200, only errorType 1
        // with a negative result code does.
        if (ObjectUtils.containsInArray(Integer.valueOf(errorType), 3, 2)) {
            return true;
        }
        if (commonResponse.svrCode == 200) {
            return ObjectUtils.containsInArray(Integer.valueOf(errorType), 1) && commonResponse.getResultCode() < 0;
        }
        return false;
    }

    @JvmStatic
    public static final boolean isRetryableCode(int code) {
        // A code above the wns offset also counts as retryable, through isWnsError.
        return ObjectUtils.containsInArray(Integer.valueOf(code), NetworkConfig.CODE_NETWORK_ERROR, NetworkConfig.CODE_EOF_EXCEPTION, NetworkConfig.CODE_PROTOCOL_EXCEPTION, NetworkConfig.CODE_UNKNOW_HOST_EXCEPTION, NetworkConfig.CODE_CONNECT_EXCEPTION, NetworkConfig.CODE_SSL_EXCEPTION, NetworkConfig.CODE_TEST_HOST_BROKEN) || INSTANCE.isWnsError(code);
    }

    /**
     * Example: with an offset of 1000, 1001 gives true and 1000 gives false.
     */
    public final boolean isWnsError(int code) {
        // Any code strictly above Cyclone.configHolder.delegate.wnsCodeOffset.
        return code > Cyclone.configHolder.delegate.wnsCodeOffset;
    }

    @JvmStatic
    public static final boolean isTimeoutError(int code) {
        // True for the two NetworkConfig timeout codes or any code that delegate.isTimeoutCode
        // accepts.
        return ObjectUtils.containsInArray(Integer.valueOf(code), NetworkConfig.CODE_TIMEOUT_ERROR, NetworkConfig.CODE_DECREASE_SOCKET_TIMEOUT_ERROR) || Cyclone.configHolder.delegate.isTimeoutCode(code);
    }
}
