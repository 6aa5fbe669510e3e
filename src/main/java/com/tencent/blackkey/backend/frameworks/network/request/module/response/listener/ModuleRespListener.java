/*
 * Base callback for modular responses: validateBody checks the outer envelope and hands only a
 * valid ModuleResp to handleModuleResponse, which subclasses implement to read their items. A
 * missing ModuleResp is reported as 1200001, and a non-zero outer code is passed to onError
 * unchanged. The nested ModuleRespGetListener replaces the error handling with a log line.
 */
package com.tencent.blackkey.backend.frameworks.network.request.module.response.listener;

import com.tencent.blackkey.backend.frameworks.network.request.OnResponseListener;
import com.tencent.blackkey.backend.frameworks.network.request.CommonResponse;
import com.tencent.blackkey.backend.frameworks.network.request.module.response.ModuleResp;
import com.tencent.blackkey.component.logging.Logger;

/**
 * 模块化应答回调
 */
public abstract class ModuleRespListener extends OnResponseListener {
    /**
     * 验证应答数据
     */
    @Override
    public void validateBody(final CommonResponse commonResponse) {
        if (commonResponse.moduleResp == null) {
            onError(1200001);
            return;
        }

        // Copies extraData onto the ModuleResp before the code check, so it is attached on both
        // the error and success paths.
        commonResponse.moduleResp.extra = commonResponse.extraData;

        if (commonResponse.moduleResp.code != 0) {
            onError(commonResponse.moduleResp.code);
            return;
        }

        handleModuleResponse(commonResponse.moduleResp);
    }

    /**
     * Final and empty, so subclasses cannot hook completion.
     */
    @Override
    public final void onFinish() {
        // empty
    }

    /**
     * 解析小封包
     */
    protected abstract void handleModuleResponse(ModuleResp moduleResp);

    /**
     * -----------------------------------------------------------------------------------------
     * get类型
     */
    public abstract static class ModuleRespGetListener extends ModuleRespListener {
        private static final String TAG = "ModuleRespListener";

        public ModuleRespGetListener() {

        }

        /**
         * 错误只写日志
         */
        @Override
        public void onError(final int errorCode) {
            Logger.Companion.i(TAG, "[onError] errorCode " + errorCode);
        }
    }
}
