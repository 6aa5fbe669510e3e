/*
 * Key names in modular responses; RESP_CODE and MODULE_RESP_CODE share the value code, used at the
 * outer and item levels.
 */
package com.tencent.blackkey.backend.frameworks.network.request.module.response.param;

/**
 * 模块化请求/应答参数
 */
public interface ModuleRespParams {

    /**
     * 应答包中表示code的key字段
     */
    String RESP_CODE = "code";

    /**
     * 模块化应答中和模块关联必须的参数
     */
    String MODULE_RESP_CODE = "code";
    String DATA = "data";

    /**
     * 服务器时间戳
     */
    String TIMESTAMP = "ts";

}
