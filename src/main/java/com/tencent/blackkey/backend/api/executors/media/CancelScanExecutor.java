/*
 * Handles the media bridge call cancelScan. doExecute asks the MatchManager from the runtime
 * context to cancel its match, then resolves with code 0, an empty message and an empty JSON
 * object.
 */
package com.tencent.blackkey.backend.api.executors.media;

import com.google.gson.JsonObject;
import com.tencent.blackkey.event.annotation.BridgeMethod;
import com.tencent.blackkey.apihub.executor.ApiExecutor;
import com.tencent.blackkey.backend.frameworks.match.MatchManager;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;

@BridgeMethod(method = "cancelScan", namespace = "media")
public final class CancelScanExecutor extends ApiExecutor {

    @Override
    protected void doExecute() {
        BaseContext.Companion.get().getManager(MatchManager.class).cancelMatch();
        // Runs only after cancelMatch returns, so the reply follows the cancel request.
        resolve(0, "", new JsonObject());
    }

    public CancelScanExecutor(String scopeId, String reqId, String callback) {
        super(scopeId, reqId, callback);
    }
}
