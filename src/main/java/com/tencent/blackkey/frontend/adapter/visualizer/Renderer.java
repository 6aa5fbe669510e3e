/*
 * Contract for drawing one frame of raw waveform or FFT bytes into a given rectangle of a canvas.
 */
package com.tencent.blackkey.frontend.adapter.visualizer;

import android.graphics.Canvas;
import android.graphics.Rect;

public interface Renderer {
    void onRenderWaveform(Canvas canvas, byte[] waveform, Rect drawingRect);

    void onRenderFft(Canvas canvas, byte[] fft, Rect drawingRect);
}
