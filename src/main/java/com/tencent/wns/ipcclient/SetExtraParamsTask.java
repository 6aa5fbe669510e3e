/*
 * Posted by setExtraParams, it hands one key/value pair to the service once getOrBindService
 * returns a binder; if binding gives up and yields null, the pair is dropped silently.
 */
package com.tencent.wns.ipcclient;

import android.os.RemoteException;

import com.tencent.wns.ipc.IWnsService;

final class SetExtraParamsTask extends WnsServiceHost.ServiceTask {
	final WnsServiceHost host;
	final String key;
	final String value;
	SetExtraParamsTask(WnsServiceHost host, String key, String value) {
		host.super();
		this.host = host;
		this.key = key;
		this.value = value;
	}

	@Override
	public final void invokeRemote() throws RemoteException {
		IWnsService service = host.getOrBindService();
		if (service != null) {
			service.setExtraParams(key, value);
		}
	}
}
