/*
 * Handles the media bridge call getPlayQuality. It reads the current quality from
 * MediaQualityManager and replies with its integer value under the key quality, with code 0.
 */
package com.tencent.blackkey.backend.api.executors.media;

import com.google.gson.JsonObject;
import com.tencent.blackkey.event.annotation.BridgeMethod;
import com.tencent.blackkey.apihub.executor.ApiExecutor;
import com.tencent.blackkey.backend.frameworks.media.MediaQualityManager;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;

@BridgeMethod(method = "getPlayQuality", namespace = "media")
public final class GetPlayQualityExecutor extends ApiExecutor {

    @Override
    protected void doExecute() {
        // getValue turns the quality object into the plain int that the JSON response carries.
        int quality = BaseContext.Companion.get().getManager(MediaQualityManager.class).getQuality().getValue();
        JsonObject resp = new JsonObject();
        resp.addProperty("quality", quality);
        resolve(0, "", resp);
    }

    public GetPlayQualityExecutor(String scopeId, String reqId, String callback) {
        super(scopeId, reqId, callback);
    }
}
