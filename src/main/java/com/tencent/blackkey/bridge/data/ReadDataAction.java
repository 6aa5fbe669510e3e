/*
 * Bridge handler for data.readData: looks up the params' "key" in the MMKV store and resolves with
 * code 0 and the stored string under "data". It resolves 404 when the store has no such key, and
 * -1 when no key is given.
 */
package com.tencent.blackkey.bridge.data;

import com.google.gson.JsonObject;
import com.tencent.blackkey.backend.adapters.mmkv.MMKVManager;
import com.tencent.blackkey.event.annotation.BridgeMethod;
import com.tencent.blackkey.apihub.executor.ApiExecutor;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.migration.GsonKt;

@BridgeMethod(method = "readData", namespace = "data")
public final class ReadDataAction extends ApiExecutor {
    public ReadDataAction(String scopeId, String action, String paramsJson) {
        super(scopeId, action, paramsJson);
    }

    @Override
    protected void doExecute() {
        final String key = GsonKt.getString(getParamsJson(), "key", "");
        if (key.length() == 0) {
            resolve(-1, "", new JsonObject());
        } else {
            // containsKey is checked first because getString below falls back to "". That fallback
            // alone could not tell a stored empty string from a missing key, so the separate 404
            // keeps the two cases apart.
            final boolean hasData = BaseContext.Companion.getInstance().loadManager(MMKVManager.class).getMmkv().containsKey(key);
            if (hasData) {
                final String data = BaseContext.Companion.getInstance().loadManager(MMKVManager.class).getMmkv().getString(key, "");
                JsonObject payload = new JsonObject();
                payload.addProperty("data", data);
                resolve(0, "", payload);
            } else {
                resolve(404, "", new JsonObject());
            }

        }
    }

    @Override
    protected boolean isLogEnabled() {
        return false;
    }

    @Override
    protected boolean isTraceEnabled() {
        return false;
    }
}
