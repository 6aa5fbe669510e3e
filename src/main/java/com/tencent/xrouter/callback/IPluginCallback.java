package com.tencent.xrouter.callback;

import androidx.annotation.NonNull;

public interface IPluginCallback {
    void response(String id, @NonNull String code, @NonNull String result);
}
