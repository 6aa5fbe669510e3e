/*
 * Decorates an IPC connect listener so that each connection hands the current remote binder to the
 * service monitor.
 */
package com.tencent.blackkey.backend.adapters.ipc.connect

import com.tencent.blackkey.service.ServiceMonitor
import com.tencent.qqmusic.module.ipcframework.toolbox.IPC

class BinderConnectListener(private val binderTarget: ServiceMonitor, private val listener: IPC.IPCConnectListener) : IPC.IPCConnectListener {
    override fun onConnected() {
        // Runs before the wrapped listener, so that listener sees the monitor already holding the
        // binder.
        binderTarget.setServiceBinder(IPC.get().remoteBinder)
        listener.onConnected()
    }

    override fun onDisconnected() {
        listener.onDisconnected()
    }
}
