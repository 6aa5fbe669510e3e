/*
 * Serves the ui.windowInfo bridge call by resolving with code 0 and a JSON object holding the
 * status bar and navigation bar heights. Both heights are read from WindowInsetsMonitor's
 * companion at the moment of the call, and no parameters are used.
 */
package com.tencent.blackkey.bridge.ui;

import com.google.gson.JsonObject;
import com.tencent.blackkey.event.annotation.BridgeMethod;
import com.tencent.blackkey.apihub.executor.ApiExecutor;
import com.tencent.blackkey.event.host.WindowInsetsMonitor;

@BridgeMethod(namespace = "ui", method = "windowInfo")
public final class WindowInfo extends ApiExecutor {
    public WindowInfo(String scopeId, String flowTag, String paramsString) {
        super(scopeId, flowTag, paramsString);
    }

    @Override
    protected void doExecute() {
        JsonObject result = new JsonObject();
        result.addProperty("statusBarHeight", WindowInsetsMonitor.Companion.getStatusBarHeight());
        result.addProperty("navigationBarHeight", WindowInsetsMonitor.Companion.getNavigationBarHeight());
        resolve(0, "", result);
    }
}
