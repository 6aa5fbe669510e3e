package com.tencent.blackkey.frontend.utils

import android.graphics.Point
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView

/**
 * Where [span] begins on the screen: x at its first character, y at the bottom of that line;
 * (0, 0) when the text is not laid out or does not hold the span.
 */
fun TextView.getClickableSpanPosition(span: ClickableSpan): Point {
    val layout = layout ?: return Point()
    val start = (text as? Spanned)?.getSpanStart(span)?.takeIf { it >= 0 } ?: return Point()
    val line = layout.getLineForOffset(start)
    val location = IntArray(2)
    getLocationOnScreen(location)
    val x = location[0] + totalPaddingLeft - scrollX + layout.getPrimaryHorizontal(start).toInt()
    val y = location[1] + totalPaddingTop - scrollY + layout.getLineBottom(line)
    return Point(x, y)
}
