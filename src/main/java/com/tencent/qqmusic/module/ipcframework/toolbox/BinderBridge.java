package com.tencent.qqmusic.module.ipcframework.toolbox;

import android.os.RemoteException;

import com.tencent.qqmusic.module.ipcframework.core.IBridge;
import com.tencent.qqmusic.module.ipcframework.core.IPCData;

/**
 * Carries requests through the peer's transactor. A failed link comes back as an answer holding
 * the RemoteException (such as DeadObjectException), which the caller then throws.
 */
public class BinderBridge implements IBridge {

    private static final String TAG = "BinderBridge";

    volatile ITransactor transactor;

    public void setTransactor(ITransactor transactor) {
        this.transactor = transactor;
    }

    @Override
    public IPCData request(IPCData request) {
        ITransactor t = transactor;
        if (t == null) {
            IPCLog.e(TAG, "[request] not linked, %s dropped", request);
            return null;
        }
        try {
            if (request.isOneWay()) {
                t.oneWayTransact(request);
                return null;
            }
            return t.transact(request);
        } catch (RemoteException e) {
            IPCLog.e(TAG, "[request] %s: %s", request, e.toString());
            return request.fail(e);
        }
    }

    @Override
    public IPCData resolve(IPCData received) {
        return received;
    }
}
