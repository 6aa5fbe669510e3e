package com.tencent.qqmusiccommon.cgi.response.listener;

import com.tencent.qqmusic.business.musicdownload.protocol.OnResponseListener;
import com.tencent.qqmusiccommon.cgi.response.ModuleResp;
import com.tencent.qqmusicplayerprocess.network.CommonResponse;

import app.common.AppGlobals.Logger2;

/**
 * Adapts OnResponseListener to module responses: the raw-byte onSuccess is final and empty, and
 * subclasses receive the parsed ModuleResp.
 */
public abstract class ModuleRespListener extends OnResponseListener {

    protected abstract void onSuccess(ModuleResp moduleResp);

    @Override
    protected final void onSuccess(byte[] data) {
        // don't need to implement
    }

    @Override
    protected void onGetData(CommonResponse response) {
        ModuleResp moduleResp = response.mModuleResp;
        if (moduleResp == null) {
            // The response carries no parsed ModuleResp.
            deliverError(response, 1200001);
        } else {
            // Extra is attached before any branching, so it is present on the error path as well.
            moduleResp.extra = response.getExtra();
            int code = moduleResp.code;
            if (code != 0) {
                // A non-zero top-level code is delivered as-is, and no item is inspected.
                deliverError(response, code);
            } else {
                boolean isProcessed = false;
                // As soon as processCode returns true for any item, onSuccess is skipped and
                // nothing further is delivered from here.
                for (ModuleResp.ModuleItemResp item : moduleResp.respMap().values()) {
                    if (processCode(item.code)) {
                        isProcessed = true;
                        break;
                    }
                }
                if (!isProcessed) {
                    onSuccess(moduleResp);
                }
            }
        }
    }

    /**
     * Default module listener whose errors are only logged.
     */
    public static abstract class ModuleRespGetListener extends ModuleRespListener {
        private static final String TAG = "ModuleRespListener";

        @Override
        protected void onError(int errorCode) {
            Logger2.logger.i(TAG, "[onError] errorCode " + errorCode);
        }
    }
}
