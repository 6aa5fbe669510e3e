/*
 * Bridge handler for data.hasData: checks whether the MMKV store holds the "key" given in the JSON
 * params. It resolves with code 0 and a "hasData" payload, or with -1 and an empty object when no
 * key is given.
 */
package com.tencent.blackkey.bridge.data;

import com.google.gson.JsonObject;
import com.tencent.blackkey.backend.adapters.mmkv.MMKVManager;
import com.tencent.blackkey.event.annotation.BridgeMethod;
import com.tencent.blackkey.apihub.executor.ApiExecutor;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.migration.GsonKt;

@BridgeMethod(method = "hasData", namespace = "data")
public final class HasDataAction extends ApiExecutor {
    public HasDataAction(String scopeId, String action, String paramsJson) {
        super(scopeId, action, paramsJson);
    }

    @Override
    protected void doExecute() {
        // An absent "key" reads as "", which is rejected before the store is touched.
        final String key = GsonKt.getString(getParamsJson(), "key", "");
        if (key.length() == 0) {
            resolve(-1, "", new JsonObject());
        } else {
            // Reported as 1 or 0 rather than a JSON boolean.
            final int hasData = BaseContext.Companion.getInstance().loadManager(MMKVManager.class).getMmkv().containsKey(key) ? 1 : 0;
            JsonObject payload = new JsonObject();
            payload.addProperty("hasData", hasData);
            resolve(0, "", payload);
        }
    }

    /**
     * Both logging and tracing return false, so neither is enabled for these calls.
     */
    @Override
    protected boolean isLogEnabled() {
        return false;
    }

    @Override
    protected boolean isTraceEnabled() {
        return false;
    }
}
