/*
 * Posted by setGuestMode, it logs the uin and flag before trying to reach the service, so the log
 * line appears even when getOrBindService yields null and the remote setGuestMode call is skipped.
 */
package com.tencent.wns.ipcclient;

import android.os.RemoteException;

import com.tencent.wns.client.log.WnsClientLog;
import com.tencent.wns.ipc.IWnsService;

final class SetGuestModeTask extends WnsServiceHost.ServiceTask {
	final WnsServiceHost host;
	final long uin;
	final boolean guestMode;
	SetGuestModeTask(WnsServiceHost host, long uin, boolean guestMode) {
		host.super();
		this.host = host;
		this.uin = uin;
		this.guestMode = guestMode;
	}

	@Override
	public final void invokeRemote() throws RemoteException {
		WnsClientLog.i(WnsServiceHost.TAG, "setGuestMode: uin=" + uin + "  ,  guestMode: " + guestMode);
		IWnsService service = host.getOrBindService();
		if (service != null) {
			service.setGuestMode(uin, guestMode);
		}
	}

}
