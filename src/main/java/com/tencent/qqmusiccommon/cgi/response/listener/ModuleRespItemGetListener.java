/*
 * Item listener whose error handling only logs the code, so subclasses have to implement just
 * onParsed.
 */
package com.tencent.qqmusiccommon.cgi.response.listener;

import app.logging.Logger;

public abstract class ModuleRespItemGetListener<K> extends ModuleRespItemListener<K> {
    private static final String TAG = "ModuleRespItemGetListener";

    public ModuleRespItemGetListener() {
    }

    /**
     * Takes the target class explicitly instead of deriving it from the generic superclass.
     */
    public ModuleRespItemGetListener(Class<K> kClass) {
        super(kClass);
    }

    @Override
    protected void onError(int errorCode) {
        Logger.info(TAG, "[onError] errorCode " + errorCode);
    }
}
