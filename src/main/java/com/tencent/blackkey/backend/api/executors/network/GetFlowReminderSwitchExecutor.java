/*
 * Handles the network bridge call getFlowReminderSwitch. It reads the boolean switch from
 * FlowReminderManager and replies with it as an int under the key switch, 1 for on and 0 for off,
 * with code 0.
 */
package com.tencent.blackkey.backend.api.executors.network;

import com.google.gson.JsonObject;
import com.tencent.blackkey.event.annotation.BridgeMethod;
import com.tencent.blackkey.apihub.executor.ApiExecutor;
import com.tencent.blackkey.backend.network.FlowReminderManager;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.common.utils.Conditionals;

@BridgeMethod(method = "getFlowReminderSwitch", namespace = "network")
public final class GetFlowReminderSwitchExecutor extends ApiExecutor {

    @Override
    protected void doExecute() {
        boolean switchOn = BaseContext.Companion.get().getManager(FlowReminderManager.class).getSwitch();
        JsonObject resp = new JsonObject();
        // selectByCondition picks 1 when switchOn is true and 0 otherwise, so callers receive a
        // number rather than a JSON boolean.
        resp.addProperty("switch", Conditionals.selectByCondition(switchOn, 1, 0));
        resolve(0, "", resp);
    }

    public GetFlowReminderSwitchExecutor(String scopeId, String reqId, String callback) {
        super(scopeId, reqId, callback);
    }
}
