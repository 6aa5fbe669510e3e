/*
 * Wraps an IPC connector so each connect first starts the bind monitor and then delegates, while
 * disconnect only delegates.
 */
package com.tencent.blackkey.backend.adapters.ipc.monitor

import android.content.ServiceConnection
import com.tencent.blackkey.backend.frameworks.service.ServiceBindMonitor
import com.tencent.qqmusic.module.ipcframework.toolbox.IPC
import com.tencent.qqmusic.module.ipcframework.toolbox.IPCService

internal class MonitorIPCConnector(private val monitor: ServiceBindMonitor, private val impl: IPC.IPCConnector) : IPC.IPCConnector {
    override fun connect(svc: Class<out IPCService>?, conn: ServiceConnection?) {
        // Monitoring starts before the wrapped connect, so it is already active when binding
        // begins.
        monitor.startMonitor(16000, 300000)
        impl.connect(svc, conn)
    }

    override fun disconnect(conn: ServiceConnection?) {
        impl.disconnect(conn)
    }
}
