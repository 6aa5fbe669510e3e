/*
 * Wraps a string in the given color through the String color extension.
 */
package com.tencent.blackkey.frontend.utils

object ColorHtml {
    @JvmStatic
    fun wrapWithColor(colorName: String, color: Int): String {
        return colorName.color(color)
    }
}
