package com.tencent.qqmusicplayerprocess.network;

import android.os.RemoteException;

/**
 * Receives the CommonResponse of a network request (an error response when the request could not
 * be sent). Stub is the base that callers subclass.
 */
public interface OnResultListener {

    void onResult(CommonResponse response) throws RemoteException;

    abstract class Stub implements OnResultListener {
    }
}
