/*
 * Turns a raw CommonResponse from the IPC result channel into a parsed, typed response and routes
 * it to one of two abstract callbacks. onResult checks in order for a null response, a non-2xx
 * HTTP status, a transport error code, a missing body, a failed JSON parse, and then a nonzero
 * business code in the parsed object. The first check that fails calls onFailure once and returns.
 * Only a response that passes every check reaches onSuccess, carrying the extra bundle copied from
 * the CommonResponse.
 */
package com.tencent.blackkey.backend.frameworks.network.request;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.tencent.blackkey.common.utils.GsonHelper;
import com.tencent.blackkey.component.logging.Logger;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.Locale;

public abstract class CgiRequestCallback<T extends ResponseBase> extends OnResultListenerIpc {
    private static final Gson gson = new Gson();
    private final String TAG;
    private final Class<T> responseClass;

    public CgiRequestCallback(Class<T> responseClass) {
        this("CgiRequestCallback", responseClass);
    }

    public CgiRequestCallback(String tag, Class<T> responseClass) {
        this.responseClass = responseClass;
        TAG = tag;
    }

    private WeakReference<CgiRequestCallback<T>> asWeakReference() {
        return new WeakReference<>(this);
    }

    protected abstract void onSuccess(@NonNull T response);

    /** @param bizResponse 不空表示业务返回码不为0 */
    protected abstract void onFailure(@Nullable CommonResponse resp, @Nullable T bizResponse);

    @Override
    public void onResult(CommonResponse resp) throws RemoteException {
        Logger.Companion.i(TAG, "[onResult] " + resp);
        if (resp == null) {
            Logger.Companion.e(TAG, "[onResult] http error! null respMsg!");
            onFailure(resp, null);
            return;
        }

        // The accepted range is 200 through 299: a status of 204 passes, while 304 or 500 fails
        // here with no parsed object.
        if (resp.statusCode < 200 || resp.statusCode >= 300) {
            Logger.Companion.e(TAG, String.format(Locale.US, "[onResult] http status error! code: %d", resp.statusCode));
            onFailure(resp, null);
            return;
        }

        if (resp.errorCode != 0) {
            Logger.Companion.e(TAG, String.format(Locale.US, "[onResult] network error! code: %d, message: %s", resp.errorCode, resp.errorMessage));
            onFailure(resp, null);
            return;
        }

        if (resp.body == null) {
            Logger.Companion.e(TAG, "[onResult] empty data!");
            onFailure(resp, null);
            return;
        }

        final T respData = GsonHelper.fromJson(resp.body, responseClass);
        if (respData == null) {
            Logger.Companion.e(TAG, "[onResult] parse data error!");
            onFailure(resp, null);
            return;
        }
        // extra is copied before the business-code check, so onFailure and onSuccess both see the
        // bundle on the typed response.
        respData.extra = resp.extra;
        Logger.Companion.i(TAG, "[onResult] code:" + respData.code);
        // ResponseBase.code defaults to 100, so a body that parses but lacks a "code" field still
        // ends in onFailure with that object as bizResponse.
        if (respData.code != 0) {
            Logger.Companion.e(TAG, "[onResult] msg: " + ResponseBase.getMessage());
            onFailure(resp, respData);
            return;
        }

        onSuccess(respData);
    }

    private static void doNothing() {
    }

    /** 将 0/1 解析为 Boolean，其他值解析为 null */
    static final class BooleanDeserializer implements JsonDeserializer {

        private BooleanDeserializer() {
        }

        @Override
        public final Object deserialize(JsonElement jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            return parseBoolean(jsonObject);
        }

        private static Boolean parseBoolean(JsonElement element) throws JsonParseException {
            // Gson's getAsInt also parses a numeric string such as "1", and it truncates a number
            // such as 1.7 to 1. A non-numeric value such as "true" throws from getAsInt rather
            // than returning null.
            int uin = element.getAsInt();
            if (uin == 0) {
                return Boolean.FALSE;
            }
            if (uin == 1) {
                return Boolean.TRUE;
            }
            return null;
        }
    }
}
