package com.tencent.blackkey.bridge.event;

import com.tencent.blackkey.backend.api.runtime.RuntimeScope;
import com.tencent.blackkey.backend.api.runtime.RuntimeScopeManager;
import com.tencent.blackkey.event.annotation.BridgeMethod;
import com.tencent.blackkey.apihub.executor.ApiExecutor;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.migration.GsonKt;

@BridgeMethod(method = "off", namespace = "event")
public final class OffEventAction extends ApiExecutor {
    public OffEventAction(String scopeId, String flowTag, String paramsJson) {
        super(scopeId, flowTag, paramsJson);
    }

    @Override
    protected void doExecute() {
        final String event = GsonKt.getString(getParamsJson2(), "event", (String) null, 2, (Object) null);
        if (event.length() > 0) {
            final RuntimeScope scope = BaseContext.Companion.getInstance().loadManager(RuntimeScopeManager.class).of(getScopeId());
            if (scope != null) {
                if (scope.unsubscribe(event)) {
                    resolve(this, 0, null, null, 7, null);
                } else {
                    resolve(this, 1, "switch failed", null, 4, null);
                }
            } else {
                resolve(this, 1, "cannot find scope", null, 4, null);
            }
        } else {
            resolve(this, -1, null, null, 6, null);
        }
    }
}
