/*
 * Reduces a CommonResponse to an onError code when it is null, has an unsuccessful status, carries
 * a transport error or has an empty body. validateBody is the hook where subclasses handle a body
 * that passed these checks.
 */
package com.tencent.blackkey.backend.frameworks.network.request;

import android.os.RemoteException;

import com.tencent.blackkey.backend.frameworks.network.Net;

/**
 * 封装了基本的使用方式, 别墨迹了
 */
public abstract class OnResponseListener extends OnResultListenerIpc {

    protected abstract void onFinish();

    protected abstract void onError(int errorCode);

    @Override
    public void onResult(CommonResponse respMsg) throws RemoteException {
        if (respMsg == null) {
            onError(1200001);
            return;
        }

        if (!Net.isSuccessStatus(respMsg.statusCode)) {
            // A positive status, or a failed status with no transport error, maps to 1200003. Only
            // a non-positive status paired with a nonzero errorCode forwards that code: status 0
            // with errorCode -5 gives onError(-5).
            if (respMsg.statusCode > 0 || respMsg.errorCode == 0) {
                onError(1200003);
            } else {
                onError(respMsg.errorCode);
            }
            return;
        }

        if (respMsg.errorCode != 0) {
            onError(respMsg.errorCode);
            return;
        }

        validateBody(respMsg);
    }

    protected void validateBody(CommonResponse respMsg) {
        if (respMsg.body == null || respMsg.body.length == 0) {
            onError(1200001);
            return;
        }
        // do nothing here
    }
}
