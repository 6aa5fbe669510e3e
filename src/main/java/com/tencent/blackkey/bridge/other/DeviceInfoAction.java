/*
 * Bridge handler for other.deviceInfo: reads the device's available and total memory from the
 * Android activity manager and resolves with code 0 and both values in bytes. A throw while
 * getting the service or the memory info resolves code 1 with an empty object and returns early.
 */
package com.tencent.blackkey.bridge.other;

import android.app.ActivityManager;
import android.content.Context;

import com.google.gson.JsonObject;
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters;
import com.tencent.blackkey.event.annotation.BridgeMethod;
import com.tencent.blackkey.apihub.executor.ApiExecutor;

@BridgeMethod(method = "deviceInfo", namespace = "other")
public final class DeviceInfoAction extends ApiExecutor {

    public DeviceInfoAction(String scopeId, String action, String paramsJson) {
        super(scopeId, action, paramsJson);
    }

    @Override
    protected void doExecute() {
        ActivityManager am;
        try {
            Object service = ModularAdapters.Companion.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
            // A null or unexpected service type becomes null here instead of failing the cast.
            // That case still ends in code 0, with both memory values at zero.
            am = (ActivityManager) (service instanceof ActivityManager ? service : null);
        } catch (Throwable e) {
            resolve(1, "", new JsonObject());
            return;
        }
        // Without an activity manager the memory values stay zero.
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        try {
            if (am != null) {
                am.getMemoryInfo(mi);
            }
        } catch (Throwable e) {
            resolve(1, "", new JsonObject());
            return;
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("availableMemory", mi.availMem);
        payload.addProperty("totalMemory", mi.totalMem);

        resolve(0, "", payload);
    }
}
