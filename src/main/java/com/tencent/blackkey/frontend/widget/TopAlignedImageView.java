/*
 * Scales the image to cover the view and anchors it at the top, centred horizontally, cropping
 * whatever overflows below or at the sides. The fit lives in an image matrix that updateMatrix
 * rebuilds whenever layout changes the frame, the scale type is set to MATRIX, or a new image is
 * set.
 */
package com.tencent.blackkey.frontend.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class TopAlignedImageView extends AppCompatImageView {
    private Matrix mMatrix;
    private boolean frameSet;

    public TopAlignedImageView(Context context) {
        this(context, null, 0);
    }

    public TopAlignedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopAlignedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);

        frameSet = false;

        mMatrix = new Matrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            frameSet = true;
            updateMatrix(r - l, b - t);
        }
        return changed;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(scaleType);
        if (scaleType == ScaleType.MATRIX) {
            updateMatrix(getWidth(), getHeight());
        }
    }

    private void updateMatrix(int width, int height) {
        if (getScaleType() != ScaleType.MATRIX) {
            return;
        }

        // Before the first changed frame the size is still 0, so no matrix is built. A call made
        // before this class's constructor body runs, as from the superclass constructor, sees
        // frameSet false and mMatrix null, and returns before mMatrix is used.
        if (!frameSet) {
            return;
        }

        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        Matrix matrix = mMatrix;

        int dWidth = drawable.getIntrinsicWidth();
        int dHeight = drawable.getIntrinsicHeight();

        float scale;
        float dx;

        // The larger ratio makes the image cover both dimensions. Take a 100x200 drawable in a
        // 300x300 view: max(1.5, 3) = 3 gives a 300x600 image. Shifting by -50, scaling to -150
        // and adding 150 puts its left edge at 0, and the bottom 300px fall outside the view.
        scale = Math.max(height / (float) dHeight,
                width / (float) dWidth);
        dx = 0;

        // Cause scaling is always centered and image anchor is top-center we
        // scale around a nonexistent center at the top.
        matrix.setTranslate(dx - dWidth / 2f, 0);
        matrix.postScale(scale, scale, 0, 0);
        matrix.postTranslate(width / 2f, 0);
        setImageMatrix(mMatrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix(getWidth(), getHeight());
    }

    @Override
    public void setImageResource(int resource) {
        super.setImageResource(resource);
        updateMatrix(getWidth(), getHeight());
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateMatrix(getWidth(), getHeight());
    }
}
