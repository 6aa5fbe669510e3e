/*
 * Data-binding adapters that route touch events to a gesture listener and show load states.
 */
package com.tencent.blackkey.frontend.adapters.databinding

import android.view.GestureDetector
import android.view.View
import androidx.databinding.BindingAdapter
import androidx.databinding.adapters.ListenerUtil
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView
import com.tencent.tme.platform.tools_databinding.R

object InteractionBindingAdapters {

    open class ViewGestureListener : GestureDetector.SimpleOnGestureListener() {
        lateinit var view: View
    }

    @BindingAdapter("app:onGesture")
    @JvmStatic
    fun onSingleTap(view: View, gestureListener: GestureDetector.OnGestureListener?) {
        // trackListener stores the new listener under the onGesture tag and returns the previous
        // one. A new detector is built only when the listener changed and is non-null, while null
        // removes the touch listener.
        if (ListenerUtil.trackListener(view, gestureListener, R.id.onGesture) != gestureListener && gestureListener != null) {
            val gestureDetector = GestureDetector(view.context, gestureListener)
            view.setOnTouchListener { v, event ->
                if (gestureListener is ViewGestureListener) {
                    // A ViewGestureListener gets the touched view before each event, so its
                    // callbacks can use it.
                    gestureListener.view = v
                }
                gestureDetector.onTouchEvent(event)
            }
        } else if (gestureListener == null) {
            view.setOnTouchListener(null)
        }
    }

    @BindingAdapter("app:loadState")
    @JvmStatic
    fun setLoadState(view : LoadStateView, state: LoadState?) {
        // A null state shows as Idle. The click-to-retry handler is set only for an Error state
        // that has onRetry.
        view.state = state?:LoadState.Idle

        (view.state as? LoadState.Error)?.onRetry?.let {
            retry -> view.setOnClickListener { retry.invoke() }
        }
    }
}
