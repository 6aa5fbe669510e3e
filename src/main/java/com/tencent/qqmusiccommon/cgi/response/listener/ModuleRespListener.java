/*
 * Adapts the byte-based OnResponseListener to module responses. onGetData reads the ModuleResp
 * already attached to the CommonResponse and copies the response extras onto it. A missing
 * ModuleResp or a nonzero top-level errorCode goes to deliverError. Otherwise each item's
 * resultCode is offered to processCode, and onSuccess(ModuleResp) runs only if none of them is
 * consumed.
 */
package com.tencent.qqmusiccommon.cgi.response.listener;

import com.tencent.qqmusicplayerprocess.network.NetworkConfig;
import com.tencent.qqmusic.business.musicdownload.protocol.OnResponseListener;
import com.tencent.qqmusiccommon.cgi.response.ModuleResp;
import com.tencent.qqmusicplayerprocess.network.CommonResponse;

import app.logging.Logger;

public abstract class ModuleRespListener extends OnResponseListener {

    protected abstract void onSuccess(ModuleResp moduleResp);

    @Override
    protected final void onSuccess(byte[] data) {
        // don't need to implement
    }

    @Override
    protected void onGetData(CommonResponse response) {
        ModuleResp moduleResp = response.module;
        if (moduleResp == null) {
            deliverError(response, NetworkConfig.CODE_DATA_EMPTY);
        } else {
            // Extras are copied before any error check, so the ModuleResp carries them on both the
            // success and error paths.
            moduleResp.extras = response.getExtras();
            int code = moduleResp.errorCode;
            if (code != 0) {
                deliverError(response, code);
            } else {
                // The first item whose code processCode reports as handled stops the loop and
                // suppresses onSuccess; later items are not checked.
                boolean isProcessed = false;
                for (ModuleResp.ModuleItem item : moduleResp.getItems().values()) {
                    if (processCode(item.resultCode)) {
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
     * Base class for callers that care only about success; its errors are just logged.
     */
    public static abstract class ModuleRespGetListener extends ModuleRespListener {
        private static final String TAG = "ModuleRespListener";

        @Override
        protected void onError(int errorCode) {
            Logger.info(TAG, "[onError] errorCode " + errorCode);
        }
    }
}
