/*
 * Turns each FFT byte frame into a row of smoothed decibel levels and hands them to a pluggable
 * Painter. onRenderFft picks a presentation time, then renderWithAnim caches the frame and
 * recomputes levels through calcWindows only when the bytes or the painter's division count
 * changed. It then eases animatingWindows toward those levels at capped rates. calcWindows keeps
 * the bins from startFrequency to endFrequency, weights them by frequency, interpolates up to at
 * least minDivisions points and converts to dB with getDb. The constructor calls setPainter, which
 * supplies endFrequency and minDivisions before any frame is drawn.
 */
package com.tencent.blackkey.frontend.adapter.visualizer;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.tencent.blackkey.utils.math.PiecewiseFunction;

import java.util.Arrays;

/**
 * 高级频谱显示。
 * <p>
 * 对采样数据进行分桶，生成分窗口的 FFT 数组，再换算为 dB 交给 Painter 绘制。
 */
public class AdvancedBarGraphRenderer implements Renderer {

    /**
     * One-shot timestamp for the next frame: when positive, onRenderFft uses it once and resets it
     * to 0; otherwise System.nanoTime() is used.
     */
    public long nextDrawPresentationTimeNano;
    private float[] drawData;

    /**
     * Reshapes the amplitude in getDb before log10, pushing small values lower, e.g. 0.0004 maps
     * to 0.00005 while 0.003 maps to itself; when null, getDb uses the raw value.
     */
    private static @Nullable
    PiecewiseFunction adjustFunction = new PiecewiseFunction(new PointF[]{
            new PointF(0f, 0f),
            new PointF(0.0004f, 0.00005f),
            new PointF(0.0015f, 0.0008f),
            new PointF(0.0020f, 0.0023f),
            new PointF(0.0030f, 0.0030f),
    });

    /**
     * Gain by frequency used in calcWindows: it rises from 0.1 at 20 Hz to 0.6 at 300 Hz, then
     * jumps to 1 just above 300 Hz and stays there, so low bins are damped.
     */
    private static @Nullable
    PiecewiseFunction freqAdjustFunction = new PiecewiseFunction(new PointF[]{
            new PointF(0f, 0f),
            new PointF(20f, 0.1f),
            new PointF(60f, 0.2f),
            new PointF(200f, 0.3f),
            new PointF(300.0f, 0.6f),
            new PointF(300.001f, 1f),

            new PointF(2000f, 1f),
            new PointF(3000f, 1f),
    });

    private final VisualizerController controller;
    private float endFrequency;
    /**
     * Per-bin RMS magnitudes from calcWindows, reused while the bin count stays the same.
     */
    private float[] windows;
    /**
     * dB levels returned by calcWindows; renderWithAnim reuses this array when the frame has not
     * changed.
     */
    private float[] lastDrawWindows;
    private Painter painter;


    private final float startFrequency = 20f;
    /**
     * Copied from the painter in setPainter; calcWindows interpolates to at least this many
     * points.
     */
    private int minDivisions;
    /**
     * Displayed dB levels that chase the target levels; rebuilt at -90 whenever their length
     * changes or windowSizeDirty is set.
     */
    private float[] animatingWindows;
    /**
     * Copy of the previous frame, used to skip recomputing identical input.
     */
    private byte[] lastFft;

    /**
     * Step limits per elapsed time: upSpeed bounds how fast a level rises and downSpeed how fast
     * it falls.
     */
    private final float upSpeed = 3000;
    private final float downSpeed = 1300;
    private long lastRenderNanos;
    /**
     * Set by setPainter when minDivisions changes and cleared in renderWithAnim after dropping the
     * animation state.
     */
    private boolean windowSizeDirty = false;

    /**
     * Linear spacing from startFrequency to endFrequency: with endFrequency 2000 and minDivisions
     * 1, i = 1 gives 20 + 1980 * 1 / 1 = 2000.
     */
    public float getFrequency(int i) {
        return startFrequency + (endFrequency - startFrequency) * i / minDivisions;
    }

    public AdvancedBarGraphRenderer(VisualizerController controller, Painter painter) {
        this.controller = controller;
        setPainter(painter);
    }

    /**
     * fft holds interleaved real and imaginary bytes, so N is the bin count, at an assumed 44100
     * Hz. 1024 bytes give N = 512 bins about 43.1 Hz wide, so kBase = 0, and endFrequency 2000
     * gives kTop = 46.
     */
    private float[] calcWindows(byte[] fft) {
        int N = fft.length / 2;

        float rate = 44100f;

        int kBase = Math.round(startFrequency / (rate / fft.length));
        int kTop = Math.min(Math.round(endFrequency / (rate / fft.length)), N - 1);

        // Inclusive bin count, e.g. 46 - 0 + 1 = 47.
        int nBins = kTop - kBase + 1;

        if (windows == null || windows.length != nBins) {
            windows = new float[nBins];
        }

        // After the resize above windows.length equals nBins, so perWindow is 1 and each bin
        // becomes its own window.
        int perWindow = nBins / windows.length;

        int cBin = 0;
        int cIndex = 0;
        float sum = 0;

        for (int k = kBase; k <= kTop; k++) {
            float real = fft[2 * k];
            float img = fft[2 * k + 1];
            // Power of the bin; dividing the summed power by the bin count and taking the root
            // gives an RMS magnitude.
            sum += Math.pow(Math.hypot(real, img), 2);
            cBin++;

            if (cBin == perWindow) {
                float amplitude = (float) Math.sqrt(sum / cBin);

                // apply adjust function
                if (freqAdjustFunction != null) {
                    float freq = k * (rate / fft.length) + startFrequency;
                    amplitude *= freqAdjustFunction.compute(freq);
                }

                windows[cIndex++] = amplitude;

                // Stop once every window has a value, before the accumulators reset.
                if (cIndex == windows.length) {
                    break;
                }

                sum = 0f;
                cBin = 0;
            }
        }

        // Smallest upsampling step that reaches minDivisions: 47 windows with minDivisions 100
        // give ceil(99 / 46) = 3 and 3 * 46 + 1 = 139 points, while minDivisions 1 gives 0 and a
        // plain copy.
        int factor = (int) Math.ceil((float) (minDivisions - 1) / (windows.length - 1));

        if (factor > 0) {
            int newSize = factor * (windows.length - 1) + 1;
            if (lastDrawWindows == null || lastDrawWindows.length != newSize) {
                lastDrawWindows = new float[newSize];
            }
            interpolate(
                    windows,
                    lastDrawWindows,
                    factor
            );
        } else {
            if (lastDrawWindows == null || lastDrawWindows.length != windows.length) {
                lastDrawWindows = new float[windows.length];
            }
            System.arraycopy(windows, 0, lastDrawWindows, 0, lastDrawWindows.length);
        }

        // Converted in place, so the returned array holds dB values floored at -90.
        for (int i = 0; i < lastDrawWindows.length; i++) {
            lastDrawWindows[i] = getDb(lastDrawWindows[i]);
        }

        return lastDrawWindows;
    }

    private void drawWindows(Canvas canvas, Rect rect, float[] windows, int minDivisions) {
        // Playback progress converted to an x position in pixels within rect.
        float progressX = controller.getProgress() / (float) controller.getMax() * rect.width();

        // Output slots per input value; renderWithAnim passes minDivisions equal to
        // windows.length, so this is 1 and drawData becomes a copy.
        float perWindowSize = (float) minDivisions / (float) windows.length;

        // Only a minDivisions of 0 makes the ratio 0; then one slot per window is used.
        if (perWindowSize == 0f) {
            perWindowSize = 1f;
            minDivisions = windows.length;
        }

        if (drawData == null || drawData.length != minDivisions) {
            drawData = new float[minDivisions];
        }

        for (int i = 0; i < minDivisions; i++) {
            int windowId = (int) Math.floor(i / perWindowSize);
            if (windowId < 0) break;
            float nowWindow = windows[windowId];
            drawData[i] = nowWindow;
        }

        painter.drawWindows(
                canvas,
                rect,
                drawData,
                progressX
        );
    }

    @Override
    public void onRenderWaveform(Canvas canvas, byte[] bytes, Rect rect) {

    }

    /**
     * Scales by 32768, reshapes, then converts to dB: an adjusted amplitude of 0.001 gives 20 *
     * log10(0.001) = -60, and an adjusted 0 gives -Infinity, which max clamps to -90.
     */
    private static float getDb(float src) {
        src /= 32768;
        return Math.max(-90f, (float) (20 * Math.log10(adjustFunction != null ? adjustFunction.compute(src) : src)));
    }

    /**
     * Linear upsampling: every factor-th slot copies a source value and the slots between blend
     * the two neighbours, e.g. src {0, 30} with factor 3 gives {0, 10, 20, 30}.
     */
    private static void interpolate(float[] src, float[] dst, int factor) {
        int targetDstSize = (src.length - 1) * factor + 1;

        if (dst.length < targetDstSize) {
            throw new IllegalArgumentException();
        }

        for (int i = 0; i < dst.length; i++) {
            int rem = i % factor;
            // The last check copies instead of blending when the next source index would run past
            // the end of src.
            if (rem == 0 || i == 0
                    || (i + (factor - 1)) / factor >= src.length) {
                dst[i] = src[i / factor];
            } else {
                int lastSrcIndex = i / factor;
                float curSrc = src[lastSrcIndex + 1];
                float lastSrc = src[lastSrcIndex];
                float progress = rem / (float) factor;
                dst[i] = lastSrc + progress * (curSrc - lastSrc);
            }
        }
    }

    private void renderWithAnim(Canvas canvas, byte[] fft, Rect rect, long presentationTimeNano) {

        // The first frame counts as new; later frames are new only when a byte differs from the
        // cached copy.
        boolean dataUpdated = lastFft == null || !Arrays.equals(lastFft, fft);

        if (dataUpdated) {
            if (lastFft == null || lastFft.length != fft.length) {
                lastFft = new byte[fft.length];
            }
            // Copying rather than keeping the reference keeps the comparison valid if the caller
            // refills the same array.
            System.arraycopy(fft, 0, lastFft, 0, fft.length);
        }

        // A changed division count drops the animation state and forces a fresh calcWindows.
        if (windowSizeDirty) {
            animatingWindows = null;
            windowSizeDirty = false;
            dataUpdated = true;
        }

        float dtSec = (float) ((presentationTimeNano - lastRenderNanos) / 10000000000.0);

        // Stored before computing levels, so the next frame measures from this one; the first
        // frame measures from 0 and gets a large step.
        lastRenderNanos = presentationTimeNano;

        float[] data;
        if (dataUpdated) {
            data = calcWindows(fft);
        } else {
            data = lastDrawWindows;
        }

        if (animatingWindows == null || animatingWindows.length != data.length) {
            animatingWindows = new float[data.length];
            for (int i = 0; i < animatingWindows.length; i++) {
                animatingWindows[i] = -90f;
            }
        }

        // Rising levels may move by at most d and falling ones by at most -u; with dtSec 0.01, d =
        // 30 and u = -13, so a target 50 above rises by 30 while a target 10 below is reached at
        // once.
        float u = -dtSec * downSpeed;
        float d = dtSec * upSpeed;

        for (int i = 0; i < data.length; i++) {
            float diff = data[i] - animatingWindows[i];
            if (diff > 0) {
                if (diff < d) {
                    animatingWindows[i] = data[i];
                } else {
                    animatingWindows[i] += d;
                }
            } else if (diff < 0) {
                if (diff > u) {
                    animatingWindows[i] = data[i];
                } else {
                    animatingWindows[i] += u;
                }
            }
        }

        // Passing the array's own length gives one drawn value per animated level.
        drawWindows(canvas, rect, animatingWindows, animatingWindows.length);
    }

    @Override
    public void onRenderFft(Canvas canvas, byte[] bytes, Rect rect) {
        // Two bytes or fewer hold at most one bin, so nothing is drawn.
        if (bytes.length <= 2) {
            return;
        }

        long presentationTimeNano = nextDrawPresentationTimeNano;
        if (presentationTimeNano > 0) {
            nextDrawPresentationTimeNano = 0;
        } else {
            presentationTimeNano = System.nanoTime();
        }

        renderWithAnim(canvas, bytes, rect, presentationTimeNano);
    }

    public Painter getPainter() {
        return painter;
    }

    public void setPainter(Painter painter) {
        // Re-setting the same instance is ignored, so setHost is not repeated.
        if (this.painter == painter) {
            return;
        }

        this.painter = painter;
        this.painter.setHost(this);

        // Only a change in division count marks the arrays for rebuild; endFrequency is refreshed
        // on every new painter.
        if (painter.minDivisions() != minDivisions) {
            windowSizeDirty = true;
            minDivisions = painter.minDivisions();
        }

        endFrequency = painter.endFrequency();
    }

    /**
     * calcWindows reads endFrequency and minDivisions through setPainter; drawWindows receives dB
     * levels floored at -90 and the progress x position in pixels.
     */
    public interface Painter {
        void setMainColor(int color);

        float endFrequency();

        int minDivisions();

        void setHost(AdvancedBarGraphRenderer host);

        void drawWindows(Canvas canvas, Rect rect, float[] data, float progress);
    }
}
