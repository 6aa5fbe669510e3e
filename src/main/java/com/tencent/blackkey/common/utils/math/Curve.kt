package com.tencent.blackkey.common.utils.math

import android.graphics.PointF
import com.tencent.blackkey.utils.math.PiecewiseFunction

/** The piecewise curve through the given points, under the name the visualizer's renderer uses. */
class Curve(points: Array<PointF>) : PiecewiseFunction(points) {
    fun evaluate(x: Float): Float = compute(x)
}
