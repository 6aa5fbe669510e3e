/*
 * Posted by scheduleTimer, it registers the timer id with its start, end and repeat flag on the
 * service and logs the service's result beside the current wall-clock time for comparison with
 * start and end; without a service nothing is sent or logged.
 */
package com.tencent.wns.ipcclient;

import android.os.RemoteException;

import com.tencent.wns.client.log.WnsClientLog;
import com.tencent.wns.ipc.IWnsService;

final class SetTimerTask extends WnsServiceHost.ServiceTask {
	final WnsServiceHost host;
	final String timerId;
	final long start;
	final long end;
	final boolean repeatable;
	SetTimerTask(WnsServiceHost host, String id, long start, long end, boolean repeat) {
		host.super();
		this.host = host;
		this.timerId = id;
		this.start = start;
		this.end = end;
		this.repeatable = repeat;
	}

	@Override
	public final void invokeRemote() throws RemoteException {
		IWnsService service = host.getOrBindService();
		if (service != null) {
			WnsClientLog.i(WnsServiceHost.TAG, "set wns Timer=" + service.setTimer(timerId, start, end, repeatable) + ", id=" + timerId + ",start=" + start + ",end=" + end
					+ ",now=" + System.currentTimeMillis());
		}
	}

}
