/*
 * Draws FFT data as a smoothed wave for an FftVisualizer. The first half of the array becomes the
 * main curve, drawn blurred and then solid. The second half becomes a mirror curve in the same
 * color at 30% alpha, drawn first so it sits underneath. One Path and two Points are reused for
 * every curve, so buildPath fills the shared path that draw strokes straight after, and the mirror
 * must be drawn before the path is rebuilt.
 */
package com.tencent.blackkey.visualizer

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import com.tencent.blackkey.migration.Colors
import com.tencent.blackkey.visualizer2.AudioVisualizerPlugin

class WaveRenderer(color: Int, private val strokeWidth: Float) : FftVisualizer.Callback {
    private val margin = AudioVisualizerPlugin.currentScaleFactor() * 2
    private val normalPaints = CurveRenderer.GlowPaint.create(color, 220, strokeWidth, margin)
    private val dimPaints =
        CurveRenderer.GlowPaint.create(Colors.alpha(normalPaints.solid.color, 0.3f), 220, strokeWidth, margin)

    private val path = Path()
    private val lastPoint = Point()
    private var currentPoint = Point()

    override fun getMaxFrequency(): Float = 7000F

    override fun onAttach(visualizer: FftVisualizer) {
    }

    override fun getBarCount(): Int = 47

    override fun draw(canvas: Canvas, rect: Rect, data: FloatArray, level: Float) {
        val top = rect.top.toFloat()
        val left = rect.left.toFloat()
        val width = rect.width().toFloat()
        val height = rect.height().toFloat()
        if (width <= 0 || height <= 0) {
            return
        }

        // A single value cannot form a curve, so it is drawn as one dot at the rect's centre.
        if (data.size == 1) {
            canvas.drawPoint(left + width / 2, top + height / 2, normalPaints.solid)
            return
        }

        // 画镜像
        buildPath(data, data.size / 2, data.size, left, top, width, height)
        canvas.drawPath(path, dimPaints.solid)

        // 画实际的波形
        buildPath(data, 0, data.size / 2, left, top, width, height)
        canvas.drawPath(path, normalPaints.blurred)
        canvas.drawPath(path, normalPaints.solid)
    }

    /**
     * 生成波形线条
     *
     * @param data Fft data
     * @param start Fft start index
     * @param count 结束处的Fft索引，数据个数是 count - start
     * @param left View 左边坐标
     * @param top View y坐标，开始处坐标要加上 height
     * @param width View 宽度
     * @param height View 高度
     */
    private fun buildPath(
        data: FloatArray,
        start: Int,
        count: Int,
        left: Float,
        top: Float,
        width: Float,
        height: Float
    ) {
        path.reset()
        // The spacing spreads the points over the full width: 47 points across 460 px are 10 px
        // apart, with the first at left and the last at left + width.
        val xx = width / (count - start - 1)
        var isFirst = true
        for (i in start until count) {
            val seq = i - start
            computePoint(currentPoint, left, top, xx, seq, -90f, data[i], 90f, height)

            if (isFirst) {
                path.moveTo(currentPoint.x.toFloat(), currentPoint.y.toFloat())
                isFirst = false
            } else {
                // Each curve ends at the midpoint of the last two points, with the previous point
                // as control. The first segment is a straight line instead. Integer division
                // truncates, so x values 10 and 15 give 12.
                val xc = ((currentPoint.x + lastPoint.x) / 2).toFloat()
                val yc = ((currentPoint.y + lastPoint.y) / 2).toFloat()
                // 处理开头比较难看的弧度
                if (seq == 1) {
                    path.lineTo(xc, yc)
                } else {
                    path.quadTo(lastPoint.x.toFloat(), lastPoint.y.toFloat(), xc, yc)
                }
            }

            lastPoint.set(currentPoint.x, currentPoint.y)
        }

        // 写到Right
        path.lineTo(lastPoint.x.toFloat(), lastPoint.y.toFloat())
    }

    /**
     * 计算point的x, y值
     *
     * ```
     *        y
     *        ↑
     *        │              x
     *        │       index
     *        └---------→
     *        x-start   x-end
     *
     *         y-start
     * y-end      │
     *      └----→
     *      value
     * ```
     *
     * @param point 二维点
     * @param left 最左边坐标
     * @param top 最上边坐标
     * @param xx 每个点占据的空间
     * @param index 数据索引
     * @param value 数据
     */
    private fun computePoint(
        point: Point, left: Float, top: Float,
        xx: Float, index: Int,
        ayRangeLower: Float, value: Float, ayRangeUpper: Float, ayRangeHeight: Float
    ): Point {
        // A value of -90 maps to the rect bottom and 0 to its top. With top 0 and height 100, a
        // value of -45 gives y = 100 + (-45 × 100) / 90 = 50.
        point.set(
            Math.round(left + index * xx),
            Math.round(top + ayRangeHeight + ((ayRangeLower - value) * ayRangeHeight) / ayRangeUpper)
        )
        return point
    }
}
