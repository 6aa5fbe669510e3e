package com.tencent.blackkey.widget.popupwindow;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

/**
 * The close mark of a bubble: a cross from corner to corner of the shape's bounds, drawn with
 * the given stroke width and round ends.
 */
final class RoundCornerShape extends Shape {
    private final float strokeWidth;

    RoundCornerShape(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        // Inset by half the stroke so the round ends stay inside the bounds.
        float inset = strokeWidth / 2;
        float w = getWidth() - inset;
        float h = getHeight() - inset;
        canvas.drawLine(inset, inset, w, h, paint);
        canvas.drawLine(w, inset, inset, h, paint);
    }
}
