/*
 * Base for module-response listeners. onGetData checks the top-level response, then each item's
 * result code, and only after both pass calls onSuccess(ModuleResp). The byte-array onSuccess is
 * final and does nothing, so subclasses receive results only through the ModuleResp form.
 */
package com.tencent.qqmusiccommon.cgi.response.listener;

import com.tencent.qqmusicplayerprocess.network.NetworkConfig;
import com.tencent.qqmusic.business.musicdownload.protocol.OnResponseListener;
import com.tencent.qqmusiccommon.cgi.response.ModuleResp;
import com.tencent.qqmusicplayerprocess.network.CommonResponse;

import app.cyclone.Cyclone2;

import java.util.Map;

public abstract class BaseListener extends OnResponseListener {

    public static abstract class LoggingListener extends BaseListener {
        /**
         * LoggingListener handles an error only by logging its code through Cyclone2.
         */
        protected void onError(int errorCode) {
            Cyclone2.defaultInstance.logInfo("ModuleRespListener", "[onError] errorCode " + errorCode);
        }
    }

    protected final void onSuccess(byte[] data) {
    }

    protected abstract void onSuccess(ModuleResp moduleResp);

    protected void onGetData(CommonResponse commonResponse) {
        ModuleResp moduleResp = commonResponse.module;
        // A missing module response is reported as CODE_DATA_EMPTY.
        if (moduleResp == null) {
            deliverError(commonResponse, NetworkConfig.CODE_DATA_EMPTY);
            return;
        }
        // Extras are copied over from the CommonResponse here, since parceling a ModuleResp does
        // not carry them.
        moduleResp.extras = commonResponse.getExtras();
        int errorCode = moduleResp.errorCode;
        // Any nonzero top-level code goes to deliverError before any item is examined.
        if (errorCode != 0) {
            deliverError(commonResponse, errorCode);
            return;
        }
        // stop as soon as one module reports a result code that was handled as an error
        for (Map.Entry<String, ModuleResp.ModuleItem> entry : moduleResp.getItems().entrySet()) {
            if (processCode(entry.getValue().resultCode)) {
                return;
            }
        }
        onSuccess(moduleResp);
    }
}
