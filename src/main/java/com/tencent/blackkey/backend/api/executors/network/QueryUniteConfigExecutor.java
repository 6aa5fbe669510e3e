/*
 * Handles the network bridge call queryUniteConfig. It sends the current unite config response
 * from UniteConfigManager as the reply body, with code 0.
 */
package com.tencent.blackkey.backend.api.executors.network;

import com.google.gson.JsonObject;
import com.tencent.blackkey.event.annotation.BridgeMethod;
import com.tencent.blackkey.apihub.executor.ApiExecutor;
import com.tencent.blackkey.backend.config.UniteConfigManager;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;

@BridgeMethod(method = "queryUniteConfig", namespace = "network")
public final class QueryUniteConfigExecutor extends ApiExecutor {

    @Override
    protected void doExecute() {
        JsonObject resp = BaseContext.Companion.get().getManager(UniteConfigManager.class).getUniteConfig().getResponse();
        // When no response is stored, an empty object is sent instead, so the reply still succeeds
        // with code 0 rather than passing null.
        if (resp == null) {
            resp = new JsonObject();
        }
        resolve(0, "", resp);
    }

    public QueryUniteConfigExecutor(String scopeId, String reqId, String callback) {
        super(scopeId, reqId, callback);
    }
}
