/*
 * Posted by setPushState, it forwards the uin, enabled flag and type unchanged to the service's
 * setPushState; when no service can be bound the change is dropped without any log.
 */
package com.tencent.wns.ipcclient;

import android.os.RemoteException;

import com.tencent.wns.ipc.IWnsService;

final class SetPushStateTask extends WnsServiceHost.ServiceTask {
	final WnsServiceHost host;
	final long uin;
	final boolean enabled;
	final int type;
	SetPushStateTask(WnsServiceHost host, long uin, boolean enabled, int type) {
		host.super();
		this.host = host;
		this.uin = uin;
		this.enabled = enabled;
		this.type = type;
	}

	@Override
	public final void invokeRemote() throws RemoteException {
		IWnsService service = host.getOrBindService();
		if (service != null) {
			service.setPushState(uin, enabled, type);
		}
	}

}
