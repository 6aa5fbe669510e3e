/*
 * Download error codes. Negative values cover general failures such as network, login, request and
 * URL errors, and 1 marks an insert failure. The 1xx range covers preparation, including RPT quota
 * and request failures, and the 2xx range covers streaming and checksums.
 */
package com.tencent.blackkey.backend.frameworks.download;

public interface ErrorCodes {
    int UNKNOWN = -1;
    int NO_NETWORK = -2;
    int NETWORK_RESTRICTED = -3;
    int NEED_LOGIN = -4;
    int REQUEST_ERROR = -5;
    int FAILED_TO_GET_URL = -6;
    int FAILED_TO_INSERT = 1;

    // prepare
    int FAILED_TO_PREPARE = 100;
    int FAILED_TO_PREPARE_NULL_SONGINFO = 101;
    int FAILED_TO_PREPARE_STRATEGY_BLOCK = 102;
    int FAILED_TO_PREPARE_STRATEGY_CANT_DOWNLOAD = 103;
    int FAILED_TO_PREPARE_NULL_QUALITY = 104;
    /**
     * The RPT codes 105 to 108 share the prepare range.
     */
    int FAILED_TO_RPT_NO_QUOTA = 105;
    int FAILED_TO_RPT_CANT_DOWNLOAD = 106;
    int FAILED_TO_RPT_CODE_ERROR = 107;
    int FAILED_TO_RPT_REQUEST = 108;

    // streaming
    int FAILED_TO_STREAMING = 200;
    int FAILED_TO_STREAMING_CREATE_TASK = 201;
    int FAILED_TO_STREAMING_CHECKSUM_NOT_MATCH = 202;
    int FAILED_TO_STREAMING_CAN_GET_CHECKSUM = 203;
}
