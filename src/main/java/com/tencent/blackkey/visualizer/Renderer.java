package com.tencent.blackkey.visualizer;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Draws audio data into the given bounds of a canvas.
 */
public interface Renderer {
    void draw(Canvas canvas, byte[] bytes, Rect bounds);
}
