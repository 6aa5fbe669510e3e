/*
 * Positions the icon from the paint's font metrics each time the span is drawn.
 */
package com.tencent.blackkey.frontend.widget.span

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes

/** An icon in a line of text, centred on the text's height. */
class IconImageSpan(context: Context, @DrawableRes resourceId: Int) : ImageSpan(context, resourceId) {

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = drawable
        val fm = paint.fontMetricsInt
        // Ascent is negative, so y + (descent + ascent) / 2 is the text's middle, less half the
        // icon's height: y 100, ascent -40, descent 10, icon height 20 gives 75.
        val transY = y + (fm.descent + fm.ascent) / 2 - d.bounds.height() / 2
        canvas.save()
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
