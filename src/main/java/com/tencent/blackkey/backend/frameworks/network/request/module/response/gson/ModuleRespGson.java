/*
 * Gson model for the outermost modular response; it adds the ts timestamp, kept as a string, to
 * the ResponseBase fields.
 */
package com.tencent.blackkey.backend.frameworks.network.request.module.response.gson;

import com.google.gson.annotations.SerializedName;
import com.tencent.blackkey.backend.frameworks.network.request.ResponseBase;

/**
 * 模块化应答的最外层
 */
public class ModuleRespGson extends ResponseBase {
    @SerializedName("ts")
    public String timestamp;
}
