/*
 * Handles the user bridge call logout. It tells UserManager to log out, then replies with code 0
 * and an empty object.
 */
package com.tencent.blackkey.backend.api.executors.user;

import com.google.gson.JsonObject;
import com.tencent.blackkey.event.annotation.BridgeMethod;
import com.tencent.blackkey.apihub.executor.ApiExecutor;
import com.tencent.blackkey.backend.frameworks.login.UserManager;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;

@BridgeMethod(method = "logout", namespace = "user")
public final class LogoutExecutor extends ApiExecutor {

    @Override
    protected void doExecute() {
        BaseContext.Companion.get().getManager(UserManager.class).logout();
        // Runs only after logout returns; if logout throws, no success reply is sent from here.
        resolve(0, "", new JsonObject());
    }

    public LogoutExecutor(String scopeId, String reqId, String callback) {
        super(scopeId, reqId, callback);
    }
}
