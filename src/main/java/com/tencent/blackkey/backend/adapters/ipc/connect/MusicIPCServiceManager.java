/*
 * ServiceMonitor for MusicIPCService under the key "MusicIPCService"; bind results are discarded
 * because onBindResult is empty. MusicProcess hands it to both the connector and the
 * connect-listener wrappers.
 */
package com.tencent.blackkey.backend.adapters.ipc.connect;

import android.content.Context;
import android.os.IInterface;

import com.tencent.blackkey.backend.adapters.ipc.MusicIPCService;
import com.tencent.blackkey.service.ServiceMonitor;

public class MusicIPCServiceManager extends ServiceMonitor {
    public MusicIPCServiceManager(Context context) {
        super(context, MusicIPCService.class);
    }

    @Override protected String getServiceKey() {
        return "MusicIPCService";
    }

    @Override protected void onBindResult(IInterface binder, boolean success, String message) {
    }
}
