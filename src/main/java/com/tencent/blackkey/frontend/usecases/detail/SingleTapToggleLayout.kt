package com.tencent.blackkey.frontend.usecases.detail

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.LinearLayout

/**
 * The panel over a detail page that shows the full description: hidden until [show], a single tap
 * or the back key hides it again. Registered listeners hear each change with the new state.
 */
class SingleTapToggleLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val listeners = Listeners()

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            hide()
            return true
        }
    })

    init {
        orientation = VERTICAL
        visibility = GONE
    }

    private val showing: Boolean
        get() = visibility == VISIBLE

    fun show() {
        if (showing) {
            return
        }
        visibility = VISIBLE
        listeners.dispatch(true)
    }

    fun hide() {
        if (!showing) {
            return
        }
        visibility = GONE
        listeners.dispatch(false)
    }

    /** Hides the panel when it shows; true when the back key was used for that. */
    fun handleBackPressed(): Boolean {
        if (!showing) {
            return false
        }
        hide()
        return true
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    class Listeners {
        private val listeners = ArrayList<(Boolean) -> Unit>()

        fun register(listener: (Boolean) -> Unit) {
            listeners.add(listener)
        }

        internal fun dispatch(shown: Boolean) {
            listeners.toList().forEach { it(shown) }
        }
    }
}
