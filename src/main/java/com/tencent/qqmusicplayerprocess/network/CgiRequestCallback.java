/*
 * Receives a CommonResponse through the OnResultListener.Stub binder callback, checks it step by
 * step, parses its body with Gson into the response type T given at construction, and ends in
 * exactly one call to either onSuccess or onError. The checks run in this order: null response,
 * HTTP status, transport error code, missing body, parse failure, afterDeserialized rejection,
 * nonzero business code, and missing data when the type needs it. Subclasses supply the two
 * abstract outcomes and may override onGetByteData to see the raw body before it is parsed.
 */
package com.tencent.qqmusicplayerprocess.network;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.tencent.qqmusiccommon.util.parser.GsonHelper;

import foundation.platform.app.AppGlobals;
import app.logging.Logger;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.Locale;

public abstract class CgiRequestCallback<T extends ResponseBase> extends OnResultListener.Stub {

    /**
     * Log tag for every message; the one-argument constructor uses the class name.
     */
    private final String TAG;
    /**
     * Target class handed to GsonHelper.safeFromJson; it fixes the concrete type that is built
     * from the body.
     */
    private final Class<T> mClass;

    protected abstract void onSuccess(@NonNull T data);

    /**
     * response is null only when no response arrived at all; data is non-null only for failures
     * found after the body was parsed.
     */
    protected abstract void onError(@Nullable CommonResponse response, @Nullable T data);

    public CgiRequestCallback(Class<T> clz) {
        this("CgiRequestCallback", clz);
    }

    /**
     * Receives the raw body after the transport checks pass and before parsing, so it runs even
     * when parsing later fails.
     */
    protected void onGetByteData(byte[] data) {
    }

    public CgiRequestCallback(String tag, Class<T> clz) {
        this.mClass = clz;
        this.TAG = tag;
    }

    @Override
    public void onResult(CommonResponse response) throws RemoteException {
        Logger.info(TAG, "[onResult] " + response);
        if (response == null) { // null respMsg
            Logger.error(TAG, "[onResult] http error! null respMsg!");
            onError(null, null);
            return;
        }

        int httpCode = response.statusCode;
        // Only 2xx statuses pass: 200 and 204 continue, while 304 or 500 go to onError.
        if (httpCode < 200 || httpCode >= 300) { // http code 错误
            Logger.error(TAG, String.format(Locale.US, "[onResult] http status error! code: %d", response.statusCode));
            onError(response, null);
            return;
        }

        int networkCode = response.errorCode;
        if (networkCode != 0) { // 网络code错误
            Logger.error(TAG, String.format(Locale.US, "[onResult] network error! code: %d, message: %s", networkCode, response.errorMessage));
            onError(response, null);
            return;
        }

        byte[] bytes = response.getResponseData();
        if (bytes == null) { // 数据为空
            Logger.error(TAG, "[onResult] empty data!");
            onError(response, null);
            return;
        }

        onGetByteData(bytes);

        if (AppGlobals.appEnvironment.debugEnabled) {
            Logger.debug(TAG, "[onResult] data: " + GsonHelper.safeToString(bytes));
        }

        T data = GsonHelper.safeFromJson(bytes, mClass);
        if (data == null) { // 解析失败
            Logger.error(TAG, "[onResult] parse data error!");
            onError(response, null);
            return;
        }

        // Extra is copied before afterDeserialized so that validation can use it.
        data.extra = response.getExtra();

        try {
            data.afterDeserialized(); // 反序列化之后处理
        } catch (ResponseInvalidException e) {
            Logger.error(TAG, "[onResult] response is invalid!", e);
            if (data.code == 0) {
                // A response rejected while its code is still 0 gets a nonzero code, so onError
                // never receives data that looks successful.
                data.code = 1200002;
            }
            onError(response, data);
            return;
        }
        Logger.info(TAG, "[onResult] code:" + String.valueOf(data.code));
        if (data.code != 0) { // 返回码错误
            Logger.error(TAG, "[onResult] msg: " + data.getMessage());
            onError(response, data);
            return;
        }

        // needData lets a response type require its data field; types that allow an empty payload
        // pass with data null.
        if (data.needData() && data.data == null) { // 需要判断data是否为空
            Logger.error(TAG, "[onResult] data is null!");
            onError(response, data);
            return;
        }

        onSuccess(data);
    }

    /**
     * Each call returns a new WeakReference, so whoever holds it does not keep this callback
     * alive.
     */
    public WeakReference<CgiRequestCallback<T>> asWeakRef() {
        return new WeakReference<>(this);
    }

    // region Deserializer

    // 0 -> false, 1 -> true, 其他 -> null
    private static class BooleanTypeAdapter implements JsonDeserializer<Boolean> {
        @Override
        public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            int value = json.getAsInt();
            if (value == 0) {
                return false;
            }
            if (value == 1) {
                return true;
            }
            return null;
        }
    }

    // endregion
}
