package com.tencent.blackkey.frontend.widget

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText

/**
 * The app's text input field (search, profile and folder editing, comments); the base of
 * [WithLinkSpanEditText].
 */
open class InputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    /** What a cell asks of the field's soft keyboard: to show it (focusing the field) or hide it. */
    enum class KeyboardEvent { Show, Hide }

    /** Shows or hides the soft keyboard for this field as [event] asks; null asks nothing. */
    fun apply(event: KeyboardEvent?) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        when (event) {
            KeyboardEvent.Show -> post {
                requestFocus()
                imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
            }
            KeyboardEvent.Hide -> {
                clearFocus()
                imm.hideSoftInputFromWindow(windowToken, 0)
            }
            null -> Unit
        }
    }
}
