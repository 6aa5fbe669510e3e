package com.tencent.blackkey.frontend.frameworks.datahint

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.tencent.blackkey.frontend.frameworks.cell.LoadState

/**
 * The view a list or page shows its load state in (app:loadState): a progress while Loading, the
 * message of an Error (a tap retries through the binding adapter), what an Empty state inflates,
 * and nothing while Idle.
 */
class LoadStateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The message an error view is given with the error behind it (ILoadStateErrorView). */
    data class Message(val text: CharSequence)

    var state: LoadState = LoadState.Idle
        set(value) {
            field = value
            show(value)
        }

    init {
        show(state)
    }

    private fun show(state: LoadState) {
        removeAllViews()
        setOnClickListener(null)
        isClickable = false
        visibility = if (state == LoadState.Idle) View.GONE else View.VISIBLE
        when (state) {
            is LoadState.Loading -> addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            is LoadState.Error -> addView(TextView(context).apply { text = state.msg; gravity = Gravity.CENTER },
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            is LoadState.Empty -> {
                state.onInflate?.invoke(this)
                state.emptyClick?.let { click -> setOnClickListener(click) }
                state.childViewClick?.forEach { (id, click) -> findViewById<View>(id)?.setOnClickListener(click) }
            }
            else -> Unit
        }
    }
}
