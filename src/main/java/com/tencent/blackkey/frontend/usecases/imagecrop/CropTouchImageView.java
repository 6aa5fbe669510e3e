/*
 * Extends TouchImageView so the picture keeps covering a crop window of cropWidth by cropHeight
 * pixels centered in the view. Each setImage override lets the superclass load the content, then
 * calls fitImageToCrop. That method derives a minimum zoom from the drawable's intrinsic size and
 * animates the zoom back into range when needed. fixTrans bounds the matrix translation by the
 * crop window edges rather than the view edges, and fling does nothing, so the picture's edges
 * stay outside the window. Both steps read the crop size, and fitImageToCrop reads it only when an
 * image is set, so setCropSize belongs before the image is assigned.
 */
package com.tencent.blackkey.frontend.usecases.imagecrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.tencent.picker.component.touchimageview.TouchImageView;

public class CropTouchImageView extends TouchImageView {

    private static final String TAG = "CropTouchImageView";
    /**
     * These defaults equal CropConfig.CROP_SIZE_DEFAULT. setCropSize replaces them without
     * refitting an image that is already set.
     */
    private int cropWidth = 480;
    private int cropHeight = 480;
    /**
     * The crop window edges in view coordinates; fixTransX and fixTransY recompute them on each
     * fixTrans call.
     */
    private int stopLeft;
    private int stopTop;
    private int stopRight;
    private int stopBottom;

    public CropTouchImageView(Context context) {
        this(context, null);
    }

    public CropTouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropTouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setCropSize(int cropWidth, int cropHeight) {
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImageToCrop();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImageToCrop();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImageToCrop();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fitImageToCrop();
    }

    @Override
    protected final float getFixDragTrans(float delta, float viewSize, float contentSize) {
        // Drags pass through unchanged, and bounding is left to fixTrans.
        return delta;
    }

    @Override
    protected final void fling(float velocityX, float velocityY) {
        //禁用该方法
    }

    @Override
    protected final void fixTrans() {
        // Reads the current translation so the correction can be applied as a relative
        // postTranslate.
        matrix.getValues(matrixValues);
        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];

        float fixTransX = fixTransX(transX, viewWidth, getImageWidth());
        float fixTransY = fixTransY(transY, viewHeight, getImageHeight());

        if (fixTransX != 0 || fixTransY != 0) {
            matrix.postTranslate(fixTransX, fixTransY);
        }
    }

    /**
     * Returns the offset that brings transY back into [stopBottom - contentHeight, stopTop], or 0
     * when it is already inside. Example: view height 1920, crop 480 and content 960 give stopTop
     * 720, stopBottom 1200 and the range [240, 720]; transY 800 returns -80, which puts the top
     * edge back on the window's top.
     */
    private float fixTransY(float transY, float viewHeight, float contentHeight) {
        stopTop = (int) ((viewHeight - cropHeight) / 2);
        stopBottom = stopTop + cropHeight;

        float minTransY = stopBottom - contentHeight;
        float maxTransY = stopTop;

        if (transY < minTransY)
            return -transY + minTransY;

        if (transY > maxTransY)
            return -transY + maxTransY;
        return 0;
    }

    /**
     * Horizontal twin of fixTransY: the image's left edge may not move right of stopLeft, and its
     * right edge may not move left of stopRight.
     */
    private float fixTransX(float transX, float viewWidth, float contentWidth) {
        stopLeft = (int) ((viewWidth - cropWidth) / 2);
        stopRight = stopLeft + cropWidth;

        float minTransX = stopRight - contentWidth;
        float maxTransX = stopLeft;

        if (transX < minTransX)
            return -transX + minTransX;

        if (transX > maxTransX)
            return -transX + maxTransX;
        return 0;
    }

    private void fitImageToCrop() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // Drawables without an intrinsic size report -1, and for them the previous minimum zoom is
        // kept.
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float widthRatio = (float) cropWidth / (float) drawable.getIntrinsicWidth();
            float heightRatio = (float) cropHeight / (float) drawable.getIntrinsicHeight();
            // The larger ratio wins so that both sides cover the crop. A 960x640 image with a 480
            // crop gives ratios 0.5 and 0.75, so the minimum zoom is 0.75 and the image scales to
            // 720x480.
            if (widthRatio - heightRatio > 0) {
                // 计算缩放比
                setMinZoom(widthRatio);
            } else {
                setMinZoom(heightRatio);
            }

        }
        float goalZoom;
        boolean needTriggerZoomAnim = false;
        // An animation toward the nearest bound, centered on the view, runs only when the current
        // zoom is out of range; a goalZoom of 0 is never used.
        if (curZoom > maxZoom) {
            goalZoom = maxZoom;
            needTriggerZoomAnim = true;
        } else if (curZoom < minZoom) {
            goalZoom = minZoom;
            needTriggerZoomAnim = true;
        } else {
            goalZoom = 0;
        }
        if (needTriggerZoomAnim) {
            postOnAnimation(new ZoomAnimation(goalZoom, viewWidth / 2, viewHeight / 2, true));
        }
    }

    @Override
    public void setMinZoom(float minZoom) {
        // superMinZoom stays at 75% of the minimum. A maximum below the new minimum is raised to
        // twice the minimum, so min 3 with max 2 gives max 6 and superMaxZoom 7.5.
        this.minZoom = minZoom;
        this.superMinZoom = this.minZoom * 0.75f;
        if (this.maxZoom < this.minZoom) {
            this.maxZoom = this.minZoom * 2;
            this.superMaxZoom = this.maxZoom * 1.25f;
        }
    }

    @Override
    public void setMaxZoom(float maxZoom) {
        // Mirror of setMinZoom: a minimum above the new maximum becomes half of the maximum, so
        // max 1 with min 3 gives min 0.5 and superMinZoom 0.375.
        this.maxZoom = maxZoom;
        this.superMaxZoom = this.maxZoom * 1.25f;
        if (maxZoom < this.minZoom) {
            this.minZoom = maxZoom / 2;
            this.superMinZoom = this.minZoom * 0.75f;
        }
    }
}
