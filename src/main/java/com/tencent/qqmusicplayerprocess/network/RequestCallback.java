/*
 * Turns the single onResult callback into onError and onSuccess. A null response, or any extCode
 * other than CODE_NO_ERROR, is logged and sent to onError; otherwise onSuccess receives the
 * response with its svrCode. Subclasses implement only those two methods.
 */
package com.tencent.qqmusicplayerprocess.network;

import android.os.RemoteException;

import app.logging.Logger;

/**
 * 网络请求回调的实现类
 */
public abstract class RequestCallback extends OnResultListener.Stub {

    private static final String TAG = "RequestCallback";

    /**
     * 请求失败的回调函数
     *
     * @param response : 封装好的返回信息对象，可能为null
     */
    public abstract void onError(CommonResponse response);


    /**
     * 请求成功的回调函数
     *
     * @param response : 封装好的返回信息对象
     */
    public abstract void onSuccess(CommonResponse response, int statusCode);



    /**
     * Declared final so subclasses cannot bypass the split, which is why onError must accept null.
     */
    @Override
    public final void onResult(CommonResponse response) throws RemoteException {
        if (response == null || response.extCode != NetworkConfig.CODE_NO_ERROR) {
            // send error message
            if (response != null) {
                Logger.error(TAG, String.format("[statusCode: %d][errCode: %d][errMsg: %s]",
                        response.svrCode, response.extCode, response.errorMessage));
            } else {
                Logger.error(TAG, "[response is null]");
            }
            onError(response);
        } else {
            Logger.debug(TAG, "[deliver success response]");
            onSuccess(response, response.svrCode);
        }
    }
}
