/*
 * Combines a CropTouchImageView, inflated from R.layout.imagecrop_view, with a centered mask
 * rectangle, and cuts that rectangle out of what the image view currently renders.
 * setMaskSizeWithPadding fits the mask to the screen and passes the result to the image view as
 * its crop window. targetWidth and targetHeight keep the requested size so that cropPicture can
 * scale the cut back up to it. cropPicture reads the image view's drawing cache, so the result
 * shows the user's current zoom and pan. Both onDraw and cropPicture recompute the stop fields
 * that the getters expose.
 */
package com.tencent.blackkey.frontend.usecases.imagecrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.blackkey.R;
import com.tencent.blackkey.component.logging.Logger;
import com.tencent.blackkey.frontend.utils.DisplayUtils;
import com.tencent.blackkey.frontend.widget.ToastUtil;

/**
 * 可缩放,可移动的图片剪裁视图
 */
public class ImageCropView extends FrameLayout {

    private static final String TAG = "ImageCropView";
    /**
     * Mask is the size of the cut on screen; target is the size of the returned bitmap. They
     * differ once the mask is shrunk or setTargetSize is used.
     */
    public int maskHeight = 480;
    public int maskWidth = 480;
    public int targetWidth = 480;
    public int targetHeight = 480;
    public CropTouchImageView imageView;
    private int stopLeft;
    private int stopTop;
    private int stopRight;
    private int stopBottom;

    public ImageCropView(Context context) {
        this(context, null);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.imagecrop_view, this);
        imageView = findViewById(R.id.img);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
    }

    public int getStopLeft() {
        return stopLeft;
    }

    public int getStopTop() {
        return stopTop;
    }

    public final void setMaskSize(int maskWidth, int maskHeight) {
        setMaskSizeWithPadding(maskWidth, maskHeight, 0, 0, 0, 0);
    }

    /**
     * Call this after setMaskSize, because a changed mask size resets the target to the requested
     * mask size.
     */
    public final void setTargetSize(int width, int height) {
        targetWidth = width;
        targetHeight = height;
    }

    public final void setMaskSizeWithPadding(int maskWidth, int maskHeight, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        if (this.maskWidth != maskWidth || this.maskHeight != maskHeight) {
            this.maskWidth = maskWidth;
            this.maskHeight = maskHeight;
            // The target keeps the unscaled request, so a mask that gets shrunk is scaled back up
            // to it on crop.
            this.targetWidth = maskWidth;
            this.targetHeight = maskHeight;
            int minWidth = Math.min(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
            int maxWidth = Math.max(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
            // This is the same fitting rule as ImageCropMask.setMaskSizeWithPadding. Both need the
            // same arguments for the visible hole and the cut rectangle to match.
            if (maskHeight > maxWidth - paddingBottom * 2 - paddingTop * 2 - 100 ||
                    maskWidth > minWidth - paddingRight * 2 - paddingLeft * 2 - 100) {
                float ratio = Math.min(((float) minWidth - paddingRight * 2 - paddingLeft * 2 - 100) / maskWidth,
                        ((float) maxWidth - paddingBottom * 2 - paddingTop * 2 - 100) / maskHeight);
                Logger.instance.i(TAG, " [setMaskSize] ratio " + ratio);

                this.maskWidth = (int) (maskWidth * ratio);
                this.maskHeight = (int) (maskHeight * ratio);
            }
            invalidate();
        }
        // Runs even when the size is unchanged, so the image view's crop window always follows
        // this view's mask.
        imageView.setCropSize(this.maskWidth, this.maskHeight);
    }

    //剪裁图片
    public final Bitmap cropPicture() {
        // The cut rectangle is centered on the image view, and negative edges are clamped to 0. A
        // rectangle that still overruns the view returns null.
        stopTop = (imageView.getHeight() - maskHeight) / 2;
        stopLeft = (imageView.getWidth() - maskWidth) / 2;

        int clipL = stopLeft;
        if (clipL < 0) {
            clipL = 0;
        }

        int clipT = stopTop;
        if (clipT < 0) {
            clipT = 0;
        }
        int height = maskHeight;
        int width = maskWidth;

        if (clipL + width > imageView.getWidth()) {
            return null;
        }

        if (clipT + height > imageView.getHeight()) {
            return null;
        }
        Bitmap result;
        try {
            // The drawing cache holds the view as displayed, so the cut includes the current zoom
            // and translation.
            imageView.buildDrawingCache();
            Bitmap bitmap = imageView.getDrawingCache();
            result = Bitmap.createBitmap(bitmap, clipL, clipT, width, height);
            // Scales only when the target differs; for example, a 980x653 mask requested as
            // 1200x800 is resized back to 1200x800.
            if (targetWidth != maskWidth || targetHeight != maskHeight) {
                Logger.instance.i(TAG, " [cropPicture] resize bitmap to targetSize~!");
                if (result != null) {
                    result = Bitmap.createScaledBitmap(result, targetWidth, targetHeight, true);
                }
            }
        } catch (Exception e) {
            // Any exception while cutting, such as a region outside the cache bitmap, returns
            // null.
            result = null;
        } catch (OutOfMemoryError error) {
            // Under memory pressure the code retries once with a fixed 480x480 centered cut, which
            // is returned without scaling to the target. The toast is posted through the view's
            // message queue.
            System.gc();
            System.gc();
            Logger.instance.w(TAG, "cropPicture:OutOfMemoryError：尝试小尺寸");
            ImageCropView.this.post(new Runnable() {
                public void run() {
                    ToastUtil.show("内存紧缺，将尝试获取较小尺寸图片。");
                }
            });

            //再尝试小尺寸的
            int SMALL_WIDTH = 480;
            int SMALL_HEIGHT = 480;

            stopTop = (imageView.getHeight() - SMALL_HEIGHT) / 2;
            stopLeft = (imageView.getWidth() - SMALL_WIDTH) / 2;
            clipL = stopLeft;
            if (clipL < 0) {
                clipL = 0;
            }

            clipT = stopTop;
            if (clipT < 0) {
                clipT = 0;
            }
            height = SMALL_HEIGHT;
            width = SMALL_WIDTH;
            if (clipL + width > imageView.getWidth()) {
                return null;
            }

            if (clipT + height > imageView.getHeight()) {
                return null;
            }
            Bitmap mbmp = null;
            try {
                imageView.buildDrawingCache();
                Bitmap bitmap = imageView.getDrawingCache();
                mbmp = Bitmap.createBitmap(bitmap, clipL, clipT, width, height);
            } catch (OutOfMemoryError error2) {
                System.gc();
                System.gc();
                Logger.instance.w(TAG, "cropPicture:OutOfMemoryError: 停止加载");
                post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("内存紧缺，无法获取图片。");
                    }
                });
                // A second OutOfMemoryError gives up and returns null.
                return null;
            }
            return mbmp;
        } finally {
            // Runs on every path, including the returns inside the OutOfMemoryError handler, so
            // the cache is released each time.
            imageView.destroyDrawingCache();
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.d(TAG, "ImageCropView heithgt:" + getHeight());
        Log.d(TAG, "ImageCropView width:" + getWidth());
        // Here the stop edges are measured from this layout rather than the image view, so the
        // getters return whichever of onDraw or cropPicture ran last.
        stopTop = (getHeight() - maskHeight) / 2;
        stopBottom = stopTop + maskHeight;
        stopLeft = (getWidth() - maskWidth) / 2;
        stopRight = stopLeft + maskWidth;

        super.onDraw(canvas);
    }
}
