package com.tencent.xrouter.callback;

import androidx.annotation.NonNull;

public interface IPluginCallback extends PluginResultListener {
    void response(String id, @NonNull String code, @NonNull String result);

    /**
     * A PluginCallback built from this listener hands each result on to response.
     */
    @Override
    default void onResult(String plugin_name, String url, String result) {
        response(plugin_name, url, result);
    }
}
