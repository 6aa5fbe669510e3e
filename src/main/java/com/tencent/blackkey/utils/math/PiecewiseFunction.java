/*
 * Builds a piecewise-linear interpolation through the given points. The constructor fits one line
 * y = k*x + b to each adjacent pair, storing k in PointF.x and b in PointF.y. compute then
 * evaluates the line of the segment whose left end lies below x.
 */
package com.tencent.blackkey.utils.math;

import android.graphics.PointF;

import Jama.Matrix;

public class PiecewiseFunction {

    private final PointF[] inputPoint;
    private PointF[] coefficients;

    public PiecewiseFunction(PointF[] points) {
        if (points.length < 2) {
            throw new IllegalArgumentException("at least 2 points are required");
        }
        inputPoint = points;
        coefficients = new PointF[points.length - 1];
        solve();
    }

    private void solve() {
        for (int i = 0; i < inputPoint.length - 1; ++i) {
            coefficients[i] = solveOne(inputPoint[i], inputPoint[i + 1]);
        }
    }

    /**
     * Solves the 2x2 system k*x + b = y for both points with Jama; two points with equal x give a
     * singular system.
     */
    private PointF solveOne(PointF p1, PointF p2) {
        double[][] a = {{p1.x, 1.0}, {p2.x, 1.0}};
        double[] b = {p1.y, p2.y};
        Matrix coffs = new Matrix(a).solve(new Matrix(b, 2));
        return new PointF((float) coffs.get(0, 0), (float) coffs.get(1, 0));
    }

    public float compute(float x) {
        int i = inputPoint.length - 2;
        for (; i >= 0; --i) {
            // Scans from the last segment down, so x past the final point extrapolates with the
            // last line; e.g. points (0,0),(1,2),(3,4) and x=2 pick segment 1 (k=1, b=1), giving
            // 3.
            if (x > inputPoint[i].x) {
                return coefficients[i].x * x + coefficients[i].y;
            }
        }
        // 这里是外插值，说白了，最好不要用它来做外插值
        return coefficients[0].x * x + coefficients[0].y;
    }
}
