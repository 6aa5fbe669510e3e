package com.tencent.blackkey.frontend.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The app's text input field (search, profile and folder editing, comments); the base of
 * [WithLinkSpanEditText].
 */
open class InputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs)
