/*
 * Item listener whose error path only logs. onError is final here, so failures with no body never
 * reach onFailure, while coded failures that carry data still do.
 */
package com.tencent.blackkey.backend.frameworks.network.request.module.response.listener;

import com.tencent.blackkey.component.logging.Logger;

/**
 * 模块化应答回调, 错误只写日志
 */
public abstract class ModuleRespItemGetListener<K> extends ModuleRespItemListener<K> {
    private static final String TAG = "ModuleRespItemGetListener";

    public ModuleRespItemGetListener(final Class<K> _dataClass) {
        super(_dataClass);
    }

    @Override
    public final void onError(final int errorCode) {
        Logger.Companion.i(TAG, "[onError] errorCode " + errorCode);
    }
}
