package com.tencent.blackkey.frontend.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.tencent.blackkey.frontend.utils.alpha

/**
 * A simple rectangle drawable, the stroke will be inset to ensure it draws in bound rect;
 *
 */
class RoundedRectangleDrawable : Drawable() {

    /**
     * A negative radius means half the drawn height, which gives pill-shaped ends.
     */
    var radius: Float = -1f
        set(value) {
            field = value
            invalidateSelf()
        }

    /**
     * A negative thickness fills the shape. Zero or more draws a stroke of that width.
     */
    var thickness: Float = -1f
        set(value) {
            field = value
            if (value < 0) {
                p.style = Paint.Style.FILL
            } else {
                p.style = Paint.Style.STROKE
                p.strokeWidth = field
            }
            invalidateSelf()
        }

    var color: Int = Color.WHITE
        set(value) {
            field = value
            p.color = field
            p.isAntiAlias = true
            invalidateSelf()
        }

    private val p: Paint = Paint()

    override fun draw(canvas: Canvas) {
        val rect = RectF(bounds)
        if (thickness > 0f) {
            // A stroke is centred on the path, so insetting by half its width keeps it inside the
            // bounds. For example, 4px on 100x40 gives 96x36.
            rect.inset(thickness / 2, thickness / 2)
        }

        val r = when {
            radius < 0f -> rect.height() / 2
            else -> radius
        }

        canvas.drawRoundRect(rect, r, r, p)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        p.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        // Opacity comes from the last setAlpha value, not from the color's own alpha. Even at 255
        // the rounded corners are never fully covered.
        return when (_alpha) {
            0 -> PixelFormat.TRANSPARENT
            else -> PixelFormat.TRANSLUCENT
        }
    }

    private var _alpha: Int = 255

    override fun setAlpha(alpha: Int) {
        _alpha = alpha
        // Scales alpha to a 0..1 fraction, so 128 becomes about 0.5.
        color = color.alpha(alpha / 255f)
        invalidateSelf()
    }
}
