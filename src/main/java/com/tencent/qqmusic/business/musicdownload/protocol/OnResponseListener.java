package com.tencent.qqmusic.business.musicdownload.protocol;

import com.tencent.qqmusicplayerprocess.network.NetworkConfig;
import android.util.SparseArray;

import com.tencent.qqmusicplayerprocess.network.CommonResponse;
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher;
import com.tencent.qqmusicplayerprocess.network.OnResultListener;
import com.tencent.qqmusicplayerprocess.network.base.RespCodeProcessor;

import java.util.List;

/**
 * Turns a CommonResponse into onSuccess(body) or onError(code): no response or an empty body is
 * 1200001, a failed HTTP status 1200003 (or the request's own error code when it never got a
 * status), else the error code. The request's code processors see each error code first and may
 * take the callback.
 */
public abstract class OnResponseListener extends OnResultListener.Stub {

    public SparseArray<List<RespCodeProcessor>> codeProcessors;

    protected abstract void onSuccess(byte[] data);

    protected abstract void onError(int errorCode);

    @Override
    public void onResult(CommonResponse response) {
        if (response == null) {
            onError(NetworkConfig.CODE_DATA_EMPTY);
            return;
        }
        if (!RequestDispatcher.hasSession(response.svrCode)) {
            deliverError(response, response.svrCode > 0 || response.extCode == 0 ? NetworkConfig.CODE_NET_HTTP_STATUS_ERROR : response.extCode);
            return;
        }
        if (response.extCode != 0) {
            deliverError(response, response.extCode);
            return;
        }
        onGetData(response);
    }

    protected void onGetData(CommonResponse response) {
        byte[] body = response.getBody();
        if (body == null || body.length == 0) {
            deliverError(response, NetworkConfig.CODE_DATA_EMPTY);
        } else {
            onSuccess(body);
        }
    }

    protected void deliverError(CommonResponse response, int errorCode) {
        if (!processCode(errorCode)) {
            onError(errorCode);
        }
    }

    /**
     * Runs the processors registered for code, in order, until one breaks the others; true when
     * one of them cancels the callback.
     */
    protected boolean processCode(int code) {
        if (codeProcessors == null) {
            return false;
        }
        List<RespCodeProcessor> processors = codeProcessors.get(code);
        if (processors == null) {
            return false;
        }
        boolean cancel = false;
        for (RespCodeProcessor processor : processors) {
            processor.onHandle();
            cancel |= processor.getCancelCallback();
            if (processor.getBreakOther()) {
                break;
            }
        }
        return cancel;
    }
}
