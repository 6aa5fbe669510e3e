/*
 * Bridge handler for other.permissions: reports the status of each permission step the privacy
 * manager checks. When the "action" param is nonzero, it first asks the privacy manager to jump to
 * the settings page. Both paths end in the same report, a "permitList" array of objects resolved
 * with code 0.
 */
package com.tencent.blackkey.bridge.other;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.blackkey.backend.startup.step.PrivacyManager;
import com.tencent.blackkey.backend.startup.step.StartupStep;
import com.tencent.blackkey.event.annotation.BridgeMethod;
import com.tencent.blackkey.apihub.executor.ApiExecutor;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.frontend.usecase.main.MainActivity;
import com.tencent.blackkey.migration.GsonKt;

import java.lang.ref.SoftReference;

@BridgeMethod(method = "permissions", namespace = "other")
public class PermissionsAction extends ApiExecutor {
    public PermissionsAction(String scopeId, String action, String paramsJson) {
        super(scopeId, action, paramsJson);
    }

    private void reportPermissionStatus() {
        final PrivacyManager privacyManager = BaseContext.Companion.getInstance().loadManager(PrivacyManager.class);
        // The main activity is held softly and may be gone, so a null reference and a cleared one
        // both pass null to checkAllPermissionStatus.
        final SoftReference<MainActivity> reference = MainActivity.Companion.getMooMainActivity();
        Iterable<StartupStep> permissionStatus = privacyManager
                .checkAllPermissionStatus(reference != null ? reference.get() : null);
        final JsonArray permitList = new JsonArray();
        // Each step becomes one object in the order the iterable yields them: its name under
        // "permitId", its id under "name" and its order under "status".
        for (StartupStep permission : permissionStatus) {
            JsonObject o = new JsonObject();
            o.addProperty("permitId", permission.getName());
            o.addProperty("name", permission.getId());
            o.addProperty("status", permission.getOrder());
            permitList.add(o);
        }

        L.Companion.info("PrivacyCheckExecutor", "get permissionStatus: " + permitList);
        JsonObject payload = new JsonObject();
        payload.add("permitList", permitList);
        resolve(0, "", payload);
    }

    @Override
    protected void doExecute() {
        // A missing "action" reads as 0; any other value, not only 1, takes the settings branch.
        final int action = GsonKt.getInt(getParamsJson(), "action", 0);
        if (action == 0) {
            reportPermissionStatus();
        } else {
            BaseContext.Companion.getInstance().loadManager(PrivacyManager.class).jumpToSettingPage();
            reportPermissionStatus();
        }
    }
}
