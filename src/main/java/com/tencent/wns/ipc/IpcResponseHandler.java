/*
 * Adapts both IpcHandler callbacks into one onResponse call for a message that must be an
 * IpcMessage.ResponseCallback. Running out of memory while reading the Bundle becomes a failed
 * response with result code 528.
 */
package com.tencent.wns.ipc;

import android.os.Bundle;

public abstract class IpcResponseHandler extends IpcHandler {
    public abstract void onResponse(IpcMessage.ResponseCallback callback, IpcMessage.ResponseData data);

    @Override
    public void handleCode(IpcMessage message, int code) {
        IpcMessage.ResponseData data = new IpcMessage.ResponseData();
        data.setResultCode(code);
        this.onResponse((IpcMessage.ResponseCallback)message, data);
    }

    @Override
    public boolean handleBundle(IpcMessage message, Bundle bundle) {
        IpcMessage.ResponseData data = null;

        try {
            data = new IpcMessage.ResponseData(bundle);
        } catch (OutOfMemoryError e) {
            data = null;
        }

        // report a failed response when the bundle could not be read
        if(data == null) {
            data = new IpcMessage.ResponseData();
            data.setSuccess(false);
            data.setResultCode(528);
        }

        this.onResponse((IpcMessage.ResponseCallback)message, data);
        // Returns false while a stream-mode response still has more parts, and true otherwise.
        return data.isStreamMode()?!data.hasMore():true;
    }
}
