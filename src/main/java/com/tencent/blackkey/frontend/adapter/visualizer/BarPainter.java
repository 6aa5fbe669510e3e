/*
 * Paints each dB level as a vertical bar whose width fits the rect, in two passes. The first pass
 * draws a translucent layer in reversed order at 1.2 times the scaled height, and the second draws
 * the main color at 0.7 times on top. minDivision and endFrequency are fixed at construction and
 * only reported to the renderer.
 */
package com.tencent.blackkey.frontend.adapter.visualizer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.ColorInt;

import com.tencent.blackkey.utils.ColorUtilKtKt;

public class BarPainter implements AdvancedBarGraphRenderer.Painter {
    private final int minDivision;
    private final int endFrequency;
    private final int gap;
    private final Paint paint = new Paint();
    private final Paint secondPaint = new Paint();
    private float[] points;

    public BarPainter(@ColorInt int mainColor, int minDivision, int endFrequency, int gap) {
        this.minDivision = minDivision;
        this.endFrequency = endFrequency;
        this.gap = gap;

        setMainColor(mainColor);
    }

    @Override
    public void setMainColor(int color) {
        paint.setColor(color);
        // The back layer uses the main color at 0.34 alpha.
        secondPaint.setColor(ColorUtilKtKt.alpha(color, 0.34f));
    }

    @Override
    public float endFrequency() {
        return endFrequency;
    }

    @Override
    public int minDivisions() {
        return minDivision;
    }

    @Override
    public void setHost(AdvancedBarGraphRenderer host) {

    }

    @Override
    public void drawWindows(Canvas canvas, Rect rect, float[] data, float progressX) {
        int N = data.length;
        // Bars share the width left after the gaps: width 300, gap 4 and 10 bars give (300 - 36) /
        // 10 = 26.4.
        float barWidth = (rect.width() - gap * (N - 1)) / (float) N;

        // Reused while the bar count stays the same; each bar takes four floats.
        if (points == null || points.length != data.length * 4) {
            points =  new float[data.length * 4];
        }

        paint.setStrokeWidth(barWidth);
        secondPaint.setStrokeWidth(barWidth);

        for (int i = 0; i < N; i++) {
            // Reads levels from the end, so the translucent layer is mirrored left to right.
            int actual = data.length - 1 - i;
            if (actual < 0) break;

            // -90 dB gives height 0 and 0 dB gives 1.2 times the usable height; with a rect 108
            // tall, -45 dB gives 0.5 * 100 * 1.2 = 60, measured above an 8 px bottom margin.
            float height = (1.0f + data[actual] / 90.0f) * (rect.height() - 8) * (float) 1.2;
            float startX = (barWidth + gap) * i;
            float startY = rect.height() - height - 8;

            points[i * 4] = startX;
            points[i * 4 + 1] = startY;

            points[i * 4 + 2] = startX;
            points[i * 4 + 3] = rect.height();
        }

        canvas.drawLines(points, secondPaint);

        for (int i = 0; i < N; i++) {
            float height = (1.0f + data[i] / 90.0f) * (rect.height() - 8) * (float) 0.7;
            float startX = (barWidth + gap) * i;
            float startY = rect.height() - height - 8;

            points[i * 4] = startX;
            points[i * 4 + 1] = startY;

            points[i * 4 + 2] = startX;
            points[i * 4 + 3] = rect.height();
        }

        canvas.drawLines(points, paint);
    }
}
