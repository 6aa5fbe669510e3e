/*
 * Serves the ui.setTopBarParams bridge call. It reads five optional int parameters, turns four of
 * them into tri-state Booleans and one into a nullable Integer, and passes them to applyBarStyles
 * on the scope's WebViewFragment. Null is passed for each parameter that was absent or held a
 * value the conversion does not accept. It resolves 0 after the call, or 1 when no WebViewFragment
 * is found.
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

@BridgeMethod(namespace = "ui", method = "setTopBarParams")
public class SetTopBarParams extends ApiExecutor {
    public SetTopBarParams(String scopeId, String flowTag, String paramsString) {
        super(scopeId, flowTag, paramsString);
    }

    // 1 -> true, 0 -> false, anything else -> not set
    private final Boolean toBoolean(int input) {
        return input == 1 ? Boolean.TRUE : (input == 0 ? Boolean.FALSE : null);
    }

    @Override
    protected void doExecute() {
        BaseContext ctx = BaseContext.Companion.getInstance();
        RuntimeScope scope = ctx.loadManager(RuntimeScopeManager.class).of(getScopeId());
        Fragment fragment = scope != null ? scope.getFragment() : null;
        if (fragment instanceof WebViewFragment) {
            // Integer.MIN_VALUE marks an absent key; toBoolean turns it into null because it is
            // neither 0 nor 1.
            int hidehd = GsonKt.getInt(getParamsJson(), "hidehd", Integer.MIN_VALUE);
            int acrossBottom = GsonKt.getInt(getParamsJson(), "acrossBottom", Integer.MIN_VALUE);
            int hideBackButton = GsonKt.getInt(getParamsJson(), "hideBackButton", Integer.MIN_VALUE);
            int darkTopButton = GsonKt.getInt(getParamsJson(), "darkTopButton", Integer.MIN_VALUE);
            int backButtonStyle = GsonKt.getInt(getParamsJson(), "backButtonStyle", Integer.MIN_VALUE);

            Boolean hideHeaderFlag = toBoolean(hidehd);
            // hidehd is inverted before it is passed on: hidehd 1 becomes false, 0 becomes true,
            // and null stays null.
            hideHeaderFlag = hideHeaderFlag != null ? !hideHeaderFlag : null;

            Boolean acrossBottomFlag = toBoolean(acrossBottom);

            Boolean hideBackButtonFlag = toBoolean(hideBackButton);

            Boolean darkTopButtonFlag = toBoolean(darkTopButton);

            // Unlike the flags, any style value passes through except MIN_VALUE: for example, 3
            // gives 3 and an absent key gives null. A caller that really sends MIN_VALUE is
            // treated as absent.
            Integer backButtonStyleOrNull = backButtonStyle != Integer.MIN_VALUE ? backButtonStyle : null;

            ((WebViewFragment) fragment).applyBarStyles(
                    hideHeaderFlag, acrossBottomFlag, hideBackButtonFlag, darkTopButtonFlag, backButtonStyleOrNull
            );
            resolve(0, "", new JsonObject());
        } else {
            resolve(1, "cannot find scope", new JsonObject());
        }
    }
}
