/*
 * Draws one frame of amplitude samples as two smoothed curves inside a rectangle. The second half
 * of the window array is drawn first, as a faint curve at 30% alpha of the main color, and the
 * first half is drawn over it with a glow layer and then a line layer. Each half spans the full
 * width, so the curves overlap. Both passes rebuild one shared path in place.
 */
package com.tencent.blackkey.frontend.adapter.visualizer

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import com.tencent.blackkey.plugin.visualizer.AudioVisualizerPlugin
import com.tencent.blackkey.utils.alpha

class BezierCurvePainter(color: Int, private val glowSize: Float) : AdvancedBarGraphRenderer.Painter {

    private val lineWidth = 2 * AudioVisualizerPlugin.unitLineWidthPx
    private var paint = GlowCurveLinePainter.ComplexPaint.createPaints(color, 220, glowSize, lineWidth)
    private var paint2 = GlowCurveLinePainter.ComplexPaint.createPaints(paint.line.color.alpha(0.3f), 220, glowSize, lineWidth)
            .also { it.line.color = paint.line.color.alpha(0.3f) }

    private val path: Path = Path()

    override fun endFrequency(): Float = 7000F
    override fun minDivisions(): Int = 47

    /**
     * Both paints are rebuilt; the faint paint's line color is set again after creation so it
     * matches the new color at 0.3 alpha.
     */
    override fun setMainColor(color: Int) {
        paint = GlowCurveLinePainter.ComplexPaint.createPaints(color, 220, glowSize, lineWidth)
        paint2 = GlowCurveLinePainter.ComplexPaint.createPaints(paint.line.color.alpha(0.3f), 220, glowSize, lineWidth)
                .also { it.line.color = paint.line.color.alpha(0.3f) }
    }

    override fun setHost(host: AdvancedBarGraphRenderer) {
    }

    /**
     * These points are reused for every sample and frame, so drawing allocates no Point objects.
     */
    private val previousPoint: Point = Point()
    private var currentPoint: Point = Point()

    /**
     * Writes into the given point and returns it. x steps by gap per index; y maps amplitude
     * linearly so min lands on the bottom edge: with height 100 and top 0, amplitude -90 gives y
     * 100, -45 gives 50 and 0 gives 0.
     */
    private fun fromAmp(point: Point, x: Float, top: Float, gap: Float, i: Int, min: Float, amplitude: Float, max: Float, height: Float): Point {
        point.set(
                Math.round(x + (i * gap)),
                Math.round(top + height + (min - amplitude) * height / max)
        )
        return point
    }

    private fun preparePath(
            drawWindow: FloatArray,
            from: Int, to: Int,
            x: Float, top: Float, width: Float, height: Float
    ) {
        path.reset()
        // Divides by count minus one so the first sample sits at x and the last at x + width; for
        // example, 48 samples over 470 px gives a gap of 10.
        val gap = width / (to - from - 1)
        var first = true
        (from until to).forEach { i ->
            currentPoint = fromAmp(currentPoint, x, top, gap, i - from, -90f, drawWindow[i], 90f, height)
            if (first) {
                first = false
                path.moveTo(currentPoint.x.toFloat(), currentPoint.y.toFloat())
            } else {
                val cx = ((previousPoint.x + currentPoint.x) / 2).toFloat()
                val cy = ((previousPoint.y + currentPoint.y) / 2).toFloat()
                // The second sample gets a straight segment to the first midpoint; each later one
                // curves to the next midpoint using the previous sample as control, which keeps
                // joints smooth.
                if (i - from == 1) {
                    path.lineTo(cx, cy)
                } else {
                    path.quadTo(
                            previousPoint.x.toFloat(), previousPoint.y.toFloat(),
                            cx, cy
                    )
                }
            }
            previousPoint.set(currentPoint.x, currentPoint.y)
        }
        // Finishes the last half-segment, from the final midpoint to the last sample.
        path.lineTo(previousPoint.x.toFloat(), previousPoint.y.toFloat())
    }

    override fun drawWindows(canvas: Canvas, rect: Rect, drawWindow: FloatArray, progress: Float) {
        val top = rect.top.toFloat()
        val x = rect.left.toFloat()
        val width = rect.width().toFloat()
        val height = rect.height().toFloat()

        if (width <= 0f || height <= 0f) return

        // A single sample cannot form a curve, so only a centered point is drawn.
        if (drawWindow.size == 1) {
            canvas.drawPoint(x + width / 2, top + height / 2, paint.line)
            return
        }

        // The faint half is drawn first so it stays behind the main curve.
        preparePath(drawWindow, drawWindow.size / 2, drawWindow.size, x, top, width, height)
        canvas.drawPath(path, paint2.line)

        preparePath(drawWindow, 0, drawWindow.size / 2, x, top, width, height)
        canvas.drawPath(path, paint.glow)
        canvas.drawPath(path, paint.line)
    }
}
