/*
 * Outlines each dB level as a bar traced into one Path and launches small squares that rise up
 * each column. biubiubiu holds each square's height in pixels and biuDelay its wait in calls, and
 * drawWindows advances both before drawing. Each shape is stroked with a glow paint and then a
 * line paint from GlowCurveLinePainter.ComplexPaint. With minDivisions 1 the renderer does no
 * interpolation, so the column count follows the FFT bins between 20 Hz and 2000 Hz.
 */
package com.tencent.blackkey.frontend.adapter.visualizer;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tencent.blackkey.plugin.visualizer.AudioVisualizerPlugin;

import java.util.Random;

public class BiuBiuBiuPainter  implements AdvancedBarGraphRenderer.Painter {
    private GlowCurveLinePainter.ComplexPaint paint;
    private GlowCurveLinePainter.ComplexPaint biuPaint;

    private final Random biubiubiuRandom = new Random();
    private final RectF mDrawRect = new RectF();
    private final Path path = new Path();

    private int[] biubiubiu;
    private int[] biuDelay;

    public BiuBiuBiuPainter(int mainColor) {
        setMainColor(mainColor);
    }

    @Override
    public void setMainColor(int color) {
        this.paint = GlowCurveLinePainter.ComplexPaint.createPaints(
                color,
                255,
                6f,
                AudioVisualizerPlugin.getUnitLineWidthPx() * 1f
        );

        // The square paint has twice the base stroke width.
        this.biuPaint = GlowCurveLinePainter.ComplexPaint.createPaints(
                color,
                255,
                6f,
                AudioVisualizerPlugin.getUnitLineWidthPx() * 2f
        );
    }

    @Override
    public float endFrequency() {
        return 2000f;
    }

    @Override
    public int minDivisions() {
        return 1;
    }

    @Override
    public void setHost(AdvancedBarGraphRenderer host) {

    }

    @Override
    public void drawWindows(Canvas canvas, Rect rect, float[] data, float progressX) {
        int N = data.length;
        float gap = 0;
        float barWidth = (rect.width() - gap * (N - 1)) / (float) N;

        // A change in column count resets every square to height 0 with a random wait of 0 to 499
        // calls.
        if (biubiubiu == null || biubiubiu.length != data.length) {
            biubiubiu = new int[data.length];
            biuDelay = new int[data.length];

            for (int i = 0; i < biuDelay.length; i++) {
                biuDelay[i] = biubiubiuRandom.nextInt(500);
            }
        }

        // A square above the rect returns to -1 with a new wait; otherwise it climbs 7 px per call
        // once its wait runs out, and the wait keeps counting down below zero.
        for (int i = 0; i < biubiubiu.length; i++) {

            if (biubiubiu[i] > rect.height()) {
                biubiubiu[i] = -1;
                biuDelay[i] = biubiubiuRandom.nextInt(500);
            } else {
                if (biuDelay[i] <= 0) {
                    biubiubiu[i] += 7;
                }
            }

            biuDelay[i]--;

        }

        path.reset();

        for (int i = 0; i < N; i++) {
            // Same mapping as BarPainter without extra scaling: -90 dB gives 0 and 0 dB the full
            // height less the 8 px margin.
            float height = (1.0f + data[i] / 90.0f) * (rect.height() - 8);

            mDrawRect.left = (barWidth + gap) * i;
            mDrawRect.top = rect.height() - height - 8;
            mDrawRect.right = mDrawRect.left + barWidth;
            mDrawRect.bottom = rect.height();


            // Each column adds its left edge, then two half-width steps, each followed by a drop
            // of the rect height and a move back up, all in the shared path.
            path.moveTo(mDrawRect.left, rect.bottom);
            path.lineTo(mDrawRect.left, mDrawRect.top);
            path.rLineTo(barWidth / 2, 0);
            path.rLineTo(0, mDrawRect.bottom);
            path.rMoveTo(0, -mDrawRect.bottom);
            path.rLineTo(barWidth / 2, 0);
            path.rLineTo(0, mDrawRect.bottom);


            // Only squares above 0 are drawn; each is half a column wide and tall, with its bottom
            // biubiubiu px above the rect bottom.
            if (biubiubiu[i] > 0) {
                mDrawRect.bottom = rect.height() - biubiubiu[i];
                mDrawRect.top = mDrawRect.bottom - mDrawRect.width() / 2;
                mDrawRect.right = mDrawRect.left + (int) (mDrawRect.width() / 2);

                // Opacity follows the top edge: in a rect 200 tall a top of 50 gives round(255 *
                // 50 / 200) = 64.
                biuPaint.setAlpha(Math.round(255 * mDrawRect.top / rect.height()));

                canvas.drawRect(
                        mDrawRect,
                        biuPaint.glow
                );
                canvas.drawRect(
                        mDrawRect,
                        biuPaint.line
                );
            }
        }

        // Ends the path at the bottom-right corner; the glow stroke goes first so the line stroke
        // lies on top.
        path.lineTo(rect.right, rect.bottom);
        canvas.drawPath(path, paint.glow);
        canvas.drawPath(path, paint.line);
    }
}
