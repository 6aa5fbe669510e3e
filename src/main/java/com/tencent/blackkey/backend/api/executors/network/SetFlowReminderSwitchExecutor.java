/*
 * Handles the network bridge call setFlowReminderSwitch. The integer param switch is turned into a
 * boolean and saved in FlowReminderManager, then the call resolves with code 0 and an empty
 * object.
 */
package com.tencent.blackkey.backend.api.executors.network;

import com.google.gson.JsonObject;
import com.tencent.blackkey.event.annotation.BridgeMethod;
import com.tencent.blackkey.apihub.executor.ApiExecutor;
import com.tencent.blackkey.backend.network.FlowReminderManager;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.migration.GsonKt;

@BridgeMethod(method = "setFlowReminderSwitch", namespace = "network")
public final class SetFlowReminderSwitchExecutor extends ApiExecutor {

    @Override
    protected void doExecute() {
        boolean switchOn;
        // Any nonzero value turns the switch on, for example 1 or -1; a missing param defaults to
        // 0 and turns it off.
        if (GsonKt.getInt(getParamsJson(), "switch", 0) != 0) {
            switchOn = true;
        } else {
            switchOn = false;
        }
        BaseContext.Companion.get().getManager(FlowReminderManager.class).setSwitch(switchOn);
        resolve(0, "", new JsonObject());
    }

    public SetFlowReminderSwitchExecutor(String scopeId, String reqId, String callback) {
        super(scopeId, reqId, callback);
    }
}
