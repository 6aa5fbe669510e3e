/*
 * Draws a filled triangle whose apex points in one of four compass directions, spanning the full
 * width and height the Shape has been resized to.
 */
package com.tencent.blackkey.widget.popupwindow;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.shapes.Shape;

/**
 *
 * 三角形
 */
public final class TriangleShape extends Shape {
    private Direction direction;
    /**
     * Reused across draws; reset on each draw before the three corners are added.
     */
    private Path triangle = new Path();

    public enum Direction {
        NORTH, SOUTH, EAST, WEST
    }

    TriangleShape(Direction direction) {
        this.direction = direction;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Corners come from the current size on every draw, e.g. NORTH at 24x16 gives base (0,16),
        // (24,16) and apex (12,0); WEST puts the apex at the left middle. With a fill paint the
        // open three-point path is filled as a closed triangle.
        final float h = getHeight();
        final float w = getWidth();

        PointF corner1 = null;
        PointF corner2 = null;
        PointF corner3 = null;

        if(direction == Direction.NORTH) {
            corner1 = new PointF(0, h);
            corner2 = new PointF(w, h);
            corner3 = new PointF(w / 2, 0);
        } else if(direction == Direction.SOUTH) {
            corner1 = new PointF(0, 0);
            corner2 = new PointF(w, 0);
            corner3 = new PointF(w / 2, h);
        } else if(direction == Direction.EAST) {
            corner1 = new PointF(0, 0);
            corner2 = new PointF(0, h);
            corner3 = new PointF(w, h / 2);
        } else if(direction == Direction.WEST) {
            corner1 = new PointF(w, 0);
            corner2 = new PointF(0, h / 2);
            corner3 = new PointF(w, h);
        }

        triangle.reset();
        triangle.moveTo(corner1.x, corner1.y);
        triangle.lineTo(corner2.x, corner2.y);
        triangle.lineTo(corner3.x, corner3.y);

        canvas.drawPath(triangle, paint);
    }


    /**
     * Same corner choice as draw but for an explicit size, appending to the shared path without
     * resetting it first.
     */
    private void buildPath(float w, float h, Direction direction) {
        PointF corner1 = null;
        PointF corner2 = null;
        PointF corner3 = null;

        if(direction == Direction.NORTH) {
            corner1 = new PointF(0, h);
            corner2 = new PointF(w, h);
            corner3 = new PointF(w / 2, 0);
        } else if(direction == Direction.SOUTH) {
            corner1 = new PointF(0, 0);
            corner2 = new PointF(w, 0);
            corner3 = new PointF(w / 2, h);
        } else if(direction == Direction.EAST) {
            corner1 = new PointF(0, 0);
            corner2 = new PointF(0, h);
            corner3 = new PointF(w, h / 2);
        } else if(direction == Direction.WEST) {
            corner1 = new PointF(w, 0);
            corner2 = new PointF(0, h / 2);
            corner3 = new PointF(w, h);
        }

        triangle.moveTo(corner1.x, corner1.y);
        triangle.lineTo(corner2.x, corner2.y);
        triangle.lineTo(corner3.x, corner3.y);
    }
}
