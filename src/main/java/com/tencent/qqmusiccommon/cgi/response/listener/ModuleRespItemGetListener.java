package com.tencent.qqmusiccommon.cgi.response.listener;

import app.common.AppGlobals.Logger2;

/**
 * Default item listener whose errors are only logged; subclasses implement just onParsed.
 */
public abstract class ModuleRespItemGetListener<K> extends ModuleRespItemListener<K> {
    private static final String TAG = "ModuleRespItemGetListener";

    public ModuleRespItemGetListener() {
    }

    public ModuleRespItemGetListener(Class<K> kClass) {
        super(kClass);
    }

    @Override
    protected void onError(int errorCode) {
        Logger2.logger.i(TAG, "[onError] errorCode " + errorCode);
    }
}
