package com.tencent.blackkey.bridge.ui

import androidx.lifecycle.MutableLiveData
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor

@BridgeMethod(method = "supportedLandscape", namespace = "ui")
class SupportedLandscapeExecutor(context: String, commandUrl: String, paramsString: String) :
    ApiExecutor(context, commandUrl, paramsString) {

    override fun doExecute() {
        val isSupported = paramsJson.get("isSupported").b()
        val inLandscape = paramsJson.get("inLandscape").b()
        // The second field is the inverse of inLandscape: true gives 1 xor 1 = 0, and false gives
        // 0 xor 1 = 1.
        landscapeSupport.a(ScreenSupportedBean(isSupported, (if (inLandscape) 1 else 0) xor 1))
    }

    companion object {
        /**
         * Starts as unsupported with 1, the same value a false inLandscape produces.
         */
        val landscapeSupport = MutableLiveData<ScreenSupportedBean>(ScreenSupportedBean(false, 1))
    }
}
