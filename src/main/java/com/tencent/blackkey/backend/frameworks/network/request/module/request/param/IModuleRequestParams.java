/*
 * Key names used when building a modular request: comm, module, method and param.
 */
package com.tencent.blackkey.backend.frameworks.network.request.module.request.param;

public interface IModuleRequestParams {
    String COMM = "comm";
    String MODULE = "module";
    String METHOD = "method";
    String PARAM = "param";
}
