/*
 * Picks one item out of a modular response by responseKey and turns it into a typed callback.
 * handleModuleResponse runs after the outer checks in ModuleRespListener. It sends missing or
 * empty items to onError, sends coded items that have a body to onFailure, and decodes a code-0
 * item into dataClass with GsonHelper for onSuccess. By default onError forwards to onFailure with
 * a null body, so one failure callback sees both kinds.
 */
package com.tencent.blackkey.backend.frameworks.network.request.module.response.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.tencent.blackkey.backend.frameworks.network.request.module.response.ModuleResp;
import com.tencent.blackkey.common.utils.GsonHelper;

/**
 * 模块化应答回调, 按responseKey取出小封包, 把data解析成dataClass, 并分开onSuccess和onFailure
 */
public abstract class ModuleRespItemListener<T> extends ModuleRespListener {

    private Class<T> dataClass;

    public String responseKey;

    public ModuleRespItemListener(final Class<T> _dataClass) {
        dataClass = _dataClass;
    }

    @Override
    protected final void handleModuleResponse(final ModuleResp moduleResp) {
        // responseKey must be set through setResponseKey before the response arrives, because the
        // lookup uses it as is.
        ModuleResp.ModuleResponseItem responseItem = moduleResp.itemMap.get(responseKey);
        if (responseItem == null) {
            onError(1200001);
            return;
        }
        if ((responseItem.code == 0) && (responseItem.data == null)) {
            onError(1200001);
            return;
        }
        if (responseItem.code != 0) {
            if (responseItem.data == null) {
                onError(responseItem.code);
                return;
            }
            onFailure(responseItem.code, responseItem.data);
            return;
        }


        // A null parse result is reported as 1200004 instead of passing null to onSuccess, whose
        // argument is NonNull.
        T _daObj = GsonHelper.fromJson(responseItem.data, dataClass);
        if (_daObj == null) {
            onError(1200004);
        } else {
            onSuccess(_daObj);
        }
    }

    @Override
    public void onError(final int errorCode) {
        onFailure(errorCode, null);
    }

    /**
     * 请求失败时回调, errorBody可能为空
     */
    protected abstract void onFailure(int errorCode, @Nullable JsonElement errorBody);

    protected abstract void onSuccess(@NonNull T result);

    public final void setResponseKey(final String responseKey) {
        this.responseKey = responseKey;
    }
}
