/*
 * Posted to the invoker thread by removeTimer, it gets or binds the service, asks it to remove the
 * timer with the stored id and logs the answer; without a service it does nothing.
 */
package com.tencent.wns.ipcclient;

import android.os.RemoteException;

import com.tencent.wns.client.log.WnsClientLog;
import com.tencent.wns.ipc.IWnsService;

final class RemoveTimerTask extends WnsServiceHost.ServiceTask {
	final WnsServiceHost host;
	final String timerId;
	RemoveTimerTask(WnsServiceHost host, String id) {
		host.super();
		this.host = host;
		this.timerId = id;
	}

	@Override
	public final void invokeRemote() throws RemoteException {
		IWnsService service = host.getOrBindService();
		if (service != null) {
			WnsClientLog.i(WnsServiceHost.TAG, "remove wns Timer=" + service.removeTimer(timerId) + ",id=" + timerId);
		}
	}

}
