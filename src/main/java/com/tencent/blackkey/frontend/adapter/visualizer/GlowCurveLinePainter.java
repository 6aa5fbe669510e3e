/*
 * Draws each FFT frame as a polyline curve plus one vertical line per bin, and keeps the two
 * previous frames to draw behind it as blue and red echoes. drawWindows sizes the point buffers to
 * the FFT length, then preparePath shifts the current frame into the history slots before building
 * the new one. The layers are then drawn oldest first, each newer one shifted further left by
 * twice the line width. setHost wipes all history, and setMainColor rebuilds the three paints.
 */
package com.tencent.blackkey.frontend.adapter.visualizer;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.ColorInt;

import com.tencent.blackkey.plugin.visualizer.AudioVisualizerPlugin;

public class GlowCurveLinePainter implements AdvancedBarGraphRenderer.Painter {
    private static final int delayFrames = 1;
    private final float glowSize;
    private ComplexPaint paint;
    private ComplexPaint paint2;
    private ComplexPaint paint3;

    /**
     * Four floats per FFT bin (x, bottom, x, top), so canvas.drawLines draws one vertical segment
     * per bin; linePoints2 and linePoints3 hold the same layout one and two frames back.
     */
    private float[] linePoints;

    private float[] linePoints2;
    private float[] linePoints3;

    private float[] linePointDelay;
    private float[] linePointDelay2;

    /**
     * Field initializers run before the constructor body, so this value is ready when the
     * constructor's setMainColor call builds paints with it; it is also the per-layer horizontal
     * shift in drawWindows.
     */
    private final float lineWidth = AudioVisualizerPlugin.getUnitLineWidthPx() * 2;

    public GlowCurveLinePainter(int color, float glowSize) {
        this.glowSize = glowSize;
        setMainColor(color);
    }

    /**
     * Builds a solid line paint and a blurred glow paint of one color. The glow's alpha of 180 is
     * replaced when the ComplexPaint constructor applies initAlpha to both paints, and initAlpha
     * also becomes the cap for later setAlpha calls.
     */
    private ComplexPaint createPaints(@ColorInt int color, int initAlpha, float glowSize) {
        Paint linePaint = new Paint(); // just a line
        Paint glowPaint = new Paint(); // draw with glow
        linePaint.setColor(color);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);

        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setColor(color);
        glowPaint.setAlpha(180); // 透明度
        glowPaint.setStrokeWidth(glowSize);
        glowPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));

        return new ComplexPaint(linePaint, glowPaint, initAlpha);
    }

    private final Path curve = new Path();
    private final Path curve2 = new Path();
    private final Path curve3 = new Path();

    private final Path lastFrameDrawPath = new Path();
    private final Path lastFrameDrawPath2 = new Path();

    /**
     * A layer whose alpha is 0 is skipped entirely. The glow is painted first so the sharp line
     * lands on top of it, and a glow stroke width of 0 or less skips the glow; each paint draws
     * both the curve and the bin lines.
     */
    private void draw(Canvas canvas, Path path, float[] linePoints, ComplexPaint paint) {
        if (paint.line.getAlpha() == 0) {
            return;
        }
        if (paint.glow.getStrokeWidth() > 0) {
            canvas.drawPath(path, paint.glow);
            canvas.drawLines(linePoints, paint.glow);
        }
        canvas.drawPath(path, paint.line);
        canvas.drawLines(linePoints, paint.line);
    }

    /**
     * Sets the history layers to alpha 100 and 40 on every frame; both are below their caps of 180
     * and 120, so no clamping happens, and the main paint stays at 220.
     */
    private void preparePaint(float[] fft) {
        paint2.setAlpha(100);
        paint3.setAlpha(40);
    }

    /**
     * The copies must run before curve and linePoints are overwritten: curve3 receives the frame
     * from two calls ago and curve2 the previous one. Bin j sits at x = columnWidth * j and
     * reaches y = -fft[j] / 90 * height, so fft[j] = 45 with height 200 gives y = -100.
     */
    private void preparePath(Rect drawingRect, float[] fft, float columnWidth) {
        curve3.set(curve2);
        curve2.set(curve);
        System.arraycopy(linePoints2, 0, linePoints3, 0, linePoints3.length);
        System.arraycopy(linePoints, 0, linePoints2, 0, linePoints2.length);

        curve.reset();
        // The curve starts at the bottom-left corner before joining the bin points.
        curve.moveTo(0, drawingRect.height());

        for (int j = 0; j < fft.length; j++) {
            final float x = columnWidth * j;
            final float y = -fft[j] / 90f * drawingRect.height();

            curve.lineTo(x, y);

            linePoints[j * 4] = x;
            linePoints[j * 4 + 1] = drawingRect.height();
            linePoints[j * 4 + 2] = x;
            linePoints[j * 4 + 3] = y;
        }

        curve.moveTo(drawingRect.width(), drawingRect.height());
        curve.close();
    }

    @Override
    public void drawWindows(Canvas canvas, Rect rect, float[] fft, float maxAmplitude) {
        // Buffers are reallocated whenever the fft length changes. Reallocation also discards the
        // two history frames.
        if (linePoints == null || linePoints.length != fft.length * 4) {
            linePoints = new float[fft.length * 4];

            linePoints2 = new float[fft.length * 4];
            linePoints3 = new float[fft.length * 4];

            linePointDelay = new float[fft.length * 4];
            linePointDelay2 = new float[fft.length * 4];
        }

        // Column width spreads the bins across the width with gaps of 4 and then adds one gap
        // back: width 1000 and 48 bins give (1000 - 188) / 48 + 4 ≈ 20.92, placing the last bin
        // near x = 983.
        preparePath(rect, fft, (rect.width() - 4.0f * (fft.length - 1)) / fft.length + 4);
        preparePaint(fft);
        canvas.save();

        // Each translate adds to the one before, so the previous frame sits 2 × lineWidth to the
        // left and the current frame 4 × lineWidth; restore removes both shifts.
        draw(canvas, curve3, linePoints3, paint3);
        canvas.translate(-lineWidth * 2, 0);

        draw(canvas, curve2, linePoints2, paint2);
        canvas.translate(-lineWidth * 2, 0);

        draw(canvas, curve, linePoints, paint);

        canvas.restore();
    }

    @Override
    public void setHost(AdvancedBarGraphRenderer visualizer) {
        // Zeroes every buffer by copying from a fresh zero array, and empties every path, so the
        // next frame starts with no echoes of earlier data. The buffers are still null before the
        // first drawWindows, hence the check.
        if (linePoints != null) {
            System.arraycopy(new float[linePoints.length], 0, linePoints, 0, linePoints.length);

            System.arraycopy(new float[linePoints2.length], 0, linePoints2, 0, linePoints2.length);
            System.arraycopy(new float[linePoints3.length], 0, linePoints3, 0, linePoints3.length);

            System.arraycopy(new float[linePointDelay.length], 0, linePointDelay, 0, linePointDelay.length);
            System.arraycopy(new float[linePointDelay2.length], 0, linePointDelay2, 0, linePointDelay2.length);
        }
        curve.reset();
        curve2.reset();
        curve3.reset();
        lastFrameDrawPath.reset();
        lastFrameDrawPath2.reset();
    }

    @Override
    public void setMainColor(int color) {
        // Only the main layer takes the given color; the echoes are fixed blue and red, capped at
        // alpha 180 and 120. The constructor calls this method, and that is where all three paints
        // are first created.
        paint = createPaints(color, 220, glowSize);
        paint2 = createPaints(0xFF0000FF, 180, glowSize);
        paint3 = createPaints(0xFFFF0000, 120, glowSize);
    }

    @Override
    public float endFrequency() {
        // Fixed values returned to the host renderer.
        return 3000;
    }

    @Override
    public int minDivisions() {
        return 47;
    }

    /**
     * Pairs a line paint and a glow paint that setAlpha keeps at one shared alpha, capped at the
     * alpha given at construction.
     */
    public static class ComplexPaint {
        private final int maxAlpha;
        public final Paint line, glow;

        /**
         * Same construction as the painter's own createPaints, except that the stroke width is
         * passed in rather than read from a painter field.
         */
        public static ComplexPaint createPaints(@ColorInt int color, int initAlpha, float glowSize, float lineWidth) {
            Paint linePaint = new Paint(); // just a line
            Paint glowPaint = new Paint(); // draw with glow
            linePaint.setColor(color);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(lineWidth);

            glowPaint.setStyle(Paint.Style.STROKE);
            glowPaint.setColor(color);
            glowPaint.setAlpha(180); // 透明度
            glowPaint.setStrokeWidth(glowSize);
            glowPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));

            return new ComplexPaint(linePaint, glowPaint, initAlpha);
        }

        public void setAlpha(int alpha) {
            // Clamps into 0..maxAlpha: setAlpha(300) on a paint built with 120 gives 120, and any
            // negative value gives 0.
            alpha = Math.max(0, Math.min(alpha, maxAlpha));

            line.setAlpha(alpha);
            glow.setAlpha(alpha);
        }

        private ComplexPaint(Paint line, Paint glow, int initAlpha) {
            this.line = line;
            this.glow = glow;
            this.maxAlpha = initAlpha;

            line.setAlpha(initAlpha);
            glow.setAlpha(initAlpha);
        }
    }
}
