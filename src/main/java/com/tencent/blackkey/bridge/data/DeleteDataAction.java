/*
 * Bridge handler for data.deleteData: reads a "key" string from the call's JSON params and removes
 * that entry from the app's MMKV store. It resolves with code 0, or with -1 when the key is
 * missing or empty.
 */
package com.tencent.blackkey.bridge.data;

import com.google.gson.JsonObject;
import com.tencent.blackkey.backend.adapters.mmkv.MMKVManager;
import com.tencent.blackkey.event.annotation.BridgeMethod;
import com.tencent.blackkey.apihub.executor.ApiExecutor;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.migration.GsonKt;

@BridgeMethod(method = "deleteData", namespace = "data")
public final class DeleteDataAction extends ApiExecutor {
    public DeleteDataAction(String scopeId, String flowTag, String paramsJson) {
        super(scopeId, flowTag, paramsJson);
    }

    @Override
    protected void doExecute() {
        // A missing "key" defaults to "", so absent and empty keys both take the -1 branch below.
        final String key = GsonKt.getString(getParamsJson(), "key", "");
        if (key.length() == 0) {
            resolve(-1, "", new JsonObject());
        } else {
            BaseContext.Companion.getInstance().loadManager(MMKVManager.class).getMmkv().removeValueForKey(key);
            resolve(0, "", new JsonObject());
        }
    }

    /**
     * Logging and tracing are both switched off for this handler.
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
