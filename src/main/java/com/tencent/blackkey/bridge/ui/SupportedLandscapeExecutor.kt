/*
 * Handles the ui supportedLandscape bridge call by posting the landscape flags into a shared
 * LiveData for observers.
 */
package com.tencent.blackkey.bridge.ui

import androidx.lifecycle.MutableLiveData
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor

@BridgeMethod(method = "supportedLandscape", namespace = "ui")
class SupportedLandscapeExecutor(context: String, commandUrl: String, paramsString: String) :
    ApiExecutor(context, commandUrl, paramsString) {

    override fun doExecute() {
        val isSupported = paramsJson.get("isSupported").asBoolean
        val inLandscape = paramsJson.get("inLandscape").asBoolean
        // The second field is inverted: inLandscape true gives 0, false gives 1.
        landscapeState.postValue(ScreenSupportedBean(isSupported, (if (inLandscape) 1 else 0) xor 1))
        resolve()
    }

    companion object {
        /**
         * Starts unsupported with 1, the value a false inLandscape yields.
         */
        val landscapeState = MutableLiveData<ScreenSupportedBean>(ScreenSupportedBean(false, 1))
    }
}
