/*
 * A ConstraintLayout that tells every subscriber of interceptTouchEvent each time it is asked
 * whether to intercept a touch, while leaving the intercept decision to the default
 * ConstraintLayout behavior.
 */
package com.tencent.blackkey.frontend.usecases.media.cine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.blackkey.R
import com.tencent.blackkey.common.utils.Event
import kotlin.jvm.JvmOverloads

class TouchInterceptLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.toolbarStyle
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val interceptTouchEvent = Event<Runnable>()

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Listeners run before the default decision and cannot change its result; they only learn
        // that a touch passed through this layout.
        interceptTouchEvent.fire { run() }

        return super.onInterceptTouchEvent(ev)
    }

}
