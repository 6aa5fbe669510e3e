/*
 * Shares window inset heights app-wide and publishes them as windowInfo events. Other code assigns
 * the pixel heights on the companion; each setter posts the value to its LiveData. While a monitor
 * is registered, one observer on all three LiveData triggers an event carrying every height in dp.
 * Observers are added and removed on the main thread.
 */
package com.tencent.blackkey.event.host

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.gson.JsonObject
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.event.annotation.EventPoster
import com.tencent.blackkey.frontend.utils.DisplayUtils
import com.tencent.blackkey.utils.ui

@EventPoster(
    event = "windowInfo"
)
class WindowInsetsMonitor : EventHost() {

    companion object {

        val statusBarHeightLive = MutableLiveData(0)
        val navigationBarHeightLive = MutableLiveData(0)
        val keyboardHeightLive = MutableLiveData(0)

        val adjustedStatusBarHeight get() = statusBarHeight - DisplayUtils.dpToPx(1f).toInt()

        var statusBarHeight = 0
            set(value) {
                // postValue delivers later on the main thread and may merge rapid posts into the
                // last one, while the field changes at once, so the getters can be ahead of the
                // LiveData.
                statusBarHeightLive.postValue(value)
                field = value
            }

        var navigationBarHeight = 0
            set(value) {
                navigationBarHeightLive.postValue(value)
                field = value
            }

        var keyboardHeight = 0
            set(value) {
                keyboardHeightLive.postValue(value)
                field = value
            }

        // pixel heights converted to dp using the app's display density
        val statusBarHeightDp get() = (statusBarHeight.toFloat() / ModularAdapters.get().resources.displayMetrics.density).toInt()
        /**
         * Truncates toward zero: 100 px at density 2.75 gives 36.36, reported as 36.
         */
        val navigationBarHeightDp get() = (navigationBarHeight.toFloat() / ModularAdapters.get().resources.displayMetrics.density).toInt()
        val keyboardHeightDp get() = (keyboardHeight.toFloat() / ModularAdapters.get().resources.displayMetrics.density).toInt()

    }

    private val windowObserver = object : Observer<Int> {
        // The posted value is ignored; any change reports a fresh snapshot of all three heights,
        // so setting all three can yield up to three events.
        override fun onChanged(value: Int?) {
            trigger(data = JsonObject().apply {
                addProperty("statusBarHeight", statusBarHeightDp)
                addProperty("navigationBarHeight", navigationBarHeightDp)
                addProperty("keyboardHeight", keyboardHeightDp)
            })
        }
    }

    override fun onRegister(callback: ((RegisterResult) -> Unit)?) {
        // LiveData takes observers on the main thread; the callback below may run before they are attached.
        ui {
            // Each LiveData already holds a value, so attaching dispatches it at once and
            // registering triggers three events with the current heights.
            statusBarHeightLive.observeForever(windowObserver)
            navigationBarHeightLive.observeForever(windowObserver)
            keyboardHeightLive.observeForever(windowObserver)
        }
        callback?.invoke(RegisterResult())
    }

    override fun onUnregister(callback: ((RegisterResult) -> Unit)?) {
        ui {
            statusBarHeightLive.removeObserver(windowObserver)
            navigationBarHeightLive.removeObserver(windowObserver)
            keyboardHeightLive.removeObserver(windowObserver)
        }
        callback?.invoke(RegisterResult())
    }
}
