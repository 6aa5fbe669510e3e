/*
 * Draws a raw spectrum as vertical lines with a fixed Paint, with no smoothing or dB floor.
 * onRenderFft fills a reused float array with one line (x0, y0, x1, y1) per sampled byte pair and
 * hands it to Canvas.drawLines. top chooses whether lines hang from the top edge or rise from the
 * bottom edge.
 */
package com.tencent.blackkey.frontend.adapter.visualizer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class BarGraphRenderer implements Renderer
{
    private float[] fft;
    private int divisions;
    private Paint paint;
    private boolean top;

    public BarGraphRenderer(int divisions, Paint paint, boolean top)
    {
        this.divisions = divisions;
        this.paint = paint;
        this.top = top;
    }

    @Override
    public void onRenderFft(Canvas canvas, byte[] bytes, Rect rect)
    {
        if (fft == null) {
            // Sized once on the first frame and kept for later frames.
            fft = new float[bytes.length * 4];
        }

        for (int i = 0; i < bytes.length / divisions; i++) {
            fft[i * 4] = i * 4 * divisions;
            fft[i * 4 + 2] = i * 4 * divisions;
            byte rfk = bytes[divisions * i];
            byte ifk = bytes[divisions * i + 1];
            float magnitude = (rfk * rfk + ifk * ifk);
            // Power in dB, truncated: bytes 3 and 4 give 25, 10 * log10(25) = 13.98, so 13 and a
            // line length of 13 * 2 - 10 = 16.
            int dbValue = (int) (10 * Math.log10(magnitude));

            if (top) {
                fft[i * 4 + 1] = 0;
                fft[i * 4 + 3] = dbValue * 2 - 10;
            } else {
                fft[i * 4 + 1] = rect.height();
                fft[i * 4 + 3] = rect.height() - (dbValue * 2 - 10);
            }
        }
        canvas.drawLines(fft, paint);
    }

    @Override
    public void onRenderWaveform(Canvas canvas, byte[] bytes, Rect rect)
    {

    }
}
