/*
 * Serves the ui.getMiniBar bridge call by resolving with code 0 and a JSON object whose dp2bottom
 * field holds the value returned by SetMiniBarExecutor's companion getBottomPx. No parameters are
 * read.
 */
package com.tencent.blackkey.bridge.ui;

import com.google.gson.JsonObject;
import com.tencent.blackkey.event.annotation.BridgeMethod;
import com.tencent.blackkey.apihub.executor.ApiExecutor;

@BridgeMethod(namespace = "ui", method = "getMiniBar")
public class MiniBarAction extends ApiExecutor {
    public MiniBarAction(String scopeId, String flowTag, String paramsString) {
        super(scopeId, flowTag, paramsString);
    }

    @Override
    protected void doExecute() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dp2bottom", SetMiniBarExecutor.Companion.getBottomPx());
        resolve(0, "", jsonObject);
    }
}
