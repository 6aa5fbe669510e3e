package dordara.wave.visualizer;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Draws one spectrum frame for a {@link VisualizerView}: the view hands it the canvas, the last
 * FFT bytes and its own bounds on each draw, and releases it when it is replaced.
 */
public interface Renderer {
    void render(Canvas canvas, byte[] fft, Rect bounds);

    void release();
}
