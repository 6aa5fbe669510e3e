/*
 * Bridge handler for event.on, the counterpart of event.off: takes the "event" name from the JSON
 * params and subscribes the calling runtime scope to it. It resolves 0 on success, 1 with a
 * message when the scope is unknown or subscribe returns false, and -1 for an empty or absent
 * name.
 */
package com.tencent.blackkey.bridge.event;

import com.google.gson.JsonObject;
import com.tencent.blackkey.backend.api.runtime.RuntimeScope;
import com.tencent.blackkey.backend.api.runtime.RuntimeScopeManager;
import com.tencent.blackkey.event.annotation.BridgeMethod;
import com.tencent.blackkey.apihub.executor.ApiExecutor;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.migration.GsonKt;

@BridgeMethod(method = "on", namespace = "event")
public final class OnEventAction extends ApiExecutor {
    public OnEventAction(String scopeId, String flowTag, String paramsJson) {
        super(scopeId, flowTag, paramsJson);
    }

    @Override
    protected void doExecute() {
        final String event = GsonKt.getString(getParamsJson(), "event", "");
        if (event.length() > 0) {
            final RuntimeScope scope = BaseContext.Companion.getInstance().loadManager(RuntimeScopeManager.class).of(getScopeId());
            if (scope != null) {
                // subscribe reports failure as false rather than by throwing, and that case shares
                // code 1 with the missing-scope case; only the message tells them apart.
                if (scope.subscribe(event)) {
                    resolve(0, "", new JsonObject());
                } else {
                    resolve(1, "switch failed", new JsonObject());
                }
            } else {
                resolve(1, "cannot find scope", new JsonObject());
            }
        } else {
            resolve(-1, "", new JsonObject());
        }
    }
}
