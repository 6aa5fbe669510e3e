/*
 * Key names for the code, subcode and msg fields common to responses.
 */
package com.tencent.blackkey.backend.frameworks.network.request.module.response.param;

/**
 * 全局/通用应答参数
 */
public interface CommonRespFields {

    String CODE = "code";
    String SUBCODE = "subcode";
    String MSG = "msg";
}
