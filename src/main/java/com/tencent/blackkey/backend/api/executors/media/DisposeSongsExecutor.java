/*
 * Handles the media bridge call disposeSongs. It clears the LocalSongManager's scanned song info
 * list, then replies with code 0, an empty message and an empty object.
 */
package com.tencent.blackkey.backend.api.executors.media;

import com.google.gson.JsonObject;
import com.tencent.blackkey.event.annotation.BridgeMethod;
import com.tencent.blackkey.apihub.executor.ApiExecutor;
import com.tencent.blackkey.backend.frameworks.local.LocalSongManager;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;

@BridgeMethod(method = "disposeSongs", namespace = "media")
public final class DisposeSongsExecutor extends ApiExecutor {
    public DisposeSongsExecutor(String scopeId, String namespace, String method) {
        super(scopeId, namespace, method);
    }

    @Override
    protected void doExecute() {
        BaseContext.Companion.get().getManager(LocalSongManager.class).clearScanSongInfoList();
        // The reply carries no data, only the success code, and is sent after the list has been
        // cleared.
        resolve(0, "", new JsonObject());
    }
}
