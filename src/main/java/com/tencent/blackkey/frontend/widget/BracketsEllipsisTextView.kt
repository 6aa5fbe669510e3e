package com.tencent.blackkey.frontend.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * One line of text made of a prefix, a middle part and a suffix, where only the middle part is
 * cut short (with "…") when the line is too long, so the prefix and suffix always show.
 */
class BracketsEllipsisTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var prefix: CharSequence = ""
    private var suffix: CharSequence = ""
    private var middle: CharSequence = ""

    init {
        maxLines = 1
    }

    fun setPrefix(prefix: CharSequence?) {
        this.prefix = prefix ?: ""
        compose()
    }

    fun setSuffix(suffix: CharSequence?) {
        this.suffix = suffix ?: ""
        compose()
    }

    fun setEllipsisText(text: CharSequence?) {
        middle = text ?: ""
        compose()
    }

    /** Shows [text]: its prefix and suffix whole, its middle part cut short as needed; null clears it. */
    fun setEllipsisText(text: EllipsisText?) {
        prefix = text?.prefix ?: ""
        suffix = text?.suffix ?: ""
        setEllipsisText(text?.text)
    }

    /** A line for this view: [text], cut short when needed, between [prefix] and [suffix]. */
    class EllipsisText @JvmOverloads constructor(
        @JvmField val text: CharSequence?,
        @JvmField val prefix: CharSequence? = null,
        @JvmField val suffix: CharSequence? = null
    )

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw) compose()
    }

    private fun compose() {
        val available = width - totalPaddingLeft - totalPaddingRight -
            paint.measureText(prefix, 0, prefix.length) - paint.measureText(suffix, 0, suffix.length)
        val shown = if (width > 0) TextUtils.ellipsize(middle, paint, available.coerceAtLeast(0f), TextUtils.TruncateAt.END) else middle
        text = TextUtils.concat(prefix, shown, suffix)
    }
}
