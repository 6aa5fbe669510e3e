/*
 * Publishes whether the page supports landscape through a shared LiveData for observers to read.
 */
package com.tencent.blackkey.backend.api.executors.ui

import androidx.lifecycle.MutableLiveData
import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor

@Executor(namespace = "ui", method = "supportedLandscape")
class SupportedLandscapeExecutor(context: String, commandBase: String, paramsString: String) : BaseApiExecutor(context, commandBase, paramsString) {

    override fun execute() {
        val isSupport = paramsJson.get("isSupported").asBoolean
        // Inverted on purpose in the stored value: inLandscape false stores 1, and true stores 0.
        val landscape = !paramsJson.get("inLandscape").asBoolean
        changeLandscape.postValue(ScreenSupportedBean(isSupport, if (landscape) 1 else 0))
        resolve(0)
    }

    companion object {
        /**
         * Before any call the value is unsupported with code 1. postValue delivers on the main
         * thread, so several quick posts may collapse into the last one.
         */
        val changeLandscape = MutableLiveData(ScreenSupportedBean(isSupport = false, landscape = 1))
    }
}
