/*
 * Bridge handler for other.getCacheSpaceCount: asks the storage config manager for its clearable
 * cache space count and resolves with code 0 and that value under "count". It reads no params.
 */
package com.tencent.blackkey.bridge.other;

import com.google.gson.JsonObject;
import com.tencent.blackkey.backend.adapters.storage.StorageConfigManager;
import com.tencent.blackkey.event.annotation.BridgeMethod;
import com.tencent.blackkey.apihub.executor.ApiExecutor;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;

@BridgeMethod(method = "getCacheSpaceCount", namespace = "other")
public final class CacheSpaceCountAction extends ApiExecutor {
    public CacheSpaceCountAction(String scopeId, String action, String paramsJson) {
        super(scopeId, action, paramsJson);
    }

    @Override
    protected void doExecute() {
        JsonObject payload = new JsonObject();
        payload.addProperty("count", BaseContext.Companion.getInstance().loadManager(StorageConfigManager.class).getCanClearCacheSpaceCount());
        // There is no failure branch, so code 0 is the only code resolved here.
        resolve(0, "", payload);
    }
}
