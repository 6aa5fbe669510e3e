/*
 * Draws the levels as a stroked polyline with a vertical line at each point, plus two fading
 * copies of earlier frames. Each draw shifts the current path and points into the previous layer,
 * and the previous into the old layer, then rebuilds the current one. The screen therefore shows
 * the last three frames, in red, blue and the given color, each offset further left. onAttach
 * clears that history, and setColor rebuilds all three paints.
 */
package com.tencent.blackkey.visualizer;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.tencent.blackkey.visualizer2.AudioVisualizerPlugin;

public class CurveRenderer implements FftVisualizer.Callback {

    private final float glowWidth;

    private GlowPaint primaryGlow;
    private GlowPaint blueGlow;
    private GlowPaint redGlow;

    private float[] curvePoints;
    private float[] prevPoints;
    private float[] oldPoints;
    private float[] tailPoints;
    private float[] highlightPoints;

    /**
     * Initialized before the constructor body calls setColor, so createLayer reads the scaled
     * value.
     */
    private final float strokeWidth = AudioVisualizerPlugin.currentScaleFactor() * 2;
    private final Path curvePath = new Path();
    private final Path prevPath = new Path();
    private final Path oldPath = new Path();
    private final Path highlightPath = new Path();
    private final Path trailPath = new Path();

    public CurveRenderer(int color, float glowWidth) {
        this.glowWidth = glowWidth;
        setColor(color);
    }

    @Override
    public int getBarCount() {
        return 47;
    }

    @Override
    public float getMaxFrequency() {
        return 3000;
    }


    @Override
    public void onAttach(FftVisualizer visualizer) {
        // Copying freshly allocated zeroed arrays into the buffers clears them, so a reattached
        // renderer shows no earlier frames.
        if (curvePoints != null) {
            float[] tmp = new float[curvePoints.length];
            System.arraycopy(tmp, 0, curvePoints, 0, curvePoints.length);
            tmp = new float[prevPoints.length];
            System.arraycopy(tmp, 0, prevPoints, 0, prevPoints.length);
            tmp = new float[oldPoints.length];
            System.arraycopy(tmp, 0, oldPoints, 0, oldPoints.length);
            tmp = new float[tailPoints.length];
            System.arraycopy(tmp, 0, tailPoints, 0, tailPoints.length);
            tmp = new float[highlightPoints.length];
            System.arraycopy(tmp, 0, highlightPoints, 0, highlightPoints.length);
        }
        curvePath.reset();
        prevPath.reset();
        oldPath.reset();
        highlightPath.reset();
        trailPath.reset();
    }

    @Override
    public void draw(Canvas canvas, Rect bounds, float[] barValues, float scale) {
        // Buffers only ever grow, and all five are replaced together, so the arraycopy calls in
        // buildPath see equal lengths.
        if(curvePoints == null || curvePoints.length < barValues.length * 4) {
            curvePoints = new float[barValues.length * 4];
            this.prevPoints = new float[barValues.length * 4];
            this.oldPoints = new float[barValues.length * 4];
            tailPoints = new float[barValues.length * 4];
            highlightPoints = new float[barValues.length * 4];
        }

        // Point spacing is bar width plus a 4 pixel gap. For width 400 and 10 values it is (400 -
        // 36) / 10 + 4 = 40.4, which puts the last point at x = 363.6.
        float pace = (bounds.width() - 4f * (barValues.length - 1)) / barValues.length + 4f;
        buildPath(bounds, barValues, pace);
        updateLayers(barValues);

        // The translations add up: old is drawn in place, prev is shifted left by 2 * strokeWidth
        // and the current curve by 4 * strokeWidth.
        canvas.save();
        drawLayer(canvas, oldPath, oldPoints, redGlow);
        canvas.translate(-strokeWidth * 2, 0);
        drawLayer(canvas, prevPath, prevPoints, blueGlow);
        canvas.translate(-strokeWidth * 2, 0);
        drawLayer(canvas, curvePath, curvePoints, primaryGlow);
        canvas.restore();
    }


    public void setColor(int color) {
        primaryGlow = createLayer(color, 220, glowWidth);
        // Blue and red are fixed colors with alpha caps of 180 and 120; the given color is capped
        // at 220.
        blueGlow = createLayer(0xFF0000FF, 180, glowWidth);
        redGlow = createLayer(0xFFFF0000, 120, glowWidth);
    }



    private void buildPath(Rect bounds, float[] barValues, float pace) {
        // The order matters: old must take prev before prev takes the current curve, or both
        // history layers would hold the same frame.
        oldPath.set(prevPath);
        prevPath.set(curvePath);
        System.arraycopy(prevPoints, 0, oldPoints, 0, oldPoints.length);
        System.arraycopy(curvePoints, 0, prevPoints, 0, prevPoints.length);
        curvePath.reset();
        curvePath.moveTo(0, bounds.height());
        for (int i = 0; i < barValues.length; i++) {
            float x = i * pace;
            // Level 0 maps to the top and -90 to the bottom; with height 100, a level of -45 gives
            // y = 50.
            float y = -barValues[i] * 1f / 90 * bounds.height();
            curvePath.lineTo(x, y);

            curvePoints[i * 4] = x;
            curvePoints[i * 4 + 1] = bounds.height();
            curvePoints[i * 4 + 2] = x;
            curvePoints[i * 4 + 3] = y;
        }
        curvePath.moveTo(bounds.width(), bounds.height());
        curvePath.close();
    }

    /**
     * Sets the blue and red layers to alpha 100 and 40 on every frame, each clamped to its cap.
     */
    private void updateLayers(float[] barValues) {
        blueGlow.setAlpha(100);
        redGlow.setAlpha(40);
    }


    private void drawLayer(Canvas canvas, Path path, float[] points, GlowPaint glow) {
        // A layer at alpha zero is skipped. Otherwise the blurred glow is drawn first so the sharp
        // stroke sits on top of it.
        if (glow.solid.getAlpha() == 0) {
            return;
        }
        if (glow.blurred.getStrokeWidth() > 0) {
            canvas.drawPath(path, glow.blurred);
            canvas.drawLines(points, glow.blurred);
        }
        canvas.drawPath(path, glow.solid);
        canvas.drawLines(points, glow.solid);
    }

    private GlowPaint createLayer(int color, int alpha, float glowWidth) {
        Paint solid = new Paint();
        Paint blurred = new Paint();

        solid.setColor(color);
        solid.setStyle(Paint.Style.STROKE);
        solid.setStrokeWidth(strokeWidth);

        blurred.setStyle(Paint.Style.STROKE);
        blurred.setColor(color);
        blurred.setAlpha(180);
        blurred.setStrokeWidth(glowWidth);
        // The 180 alpha set above is replaced by the layer alpha in the GlowPaint constructor.
        blurred.setMaskFilter(new BlurMaskFilter(15f, BlurMaskFilter.Blur.NORMAL));
        return new GlowPaint(solid, blurred, alpha);
    }

    /**
     * Pairs a sharp stroke paint and a blurred one that share one alpha, with an upper limit fixed
     * at creation.
     */
    public static class GlowPaint {
        public final Paint solid;
        public final Paint blurred;
        private final int alpha;

        public void setAlpha(int value) {
            // Clamps to the range 0 to alpha, so with a limit of 220 a request of 255 becomes 220.
            value = Math.max(0, Math.min(value, alpha));
            solid.setAlpha(value);
            blurred.setAlpha(value);
        }

        private GlowPaint(Paint solid, Paint blurred, int alpha) {
            this.solid = solid;
            this.blurred = blurred;
            this.alpha = alpha;

            solid.setAlpha(alpha);
            blurred.setAlpha(alpha);
        }

        /**
         * Same setup as createLayer but with an explicit stroke width, so it can be used outside
         * this class.
         */
        public static GlowPaint create(int color, int alpha, float glowWidth, float strokeWidth) {
            Paint solid = new Paint();
            Paint blurred = new Paint();

            solid.setColor(color);
            solid.setStyle(Paint.Style.STROKE);
            solid.setStrokeWidth(strokeWidth);

            blurred.setStyle(Paint.Style.STROKE);
            blurred.setColor(color);
            blurred.setAlpha(180);
            blurred.setStrokeWidth(glowWidth);
            blurred.setMaskFilter(new BlurMaskFilter(15f, BlurMaskFilter.Blur.NORMAL));
            return new GlowPaint(solid, blurred, alpha);
        }
    }

}
