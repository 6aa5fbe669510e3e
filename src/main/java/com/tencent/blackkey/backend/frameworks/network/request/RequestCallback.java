/*
 * Logs a failed or null response with its status, error code and message, then calls onComplete
 * for every result. onResult is final, so subclasses react only through onComplete.
 */
package com.tencent.blackkey.backend.frameworks.network.request;

import android.os.RemoteException;

import com.tencent.blackkey.component.logging.Logger;

/**
 * 封装了基本的使用方式, 别墨迹了
 */
public abstract class RequestCallback extends OnResultListenerIpc {

    private static final String TAG = "RequestCallback";

    public abstract void onStart();

    public abstract void onComplete();

    @Override
    public final void onResult(CommonResponse respMsg) throws RemoteException {
        // Only a null response or a nonzero errorCode is logged; a non-2xx statusCode with
        // errorCode 0 is not.
        if (respMsg == null || respMsg.errorCode != 0) {
            if (respMsg != null) {
                Logger.Companion.e(TAG, String.format("[statusCode: %d][errCode: %d][errMsg: %s]",
                        respMsg.statusCode,
                        respMsg.errorCode,
                        respMsg.errorMessage));
            } else {
                Logger.Companion.e(TAG, "[response is null]");
            }
        }
        onComplete();
    }
}
