package com.tencent.blackkey.frontend.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The app's text input field (search, profile and folder editing, comments); the base of
 * [WithLinkSpanEditText].
 */
open class InputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    /** What a cell hears from the field's keyboard: each text the user types in it. */
    fun interface KeyboardEvent {
        fun onTextChanged(text: String)
    }

    private var keyboardEvent: KeyboardEvent? = null

    init {
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                keyboardEvent?.onTextChanged(s?.toString().orEmpty())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
    }

    /** From now on [event] hears the texts typed in this field; null: no one does. */
    fun apply(event: KeyboardEvent?) {
        keyboardEvent = event
    }
}
