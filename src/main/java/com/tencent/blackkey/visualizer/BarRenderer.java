/*
 * Draws each level as a vertical bar in two passes over one reused point buffer. The first pass is
 * dimmer and taller and runs in reverse order; the second is solid and shorter, runs in order and
 * is drawn on top. Bar count and maximum frequency are fixed at construction and reported to
 * FftVisualizer through the Callback methods.
 */
package com.tencent.blackkey.visualizer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.tencent.blackkey.migration.Colors;

public class BarRenderer implements FftVisualizer.Callback {

    private final int barCount;
    private final int maxFrequency;
    private final int gap;
    private final Paint solidPaint = new Paint();
    private final Paint dimPaint = new Paint();
    private float[] barHeights;



    public BarRenderer(int color, int barCount, int maxFrequency, int gap) {
        this.barCount = barCount;
        this.maxFrequency = maxFrequency;
        this.gap = gap;
        setColor(color);
    }

    @Override
    public int getBarCount() {
        return barCount;
    }

    @Override
    public float getMaxFrequency() {
        return maxFrequency;
    }

    @Override
    public void onAttach(FftVisualizer visualizer) {
    }

    @Override
    public void draw(Canvas canvas, Rect bounds, float[] barValues, float scale) {
        int count = barValues.length;

        // Bars fill the width with gap pixels between them. For width 300, 10 values and gap 2,
        // each bar is (300 - 18) / 10 = 28.2 wide, which is also the stroke width.
        float barWidth = (bounds.width() - (count - 1.f) * gap) / count;

        // Holds four floats per line (x, y, x1, y1) and is reallocated only when the value count
        // changes.
        if (barHeights == null || barHeights.length != barValues.length * 4) {
            barHeights = new float[barValues.length * 4];
        }

        float alpha = 1.2f;
        solidPaint.setStrokeWidth(barWidth);
        dimPaint.setStrokeWidth(barWidth);

        for (int i = 0; i < count; i++) {
            // The dim pass reads values from the end, so it mirrors the solid pass.
            int index = barValues.length - 1 - i;
            if (index < 0) break;
            float v = barValues[index];
            // A level of -90 gives zero height and a level of 0 gives (height - 8) times alpha.
            // For height 108 and a level of -45, the dim bar is 100 * 0.5 * 1.2 = 60 and the solid
            // bar is 35.
            float barHeight = (bounds.height() - 8) * (v * 1f / 90 + 1) * alpha;
            // Starting points of the bar.
            float x = ((barWidth + gap) * i);
            float y = bounds.height() - barHeight - 8;
            // Ending points of the bar.
            float x1 = x;
            float y1 = bounds.height();

            int offset = i * 4;
            barHeights[offset] = x;
            barHeights[offset + 1] = y;
            barHeights[offset + 2] = x1;
            barHeights[offset + 3] = y1;
        }
        // Must be drawn before the second pass overwrites the same buffer.
        canvas.drawLines(barHeights, dimPaint);

        alpha = 0.7f;
        for (int i = 0; i < barValues.length; i++) {
            float v = barValues[i];
            float barHeight = (bounds.height() - 8) * (v * 1f / 90 + 1) * alpha;
            // Starting points of the bar.
            float x = ((barWidth + gap) * i);
            float y = bounds.height() - barHeight - 8;
            // Ending points of the bar.
            float x1 = x;
            float y1 = bounds.height();

            int offset = i * 4;
            barHeights[offset] = x;
            barHeights[offset + 1] = y;
            barHeights[offset + 2] = x1;
            barHeights[offset + 3] = y1;
        }
        canvas.drawLines(barHeights, solidPaint);
    }

    public void setColor(int color) {
        solidPaint.setColor(color);
        dimPaint.setColor(Colors.alpha(color, 0.34f));
    }
}
