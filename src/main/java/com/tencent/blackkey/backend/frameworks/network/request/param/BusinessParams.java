/*
 * Request parameter names set by business code; MODULE, METHOD and PARAM hold the same strings as
 * the matching IModuleRequestParams keys.
 */
package com.tencent.blackkey.backend.frameworks.network.request.param;

/**
 * 业务创建的请求包参数名
 */
public interface BusinessParams {
    /**
     * 模块化请求中, 小封包的模块、方法
     */
    String MODULE = "module";
    String METHOD = "method";

    /**
     * 模块化请求中, 小封包的参数
     */
    String PARAM = "param";

    String CID = "cid";

    String CTX = "ctx";

    String LIMIT = "limit";

    String PAGE = "page";

    String HOSTUIN = "hostuin";

    String JSONP = "jsonp";
}
