package com.tencent.blackkey.bridge.ui;

import android.content.Intent;
import android.net.Uri;

import com.tencent.blackkey.event.annotation.BridgeMethod;
import com.tencent.blackkey.apihub.executor.ApiExecutor;
import com.tencent.blackkey.backend.adapters.modular.ModularAdaptersKt;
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
        String url = GsonKt.getString$default(getParamsJson2(), "url", null, 2, null);
        Uri uri = null;
        try {
            uri = url.length() > 0 ? Uri.parse(url) : null;
        } catch (Throwable ignored) {
        }
        if (uri == null) {
            ApiExecutor.resolve$default(this, -1, "Unrecognized URL (" + url + ")", null, 4, null);
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            ModularAdaptersKt.Companion.getContext().startActivity(intent);
            ApiExecutor.resolve$default(this, 0, null, null, 7, null);
        } catch (Throwable e) {
            ApiExecutor.resolve$default(this, 1, buildMessageChain(e), null, 4, null);
        }
    }
}
