/*
 * Handles the network bridge call checkFlowAccess. It reports itself as flow limited and uses the
 * request's customMessage as its flow tag, empty when that param is absent. Its own body only
 * resolves with code 0.
 */
package com.tencent.blackkey.backend.api.executors.network;

import com.google.gson.JsonObject;
import com.tencent.blackkey.event.annotation.BridgeMethod;
import com.tencent.blackkey.apihub.executor.ApiExecutor;
import com.tencent.blackkey.migration.GsonKt;

@BridgeMethod(method = "checkFlowAccess", namespace = "network")
public final class CheckFlowAccessExecutor extends ApiExecutor {

    @Override
    protected boolean isFlowLimited() {
        // Reports this call to the ApiExecutor base as flow limited.
        return true;
    }

    @Override
    protected String getFlowTag() {
        return GsonKt.getString(getParamsJson(), "customMessage", "");
    }

    @Override
    protected void doExecute() {
        resolve(0, "", new JsonObject());
    }

    public CheckFlowAccessExecutor(String scopeId, String reqId, String callback) {
        super(scopeId, reqId, callback);
    }
}
