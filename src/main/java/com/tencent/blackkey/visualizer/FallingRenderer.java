/*
 * Draws the levels as touching bar outlines, plus one square per bar that rises from the bottom
 * edge and fades toward the top. Each square's offset and start delay live in barTops and
 * dropDelays. These advance one step per draw call, and a square restarts after a random delay
 * once it leaves the bounds.
 */
package com.tencent.blackkey.visualizer;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tencent.blackkey.visualizer2.AudioVisualizerPlugin;

import java.util.Random;

public class FallingRenderer implements FftVisualizer.Callback {

    private CurveRenderer.GlowPaint fillGlow;
    private CurveRenderer.GlowPaint strokeGlow;

    private final Random random = new Random();
    private final RectF barRect = new RectF();
    private final Path barPath = new Path();
    private int[] barTops;
    private int[] dropDelays;


    public FallingRenderer(int color) {
        setColor(color);

    }

    @Override
    public int getBarCount() {
        // With one bar, FftVisualizer computes zero interpolation frames, so this renderer gets
        // one value per spectrum band.
        return 1;
    }

    @Override
    public void onAttach(FftVisualizer visualizer) {
    }

    @Override
    public float getMaxFrequency() {
        return 3500;
    }


    @Override
    public void draw(Canvas canvas, Rect bounds, float[] barValues, float scale) {
        int count = barValues.length;

        // There is no gap between bars: width 300 and 10 values give bars 30 wide.
        float barWidth = (bounds.width() - (count - 1.f) * 0) / count;


        if (barTops == null || barTops.length != count) {
            barTops = new int[count];
            dropDelays = new int[barTops.length];
            for (int i = 0; i < this.dropDelays.length; i++) {
                this.dropDelays[i] = random.nextInt(500);
            }
        }

        for (int i = 0; i < barTops.length; i++) {
            // A square past the height restarts at -1 and waits 0 to 499 frames. Otherwise it
            // moves 7 pixels per frame once its delay reaches zero.
            if (barTops[i] > bounds.height()) {
                barTops[i] = -1;
                dropDelays[i] = random.nextInt(500);
            } else {
                if (dropDelays[i] <= 0) {
                    barTops[i] += 7;
                }
            }
            dropDelays[i]--;
        }

        barPath.reset();
        for (int i = 0; i < count; i++) {

            float barHeight = (bounds.height() - 8) * (barValues[i] * 1f / 90 + 1);
            barRect.left = ((barWidth + 0) * i);
            barRect.top = bounds.height() - barHeight - 8;
            barRect.right = barRect.left + barWidth;
            barRect.bottom = bounds.height();

            // Each bar adds an open outline: up the left side, across the top, then down by the
            // bar's bottom value.
            barPath.moveTo(barRect.left, bounds.bottom);
            barPath.lineTo(barRect.left, barRect.top);
            barPath.rLineTo(barWidth, 0);
            barPath.rLineTo(0, barRect.bottom);

            float pos = barTops[i];
            // For height 200, offset 100 and bar width 20, the square spans 80 to 100 from the
            // top, with alpha round(80 * 255 / 200) = 102.
            if (pos > 0) {
                barRect.bottom = bounds.height() - pos;
                barRect.top = barRect.bottom - barRect.width();
                barRect.right = barRect.left + (int) barRect.width();
                strokeGlow.setAlpha(Math.round(barRect.top * 255 / bounds.height()));

                canvas.drawRect(barRect, strokeGlow.blurred);
                canvas.drawRect(barRect, strokeGlow.solid);
            }
        }
        canvas.drawPath(barPath, fillGlow.blurred);
        canvas.drawPath(barPath, fillGlow.solid);
    }


    public void setColor(int color) {
        fillGlow = CurveRenderer.GlowPaint.create(color, 0xFF, 6, 1 * AudioVisualizerPlugin.currentScaleFactor());
        strokeGlow = CurveRenderer.GlowPaint.create(color, 0xFF, 6, 2 * AudioVisualizerPlugin.currentScaleFactor());
    }

}
