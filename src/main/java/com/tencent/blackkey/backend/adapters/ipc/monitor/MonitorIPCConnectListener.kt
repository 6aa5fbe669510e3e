/*
 * Wraps an IPC connect listener so that, on connection, the remote binder from IPC.get() reaches
 * the bind monitor before the wrapped listener is told.
 */
package com.tencent.blackkey.backend.adapters.ipc.monitor

import com.tencent.blackkey.backend.frameworks.service.ServiceBindMonitor
import com.tencent.qqmusic.module.ipcframework.toolbox.IPC

internal class MonitorIPCConnectListener(
    private val monitor: ServiceBindMonitor,
    private val impl: IPC.IPCConnectListener
) : IPC.IPCConnectListener {
    override fun onConnected() {
        monitor.setServiceBinder(IPC.get().remoteBinder)
        impl.onConnected()
    }

    override fun onDisconnected() {
        impl.onDisconnected()
    }
}
