/*
 * Turns each frame's window levels into bars by drawing one vertical line per window in a single
 * drawLines call, with the stroke width set to the bar width, reusing the point buffer until the
 * window count changes.
 */
package com.tencent.blackkey.common.adapters.visualizer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect

/**
 * Draws the renderer's windows as vertical bars, [gap] pixels apart, rising from the bottom of the
 * target: -90 dB or less gives no bar, 0 dB a full-height one.
 */
class BarGraphPainter(private val gap: Float) : AdvancedBarGraphRenderer.Painter {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private var points = FloatArray(0)

    override fun setHost(host: AdvancedBarGraphRenderer) {
    }

    override fun setMainColor(mainColor: Int) {
        paint.color = mainColor
    }

    override fun minDivisions(): Int = MIN_DIVISIONS

    override fun endFrequency(): Float = END_FREQUENCY

    override fun drawWindows(canvas: Canvas, target: Rect, src: FloatArray, progressWidth: Float) {
        val n = src.size
        if (n == 0) return
        // Bars split the width left after n - 1 gaps, at least 1 pixel each: width 330, 4 windows,
        // gap 10 gives (330 - 30) / 4 = 75.
        val barWidth = ((target.width() - gap * (n - 1)) / n).coerceAtLeast(1f)
        if (points.size != n * 4) points = FloatArray(n * 4)
        paint.strokeWidth = barWidth
        for (i in 0 until n) {
            // Maps dB to a height fraction: -45 gives 0.5, and anything above 0 clamps to 1.
            val level = (1f + src[i] / 90f).coerceIn(0f, 1f)
            val x = target.left + barWidth / 2 + (barWidth + gap) * i
            points[i * 4] = x
            points[i * 4 + 1] = target.bottom - level * target.height()
            points[i * 4 + 2] = x
            points[i * 4 + 3] = target.bottom.toFloat()
        }
        canvas.drawLines(points, paint)
    }

    companion object {
        private const val MIN_DIVISIONS = 32
        private const val END_FREQUENCY = 4000f
    }
}
