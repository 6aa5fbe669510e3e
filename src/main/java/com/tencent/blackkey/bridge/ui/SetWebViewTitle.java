/*
 * Serves the ui.setWebViewTitle bridge call. It looks up the scope's fragment and, when that
 * fragment is a WebViewFragment, hands it the title parameter through notifyTitle and resolves 0.
 * Otherwise it resolves 1 with "cannot find scope".
 */
package com.tencent.blackkey.bridge.ui;

import com.google.gson.JsonObject;
import androidx.fragment.app.Fragment;

import com.tencent.blackkey.event.annotation.BridgeMethod;
import com.tencent.blackkey.apihub.executor.ApiExecutor;
import com.tencent.blackkey.backend.api.runtime.RuntimeScope;
import com.tencent.blackkey.backend.api.runtime.RuntimeScopeManager;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.frontend.usecase.webview.WebViewFragment;
import com.tencent.blackkey.migration.GsonKt;

@BridgeMethod(namespace = "ui", method = "setWebViewTitle")
public class SetWebViewTitle extends ApiExecutor {
    public SetWebViewTitle(String scopeId, String flowTag, String paramsString) {
        super(scopeId, flowTag, paramsString);
    }

    @Override
    protected void doExecute() {
        BaseContext ctx = BaseContext.Companion.getInstance();
        RuntimeScope scope = ctx.loadManager(RuntimeScopeManager.class).of(getScopeId());
        // A null scope yields a null fragment, which then fails the instanceof test below.
        Fragment fragment = scope != null ? scope.getFragment() : null;
        // The title is read before the fragment check, and a missing title becomes an empty string
        // that is still passed to notifyTitle.
        String title = GsonKt.getString(getParamsJson(), "title", "");
        if (fragment instanceof WebViewFragment) {
            ((WebViewFragment) fragment).notifyTitle(title);
            resolve(0, "", new JsonObject());
        } else {
            resolve(1, "cannot find scope", new JsonObject());
        }
    }
}
