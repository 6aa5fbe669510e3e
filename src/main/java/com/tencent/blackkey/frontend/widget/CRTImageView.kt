/*
 * Draws evenly spaced horizontal lines over an image, like the scan lines of an old CRT screen.
 * The constructor reads the color, thickness and gap from XML attributes, keeping the defaults
 * below when an attribute is absent, and fixes the paint color once. On every foreground pass it
 * stacks bars from the top edge down until the next bar would reach the bottom.
 */
package com.tencent.blackkey.frontend.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import com.tencent.blackkey.R

/**
 * Class: CRT Image View
 *
 * Render CRT lines on top of the Image.
 */
class CRTImageView : AppCompatImageView {

    /**
     * Default color is a translucent black, written as ARGB.
     */
    @ColorInt private var lineColor = Color.parseColor("#26000000")
    /**
     * Defaults are raw pixels; the XML values are dimensions converted to pixels.
     */
    private var lineThickness = 2
    private var lineGap = 2

    private val drawRect = Rect()

    /**
     * Its color is set only in the constructor.
     */
    private val paint: Paint

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CRTImageView, defStyleAttr, 0)
        try {
            lineColor = a.getColor(R.styleable.CRTImageView_line_color, lineColor)
            // getDimensionPixelSize rounds and keeps any nonzero size at least 1 px, while the gap
            // below is simply truncated.
            lineThickness = a.getDimensionPixelSize(R.styleable.CRTImageView_line_thickness, lineThickness)
            lineGap = a.getDimensionPixelOffset(R.styleable.CRTImageView_line_gap, lineGap)
        } finally {
            a.recycle()
        }

        paint = Paint()
        paint.color = lineColor
    }

    override fun onDrawForeground(canvas: Canvas) {
        // Calling super first puts the lines on top of the foreground drawable and scroll bars.
        super.onDrawForeground(canvas)

        // render line by line
        if (lineThickness <= 0) {
            // don't render
            return
        }

        (0..Int.MAX_VALUE).forEach { line ->
            val top = line * (lineThickness + lineGap)

            drawRect.left = 0
            drawRect.top = top
            drawRect.right = canvas.width
            drawRect.bottom = drawRect.top + lineThickness

            // This return leaves onDrawForeground itself, which ends the loop. For example, with
            // thickness 2, gap 2 and height 10, bars are drawn at tops 0 and 4, and the bar at top
            // 8 (bottom 10) is skipped.
            if (drawRect.bottom >= canvas.height) {
                // don't draw it
                return
            }

            canvas.drawRect(drawRect, paint)
        }
    }
}
