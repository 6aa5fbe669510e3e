/*
 * Turns FFT bytes into a row of decibel levels and hands them to a Painter to draw. Each byte pair
 * is read as the two components of one bin. A render call recomputes the spectrum only when the
 * bytes differ from the previous frame or a reset is pending. In that case, bins from
 * startFrequency to the painter's endFrequency become weighted magnitudes, which are linearly
 * oversampled to at least the painter's division count and converted to dB with a -90 dB floor.
 * Displayed levels then move toward those targets at a rate limited by the elapsed time, and
 * drawBars hands them to the painter together with a progress width taken from the view.
 */
package com.tencent.blackkey.common.adapters.visualizer;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.tencent.blackkey.common.utils.math.Curve;

import java.util.Arrays;

import dordara.wave.visualizer.Renderer;
import dordara.wave.visualizer.VisualizerView;

/**
 * Draws FFT data as a bar graph whose bars rise and fall at a limited rate.
 */
public final class AdvancedBarGraphRenderer implements Renderer {
    /**
     * Shaping curve applied to each normalized magnitude (magnitude / 32768) before the log, with
     * points spanning 0 to 0.003. Because fftData bytes are signed, one bin's magnitude is at most
     * about hypot(128, 128) ≈ 181, which normalizes to about 0.0055.
     */
    @Nullable
    private static Curve amplitudeCurve = new Curve(new PointF[]{new PointF(0.0F,
            0.0F), new PointF(0.0004F, 5e-05F), new PointF(0.0015F, 0.0008F), new PointF(0.002F, 0.0023F),
            new PointF(0.003F, 0.003F)});
    /**
     * Gain multiplied into each band level, evaluated in Hz at frameInterval * binIndex +
     * startFrequency. Between 300 and 300.001 Hz its points step from 0.6 to 1.0.
     */
    @Nullable
    private static Curve frequencyWeightCurve = new Curve(new PointF[]{new PointF(0.0F,
            0.0F), new PointF(20.0F, 0.1F), new PointF(60.0F, 0.2F), new PointF(200.0F, 0.3F), new PointF(300.0F, 0.6F),
            new PointF(300.001F, 1.0F), new PointF(2000.0F, 1.0F), new PointF(3000.0F, 1.0F)});
    /**
     * Set to 20 Hz in the constructor. With 1024 FFT bytes (about 43.07 Hz per bin) this rounds to
     * start bin 0.
     */
    private final  float       startFrequency;
    /**
     * Copied from the painter in setPainter. When the spectrum is computed, its bin is clamped to
     * binCount - 1.
     */
    private        float       endFrequency;
    // divisions特指spectrum里的division数
    private        int         divisions;
    /**
     * Holds one slot per bin from the start bin to the end bin. It is reallocated only when that
     * bin count changes, so frames of the same size reuse it.
     */
    private        float[]     bandValues;
    /**
     * The maximum amount, in dB per 10^10 ns of frame time, that the bars can rise.
     */
    private final float       maxRiseRate             = 3000f;

    /**
     * Oversampled dB targets of the last computed frame. They are reused unchanged when the next
     * frame's bytes match lastData and no reset is pending.
     */
    private float[] spectrum;
    /**
     * The displayed dB values of the last frame.
     */
    private float[] displayLevels;

    /**
     * The timestamp (in nanoseconds) of the last frame.
     */
    private long      lastFrameTime;

    /**
     * The bytes of the last frame.
     */
    private byte[]    lastData;

    /**
     * The maximum amount, in dB per 10^10 ns of frame time, that the bars can fall.
     */
    private final float       maxFallRate             = 1300f;
    /**
     * Set by setPainter when the division count changes. The next render then recomputes the
     * spectrum and restarts displayLevels from -90 dB.
     */
    private       boolean     needsReset              = false;

    private final VisualizerView view;

    /**
     * The painter must be non-null because setPainter calls setHost on it. divisions starts at 0,
     * so the first setPainter marks a reset unless the painter reports 0 divisions.
     */
    public AdvancedBarGraphRenderer(VisualizerView v, Painter painter) {
        this.view = v;
        this.startFrequency = 20f;

        setPainter(painter);
    }

    /**
     * Resampled copy of the levels handed to the painter, kept between frames and reallocated only
     * when the window count changes.
     */
    private float[] windowValues;

    /**
     * Resamples src to windows entries by taking src[floor(i / step)], where step = windows /
     * src.length. For example, 50 windows over 100 levels take every second level, and 200 windows
     * repeat each level twice. render passes windows = src.length, so step is 1 and the copy is
     * direct. A windows value of 0 makes step 0 and falls back to one window per level.
     */
    private void drawBars(Canvas canvas, Rect target, float[] src, int windows) {
        float progressWidth = ((float) this.view.getProgress() / this.view.getMax()) * (float) target.width();
        float step = (float) windows / src.length;
        if (step == 0f) {
            step = 1f;
            windows = src.length;
        }

        float[] values = this.windowValues;
        if (values == null || values.length != windows) {
            this.windowValues = new float[windows];
        }

        for (int i = 0; i < windows; i++) {
            int value = (int) Math.floor(i / step);
            if (value < 0) {
                break;
            } else {
                windowValues[i] = src[value];
            }
        }

        painter.drawWindows(canvas, target, windowValues, progressWidth);
    }

    @Override
    public final void render(Canvas canvas, byte[] fftData, Rect bounds) {
        // Two bytes or fewer hold at most one bin, so nothing is drawn.
        if (fftData.length <= 2) {
            return;
        }

        // A positive frameTimeOverride replaces System.nanoTime for this frame only and is cleared
        // once read.
        long t = frameTimeOverride;
        if (t > 0) {
            frameTimeOverride = 0;
        } else {
            t = System.nanoTime();
        }

        // 预计算
        boolean shouldUpdate = false;
        // The bytes are copied rather than kept by reference, so a caller that refills the same
        // buffer still registers a change on the next frame.
        if (lastData == null || !Arrays.equals(lastData, fftData)) {
            if (lastData == null || lastData.length != fftData.length) {
                lastData = new byte[fftData.length];
            }
            System.arraycopy(fftData, 0, lastData, 0, fftData.length);
            shouldUpdate = true;
        }

        if (needsReset) {
            displayLevels = null;
            needsReset = false;
            shouldUpdate = true;
        }

        // Elapsed time in units of 10^10 ns. A 16.7 ms frame gives a delta of 0.00167, so bars may
        // rise about 3000 × 0.00167 ≈ 5.0 dB and fall about 1300 × 0.00167 ≈ 2.2 dB. lastFrameTime
        // starts at 0, so the first delta is measured from 0 and is normally large enough for the
        // bars to reach their targets at once.
        float delta = (float) ((t - lastFrameTime) / 10000000000d);
        lastFrameTime = t;

        final float[] s;
        if (shouldUpdate) {
            int binCount = fftData.length / 2;

            final float xFrequency = 44100f;
            // Frequency width of one FFT bin.
            final float frameInterval = xFrequency / fftData.length;
            final int startBottomIntervals = Math.round(startFrequency / frameInterval);
            // For example, an endFrequency of 4000 Hz gives round(92.87) = bin 93, so topIntervals
            // is 94. The end bin must be at or above the start bin, or the array size below is not
            // positive.
            final int endBottomIntervals = Math.min(Math.round(endFrequency / frameInterval), binCount - 1);
            final int topIntervals = endBottomIntervals - startBottomIntervals + 1;

            final float[] bandValues;
            if (this.bandValues == null || this.bandValues.length != topIntervals) {
                this.bandValues = new float[topIntervals];
            }
            bandValues = this.bandValues;

            // bandValues is sized to topIntervals, so this is always 1 and each band holds exactly
            // one bin's magnitude h, since sqrt(h² / 1) = h.
            final int intervalsForEachBand = topIntervals / bandValues.length;
            float currentSq = 0f;
            int count = 0;
            int num = 0;
            for (int intervalsIndex = startBottomIntervals; intervalsIndex <= endBottomIntervals; intervalsIndex += 1) {

                final float r = (float) fftData[intervalsIndex * 2];
                final float i = (float) fftData[intervalsIndex * 2 + 1];
                final double h = Math.hypot(r, i);
                currentSq += Math.pow(h, 2);
                count += 1;

                if (count == intervalsForEachBand) {
                    float level = (float) Math.sqrt(currentSq / count);
                    if (frequencyWeightCurve != null) {
                        level *= frequencyWeightCurve.evaluate(frameInterval * intervalsIndex + startFrequency);
                    }
                    bandValues[num] = level;
                    count = 0;
                    currentSq = 0;
                    // Stops once the last band is filled. With one bin per band, this coincides
                    // with the loop reaching endBottomIntervals.
                    if (num + 1 == bandValues.length) {
                        break;
                    }
                    num += 1;
                }
            }

            // Smallest integer factor k with (bands - 1) * k + 1 >= divisions. For example, 94
            // bands and 100 divisions give ceil(99 / 93) = 2 and a 187-point spectrum. A division
            // count of 0 or 1 gives k = 0, and the bands are then copied unchanged.
            final int overSample = (int) Math.ceil((float) (this.divisions - 1) / (bandValues.length - 1));
            if (overSample > 0) {
                float[] spectrum = this.spectrum;
                int expectedLength = (bandValues.length - 1) * overSample + 1;
                if (spectrum == null || spectrum.length != expectedLength) {
                    this.spectrum = new float[expectedLength];
                }
                s = this.spectrum;
                interpolate(bandValues, s, overSample);
            } else {
                float[] spectrum = this.spectrum;
                if (spectrum == null || spectrum.length != bandValues.length) {
                    this.spectrum = new float[bandValues.length];
                }
                s = this.spectrum;
                System.arraycopy(bandValues, 0, s, 0, s.length);
            }

            for (int i = 0; i < s.length; i++) {
                float x = s[i];
                // 将X值归一化
                x /= Short.MAX_VALUE + 1;

                if (amplitudeCurve != null) {
                    x = amplitudeCurve.evaluate(x);
                }

                // 转换为dB值，下限为-90dB。
                x = Math.max(-90f, (float) (20f * Math.log10(x)));
                s[i] = x;
            }
        } else {
            // When the bytes are unchanged, the previous frame's dB targets are reused and only
            // the easing below runs.
            s = spectrum;
        }

        float[] displayLevels = this.displayLevels;
        // A new length, or a reset that nulled the array, starts every bar at the -90 dB floor.
        if (displayLevels == null || displayLevels.length != s.length) {
            this.displayLevels = new float[s.length];
            for (int i = 0; i < this.displayLevels.length; i++) {
                this.displayLevels[i] = -90f;
            }
        }

        float fallRate = -delta * maxFallRate;
        float riseRate = delta * maxRiseRate;

        //dB is now just a bounded representation of the byte magnitude
        for (int i = 0; i < s.length; i++) {
            float curMag = s[i];
            float difference = curMag - this.displayLevels[i];
            // Each bar moves toward its target by at most riseRate up or |fallRate| down, and
            // snaps to the target once it is closer than that. A bar never overshoots, so levels
            // stay at or above -90 dB as long as the targets do. A bar already equal to its target
            // is left as it is.
            if (difference > 0f) {
                if (difference < riseRate) {
                    this.displayLevels[i] = s[i];
                } else {
                    this.displayLevels[i] += riseRate;
                }
            } else if (difference < 0f) {
                if (difference > fallRate) {
                    this.displayLevels[i] = s[i];
                } else {
                    this.displayLevels[i] += fallRate;
                }
            }
        }

        // Passes the levels' own length as the window count, so drawBars copies them one to one.
        drawBars(canvas, bounds, this.displayLevels, this.displayLevels.length);
    }

    /**
     * Performs the same update as render, but takes the frame time from the caller and delegates
     * the spectrum work to computeSpectrum. Callers must make the short-data check that render
     * makes, because fftData is read here without it.
     */
    private void renderFrame(Canvas canvas, byte[] fftData, Rect bounds, long frameTime) {
        boolean shouldUpdate = false;
        if (lastData == null || !Arrays.equals(lastData, fftData)) {
            if (lastData == null || lastData.length != fftData.length) {
                lastData = new byte[fftData.length];
            }
            System.arraycopy(fftData, 0, lastData, 0, fftData.length);
            shouldUpdate = true;
        }

        if (needsReset) {
            displayLevels = null;
            needsReset = false;
            shouldUpdate = true;
        }

        float delta = (float) ((frameTime - lastFrameTime) / 10000000000d);
        lastFrameTime = frameTime;

        final float[] s;
        if (shouldUpdate) {
            s = computeSpectrum(fftData);
        } else {
            s = spectrum;
        }

        float[] displayLevels = this.displayLevels;
        if (displayLevels == null || displayLevels.length != s.length) {
            this.displayLevels = new float[s.length];
            for (int i = 0; i < this.displayLevels.length; i++) {
                this.displayLevels[i] = -90f;
            }
        }

        float fallRate = -delta * maxFallRate;
        float riseRate = delta * maxRiseRate;

        for (int i = 0; i < s.length; i++) {
            float curMag = s[i];
            float difference = curMag - this.displayLevels[i];
            if (difference > 0f) {
                if (difference < riseRate) {
                    this.displayLevels[i] = s[i];
                } else {
                    this.displayLevels[i] += riseRate;
                }
            } else if (difference < 0f) {
                if (difference > fallRate) {
                    this.displayLevels[i] = s[i];
                } else {
                    this.displayLevels[i] += fallRate;
                }
            }
        }

        drawBars(canvas, bounds, this.displayLevels, this.displayLevels.length);
    }

    /**
     * 计算频谱并转换为dB值，结果保存在spectrum中。
     */
    private float[] computeSpectrum(byte[] fftData) {
        // Uses the same bin range as render. topIntervals must be positive, both for the array
        // size and for the division that follows.
        int binCount = fftData.length / 2;
        final float frameInterval = 44100f / fftData.length;
        int intervalsIndex = Math.round(startFrequency / frameInterval);
        final int endBottomIntervals = Math.min(Math.round(endFrequency / frameInterval), binCount - 1);
        final int topIntervals = endBottomIntervals - intervalsIndex + 1;

        if (this.bandValues == null || this.bandValues.length != topIntervals) {
            this.bandValues = new float[topIntervals];
        }

        final int intervalsForEachBand = topIntervals / this.bandValues.length;
        float currentSq = 0f;
        int count = 0;
        int num = 0;
        for (; intervalsIndex <= endBottomIntervals; intervalsIndex++) {
            int index = intervalsIndex * 2;
            // Adds the bin's squared magnitude. fftData bytes are signed, so each component ranges
            // from -128 to 127.
            currentSq = (float) (currentSq + Math.pow(Math.hypot(fftData[index], fftData[index + 1]), 2.0));
            if (++count == intervalsForEachBand) {
                float level = (float) Math.sqrt(currentSq / count);
                if (frequencyWeightCurve != null) {
                    level *= frequencyWeightCurve.evaluate(intervalsIndex * frameInterval + startFrequency);
                }
                this.bandValues[num] = level;
                if (num + 1 == this.bandValues.length) {
                    break;
                }
                num += 1;
                currentSq = 0f;
                count = 0;
            }
        }

        // Computes the same oversampling factor as render, in float throughout.
        final int overSample = (int) Math.ceil((this.divisions - 1f) / (this.bandValues.length - 1f));
        if (overSample > 0) {
            int expectedLength = (this.bandValues.length - 1) * overSample + 1;
            if (this.spectrum == null || this.spectrum.length != expectedLength) {
                this.spectrum = new float[expectedLength];
            }
            interpolate(this.bandValues, this.spectrum, overSample);
        } else {
            if (this.spectrum == null || this.spectrum.length != this.bandValues.length) {
                this.spectrum = new float[this.bandValues.length];
            }
            System.arraycopy(this.bandValues, 0, this.spectrum, 0, this.spectrum.length);
        }

        // The values are converted to dB in place, so the returned array is the spectrum field
        // itself and the next call overwrites it.
        float[] s = this.spectrum;
        for (int i = 0; i < s.length; i++) {
            s[i] = toDecibels(s[i]);
        }
        return s;
    }

    /**
     * 将幅度归一化并转换为dB值，下限为-90dB。
     */
    private static float toDecibels(float value) {
        // Without amplitudeCurve, a magnitude of 327.68 normalizes to 0.01 and gives 20 ×
        // log10(0.01) = -40 dB. A magnitude of zero gives log10(0) = -Infinity, which the floor
        // turns into -90 dB.
        float x = value / 32768f;
        return Math.max(-90f, (float) (20f * Math.log10(amplitudeCurve != null ? amplitudeCurve.evaluate(x) : x)));
    }

    /**
     * 将源数据内插到目标数组
     */
    private static void interpolate(float[] src, float[] dst, int additionalDivisionCount) {
        // dst must hold at least (src.length - 1) * k + 1 entries, where k is
        // additionalDivisionCount. k must be positive because it is used as a divisor.
        if (dst.length < (src.length - 1) * additionalDivisionCount + 1) {
            throw new IllegalArgumentException();
        }

        for (int i = 0; i < dst.length; i++) {
            int direction = i % additionalDivisionCount;
            // Indices that are multiples of k copy src[i / k]. Other indices take the value
            // between src[i / k] and src[i / k + 1] at fraction (i % k) / k, and the ceil(i / k) <
            // src.length test keeps src[i / k + 1] in range. For example, with k = 2 and src {0,
            // 10, 20}, dst becomes {0, 5, 10, 15, 20}.
            if (direction != 0 && i != 0 && (additionalDivisionCount - 1 + i) / additionalDivisionCount < src.length) {
                // interpolate
                float offset = (float) direction / additionalDivisionCount;
                float srcValue1 = src[i / additionalDivisionCount];
                float srcValue2 = src[i / additionalDivisionCount + 1];
                float newValue = srcValue1 + (srcValue2 - srcValue1) * offset;
                dst[i] = newValue;
            } else {
                // 不插值.
                dst[i] = src[i / additionalDivisionCount];
            }
        }
    }

    /**
     * Maps division index i linearly onto the range from startFrequency to endFrequency. For
     * example, with 20 Hz, 4020 Hz and 100 divisions, i = 50 gives 2020 Hz.
     */
    private float binToFrequency(int i) {
        return startFrequency + i * (endFrequency - startFrequency) / divisions;
    }

    /**
     * Nothing is released here; the renderer holds only arrays and object references.
     */
    @Override
    public final void release() {
    }

    /**
     * Supplies the renderer's division count and upper frequency, and draws the final levels.
     * drawWindows receives dB values floored at -90 and a progress width measured across the
     * target's width.
     */
    public interface Painter {
        void setHost(AdvancedBarGraphRenderer host);

        void setMainColor(int mainColor);

        int minDivisions();

        float endFrequency();

        void drawWindows(Canvas canvas, Rect target, float[] src, float progressWidth);
    }

    /**
     * One-shot frame timestamp in nanoseconds, consumed by the next render.
     */
    public long frameTimeOverride = 0;

    private AdvancedBarGraphRenderer.Painter painter;

    public final AdvancedBarGraphRenderer.Painter getPainter() {
        return painter;
    }

    /**
     * Setting the same painter again returns at once, so later changes to its minDivisions or
     * endFrequency are picked up only when a different painter is set. A new division count marks
     * needsReset, and endFrequency is refreshed on every change of painter. The value must be
     * non-null.
     */
    public final void setPainter(AdvancedBarGraphRenderer.Painter value) {
        if (this.painter == value) {
            return;
        } else {
            painter = value;
            value.setHost(this);
            if (value.minDivisions() != this.divisions) {
                needsReset = true;
                this.divisions = this.painter.minDivisions();
            }
            this.endFrequency = this.painter.endFrequency();
        }
    }
}
