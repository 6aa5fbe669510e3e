/*
 * Turns each byte frame into per-band decibel levels, eases the shown levels toward them over time
 * and passes them to a Callback that does the drawing. draw picks a timestamp and calls drawFrame.
 * drawFrame recomputes the spectrum only when the bytes differ from the cached copy or the bar
 * count has changed, then limits how far each level may rise or fall since the last frame. The
 * callback's bar count sets how finely bands are interpolated, and its maximum frequency sets the
 * top band.
 */
package com.tencent.blackkey.visualizer;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;

import com.tencent.blackkey.common.utils.math.Curve;

import java.util.Arrays;

public class FftVisualizer implements Renderer {

    /**
     * Draws one frame of levels in decibels; getBarCount and getMaxFrequency are read when the
     * callback is set.
     */
    public interface Callback {
        int getBarCount();

        float getMaxFrequency();

        void onAttach(FftVisualizer visualizer);

        void draw(Canvas canvas, Rect bounds, float[] barValues, float scale);
    }

    private static final float DEFAULT_PLAYBACK_SAMPLE_RATE = 44100.0f;

    // When positive, used once as the timestamp of the next frame instead of the current time.
    public long timeOffset = 0L;
    private final VisualizerController config;
    private float[] bands;
    private float[] smoothed;
    private float[] barValues;
    private Callback callback;
    private byte[] lastBytes;
    private int barCount;
    private long lastTime;
    private float[] displayLevels;
    private float maxFrequency;
    /**
     * Set when the bar count changes, which forces the next frame to rebuild displayLevels and
     * recompute the spectrum.
     */
    private boolean dirty = false;

    public FftVisualizer(VisualizerController config, Callback callback) {
        this.config = config;
        setCallback(callback);
    }


    @Override
    public void draw(Canvas canvas, byte[] bytes, Rect bounds) {
        // Frames of two bytes or fewer are ignored and leave the time state untouched.
        if (bytes.length <= 2) return;
        long time = timeOffset;
        if (time > 0) {
            timeOffset = 0;
        } else {
            time = System.nanoTime();
        }

        drawFrame(canvas, bytes, bounds, time);
    }

    public void setCallback(Callback callback) {
        // Setting the same instance again does nothing, so onAttach is not repeated.
        if (this.callback == callback) {
            return;
        }
        this.callback = callback;
        callback.onAttach(this);
        if (callback.getBarCount() != barCount) {
            dirty = true;
            barCount = callback.getBarCount();
        }
        maxFrequency = callback.getMaxFrequency();
    }

    private void drawFrame(Canvas canvas, byte[] bytes, Rect rect, long time) {
        boolean changed = lastBytes == null || !Arrays.equals(lastBytes, bytes);
        if (changed) {
            if (lastBytes == null || lastBytes.length != bytes.length) {
                lastBytes = new byte[bytes.length];
            }
            System.arraycopy(bytes, 0, lastBytes, 0, bytes.length);
        }
        if (dirty) {
            displayLevels = null;
            dirty = false;
            changed = true;
        }
        // Nanoseconds are divided by 1E10. A 16 ms frame gives 0.0016, so levels may rise 1.92 dB
        // and fall 0.48 dB in that frame.
        float timeElapsed = (float) ((time - lastTime) / 1E10);
        lastTime = time;
        float[] decibels;
        if (changed) {
            decibels = computeSpectrum(bytes);
        } else {
            decibels = smoothed;
        }

        if (displayLevels == null || displayLevels.length != decibels.length) {
            displayLevels = new float[decibels.length];
            for (int i = 0; i < displayLevels.length; i++) {
                // New levels start at -90, the same floor toDb clamps to.
                displayLevels[i] = -90f;
            }
        }

        float downFall = -timeElapsed * 300;
        float riseFall = timeElapsed * 1200;

        for (int i = 0; i < decibels.length; i++) {
            float delta = decibels[i] - displayLevels[i];

            // A level reaches its target at once when the gap is within one step, and otherwise
            // moves by one step; equal values are left as they are.
            if (delta > 0f) {
                if (delta < riseFall) {
                    displayLevels[i] = decibels[i];
                } else {
                    displayLevels[i] += riseFall;
                }
            } else if (delta < 0f) {
                if (delta > downFall) {
                    displayLevels[i] = decibels[i];
                } else {
                    displayLevels[i] += downFall;
                }
            }
        }

        drawBars(canvas, rect, displayLevels, displayLevels.length);
    }


    private void drawBars(Canvas canvas, Rect bounds, float[] decibels, int barCount) {
        // Scales the bounds width by the controller's height-to-width ratio; a 400 by 100 config
        // and a width of 800 give 200.
        float scale = (float) config.getHeight() / (float) config.getWidth() * bounds.width();

        // drawFrame passes displayLevels.length, so the ratio is 1 and each bar copies its own
        // level. A smaller ratio would make bar i read level floor(i / ratio).
        float ratio = (float) barCount / (float) decibels.length;

        if (ratio == 0f) {
            barCount = decibels.length;
            ratio = 1f;
        }

        if (barValues == null || barValues.length != barCount) {
            barValues = new float[barCount];
        }

        for (int i = 0; i < barCount; i++) {
            int start = (int) Math.floor((float) i / ratio);

            if (start < 0) {
                break;
            }

            float source = decibels[start];
            barValues[i] = source;
        }

        callback.draw(canvas, bounds, barValues, scale);
    }

    private float[] computeSpectrum(byte[] bytes) {
        // Bytes are read as real/imaginary pairs, one pair per bin. Example: 1024 bytes give n 512
        // and deltaHz about 43.07. threshold is round(20/43.07) = 0. end is min(round(3000/43.07),
        // 511) = 70, so there are 71 bands.
        int n = bytes.length / 2;
        float deltaHz = DEFAULT_PLAYBACK_SAMPLE_RATE / bytes.length;
        int threshold = Math.round(20f / deltaHz);
        int end = Math.min(
                Math.round(maxFrequency / deltaHz),
                n - 1
        );

        int bandCount = end - threshold + 1;
        if (bands == null || bands.length != bandCount) {
            bands = new float[bandCount];
        }
        // When bandCount is positive, bands has just been sized to it, so power is 1 and each bin
        // becomes its own band.
        int power = bandCount / bands.length;

        float rootPowSum = 0f;
        int count = 0;
        int index = 0;

        for (int i = threshold; i <= end; i++) {
            final byte rfk = bytes[2 * i];
            final byte ifk = bytes[2 * i + 1];
            final double rfk2 = Math.pow(Math.hypot(rfk, ifk), 2);
            rootPowSum = (float) (rootPowSum + rfk2);

            ++count;

            if (count == power) {
                float rootPow = (float) Math.sqrt(rootPowSum / count);

                float mul = frequencyCurve != null ? frequencyCurve.evaluate(i * deltaHz + 20) : 1f;

                bands[index] = rootPow * mul;

                count = 0;
                rootPowSum = 0f;
                index++;

                if (index == bands.length) {
                    break;
                }
            }
        }

        // Gives the interpolation steps per band gap. 47 bars over 71 bands give ceil(46 / 70) =
        // 1, a straight copy of 71 values; 200 bars give 3 steps and 211 values; a single bar
        // gives 0 and takes the plain copy branch.
        int frames = (int) Math.ceil((float) (barCount - 1) / (float) (bands.length - 1));

        if (frames <= 0) {
            if (smoothed == null || smoothed.length != bands.length) {
                smoothed = new float[bands.length];
            }
            System.arraycopy(bands, 0, smoothed, 0, smoothed.length);
        } else {
            int len = (bands.length - 1) * frames + 1;
            if (smoothed == null || smoothed.length != len) {
                smoothed = new float[len];
            }
            interpolate(bands, smoothed, frames);
        }


        for (int i = 0; i < smoothed.length; i++) {
            // Converted in place, so the returned array is the smoothed field that the next
            // unchanged frame reuses.
            smoothed[i] = toDb(smoothed[i]);
        }

        return smoothed;
    }

    /**
     * Control points given to Curve, which toDb evaluates at the magnitude scaled by 1/32768
     * before taking the log.
     */
    private static Curve amplitudeCurve = new Curve(
            new PointF[]{
                    new PointF(0, 0),
                    new PointF(0.0004f, 0.00005f),
                    new PointF(0.0015f, 0.0008f),
                    new PointF(0.002f, 0.0023f),
                    new PointF(0.003f, 0.003f)
            }
    );

    /**
     * Per-bin weights by frequency: 0 at 0 Hz rising to 0.6 at 300 Hz, then 1 from just above 300
     * Hz to 3000 Hz.
     */
    private static Curve frequencyCurve = new Curve(
            new PointF[]{
                    new PointF(0, 0.0f),
                    new PointF(20, 0.1f),
                    new PointF(60, 0.2f),
                    new PointF(200, 0.3f),
                    new PointF(300, 0.6f),
                    new PointF(300.001f, 1f),
                    new PointF(2000, 1f),
                    new PointF(3000, 1f)
            }
    );

    private static float toDb(float bandMagnitude) {
        float barMagnitude = bandMagnitude / 32768.f;
        barMagnitude = amplitudeCurve != null ? amplitudeCurve.evaluate(barMagnitude) : barMagnitude;
        float dB = (float) (20 * Math.log10(barMagnitude));
        // Clamps to the -90 floor. A value of 0.001 gives -60 dB, and anything below about
        // 0.0000316 gives -90.
        dB = Math.max(-90.f, dB);
        return dB;
    }


    private static void interpolate(float[] srcArray, float[] dstArray, int frames) {
        // The destination needs room for frames steps between each pair of source values plus the
        // last one, or this throws.
        if ((srcArray.length - 1) * frames + 1 > dstArray.length) {
            throw new IllegalArgumentException();
        }

        for (int i = 0; i < dstArray.length; i++) {
            int right = i % frames;
            // Positions that land on a source index copy that value, and the rest blend linearly.
            // With frames 3 over a and b, this gives a, a + (b - a) / 3, a + 2(b - a) / 3, then b.
            if (right == 0 || i == 0 || (i + frames - 1) / frames >= srcArray.length) {
                dstArray[i] = srcArray[i / frames];
            } else {
                int left = i / frames;
                float mul = (float) right / (float) frames;
                dstArray[i] = srcArray[left] + mul * (srcArray[left + 1] - srcArray[left]);
            }
        }
    }

}
