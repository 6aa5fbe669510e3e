/*
 * Publishes the status bar, navigation bar and keyboard heights as the "windowInfo" event. Each
 * companion setter posts its pixel height to a LiveData. While the host is registered, one shared
 * observer watches all three and, on any change, sends all current heights in dp.
 */
package com.tencent.blackkey.backend.api.events

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.gson.JsonObject
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.backend.api.annotations.SingletonEvent
import com.tencent.blackkey.frontend.utils.DisplayEnv
import com.tencent.blackkey.utils.ui

@SingletonEvent(event = "windowInfo")
class WindowInfoEventHost : BaseApiEventHost() {

    /**
     * The emitted Int is ignored, so a change to one height still re-reads and sends all three.
     */
    private val observer = Observer<Int> {
        JsonObject().also { dataObject ->
            dataObject.addProperty("statusBarHeight", gStatusBarHeight())
            dataObject.addProperty("navigationBarHeight", gNavigationBarHeight())
            dataObject.addProperty("keyboardHeight", gKeyboardHeight())
        }.let {
            trigger(data = it)
        }
    }

    override fun registerImpl(callback: ((RegisterResult) -> Unit)?) {
        ui {
            // observeForever delivers the current value at once, and each LiveData starts at 0, so
            // registering fires events right away.
            statusBarHeightLiveData.observeForever(observer)
            navigationBarHeightLiveData.observeForever(observer)
            keyboardHeightLiveData.observeForever(observer)
        }
        callback?.invoke(RegisterResult())
    }

    override fun unregisterImpl(callback: ((RegisterResult) -> Unit)?) {
        ui {
            // Removal works because the same observer instance was added to all three.
            statusBarHeightLiveData.removeObserver(observer)
            navigationBarHeightLiveData.removeObserver(observer)
            keyboardHeightLiveData.removeObserver(observer)
        }
        callback?.invoke(RegisterResult())
    }

    companion object {
        var statusBarHeight = 0
            set(value) {
                // postValue dispatches later on the main thread, and several posts before then
                // collapse into the latest.
                statusBarHeightLiveData.postValue(value)
                field = value
            }

        var statusBarHeightLiveData = MutableLiveData<Int>(0)
        var navigationBarHeightLiveData = MutableLiveData<Int>(0)
        var navigationBarHeight = 0
            set(value) {
                navigationBarHeightLiveData.postValue(value)
                field = value
            }

        var keyboardHeightLiveData = MutableLiveData<Int>(0)
        var keyboardHeight = 0
            set(value) {
                keyboardHeightLiveData.postValue(value)
                field = value
            }

        val safeAreaTopPaddingInPx: Int
            get() = statusBarHeight - DisplayEnv.dpToPx(1f).toInt()

        // Heights converted from px to dp
        fun gStatusBarHeight(): Int {
            // Truncates: 72 px at density 2.75 is 26.18, returned as 26.
            return (statusBarHeight / BaseContext.get().resources.displayMetrics.density).toInt()
        }

        fun gNavigationBarHeight(): Int {
            return (navigationBarHeight / BaseContext.get().resources.displayMetrics.density).toInt()
        }

        fun gKeyboardHeight(): Int {
            return (keyboardHeight / BaseContext.get().resources.displayMetrics.density).toInt()
        }
    }
}
