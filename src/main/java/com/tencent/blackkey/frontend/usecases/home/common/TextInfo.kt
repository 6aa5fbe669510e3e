package com.tencent.blackkey.frontend.usecases.home.common

/**
 * A text of a home cell with the colour ("#RRGGBB", or none) that stands behind it. It reads as its
 * text wherever a CharSequence is bound.
 */
class TextInfo(
        @JvmField val text: String,
        @JvmField val backgroundColor: String? = null
) : CharSequence by text {
    override fun toString(): String = text
}
