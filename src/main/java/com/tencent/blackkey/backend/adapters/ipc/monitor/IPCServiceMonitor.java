/*
 * Watches the binding of MusicIPCService through ServiceBindMonitor by handing the service class
 * to the parent and supplying a fixed name for it.
 */
package com.tencent.blackkey.backend.adapters.ipc.monitor;

import android.content.Context;
import android.os.IInterface;

import com.tencent.blackkey.backend.adapters.ipc.MusicIPCService;
import com.tencent.blackkey.backend.frameworks.service.ServiceBindMonitor;

public class IPCServiceMonitor extends ServiceBindMonitor {
    public IPCServiceMonitor(Context context) {
        super(context, MusicIPCService.class);
    }

    @Override
    protected String getServiceName() {
        // Matches the simple name of the class passed to the parent constructor.
        return "MusicIPCService";
    }

    @Override
    protected void handleBindResult(IInterface service, boolean result, String reason) {

    }

}
