/*
 * Wraps another IPC connector so that each connect first starts the ServiceMonitor and then hands
 * the call to the wrapped connector. MusicProcess builds it with a MusicIPCServiceManager and its
 * own connector, which starts and binds the service.
 */
package com.tencent.blackkey.backend.adapters.ipc.connect;

import android.content.ServiceConnection;

import com.tencent.blackkey.service.ServiceMonitor;
import com.tencent.qqmusic.module.ipcframework.toolbox.IPC;
import com.tencent.qqmusic.module.ipcframework.toolbox.IPCService;

public final class ConnectorDelegate implements IPC.IPCConnector {
    private final ServiceMonitor helper;
    private final IPC.IPCConnector delegate;

    public ConnectorDelegate(ServiceMonitor serviceMonitor, IPC.IPCConnector connector) {
        this.helper = serviceMonitor;
        this.delegate = connector;
    }

    /**
     * IPC 链接之前，开启监控
     *
     * @param service         IPCService Class
     * @param serviceConnect  ServiceConnection
     */
    @Override
    public void connect(Class<? extends IPCService> service, ServiceConnection serviceConnect) {
        helper.startMonitor(16000, 300000);
        delegate.connect(service, serviceConnect);
    }

    /**
     * Forwarded unchanged, and the monitor started in connect is left running here.
     */
    @Override public void disconnect(ServiceConnection serviceConnection) {
        delegate.disconnect(serviceConnection);
    }
}
