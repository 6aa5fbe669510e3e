/*
 * Serves the ui.deepLink bridge call: it reads the url parameter, parses it into a Uri and starts
 * an ACTION_VIEW activity for it from the adapters' context. Outcomes go back through resolve: -1
 * for an empty or unparsable url, 0 once startActivity returns, and 1 with the exception's message
 * chain when launching throws.
 */
package com.tencent.blackkey.bridge.ui;

import com.google.gson.JsonObject;
import android.content.Intent;
import android.net.Uri;

import com.tencent.blackkey.event.annotation.BridgeMethod;
import com.tencent.blackkey.apihub.executor.ApiExecutor;
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters;
import com.tencent.blackkey.migration.GsonKt;
import com.tencent.blackkey.migration.ThrowableMessages;

@BridgeMethod(namespace = "ui", method = "deepLink")
public final class OpenUrlAction extends ApiExecutor {
    public OpenUrlAction(String scopeId, String flowTag, String paramsString) {
        super(scopeId, flowTag, paramsString);
    }

    @Override
    protected boolean isSkipDebugCheck() {
        return true;
    }

    @Override
    protected void doExecute() {
        String url = GsonKt.getString(getParamsJson(), "url", "");
        Uri uri = null;
        try {
            // An empty url short-circuits to null without calling parse, and a throw from parse is
            // swallowed and also leaves uri null, so both end on the -1 path.
            uri = url.length() > 0 ? Uri.parse(url) : null;
        } catch (Throwable ignored) {
        }
        if (uri == null) {
            resolve(-1, "Unrecognized URL (" + url + ")", new JsonObject());
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            ModularAdapters.Companion.getInstance().getContext().startActivity(intent);
            resolve(0, "", new JsonObject());
        } catch (Throwable e) {
            resolve(1, ThrowableMessages.buildMessageChain(e), new JsonObject());
        }
    }
}
