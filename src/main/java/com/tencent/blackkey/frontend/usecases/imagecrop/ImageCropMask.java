/*
 * Draws the dimming overlay of the crop screen: a translucent black layer over the whole view,
 * with a transparent hole outlined in white. The hole is a circle or a square depending on
 * cropType. Its size starts from ImageCropFragment's default mask size and can be changed through
 * setMaskSize, which shrinks it to fit the screen while keeping its aspect ratio. A change of type
 * or size invalidates the view so that onDraw repaints the new shape.
 */
package com.tencent.blackkey.frontend.usecases.imagecrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.blackkey.component.logging.Logger;
import com.tencent.blackkey.frontend.utils.DisplayUtils;

public class ImageCropMask extends View {
    private static final String TAG = "ImageCropMask";

    private Paint backgroundPaint;
    private Paint borderPaint;
    private Paint clearPaint;

    // 1:圆形 2:矩形
    private int cropType = CropConfig.CROP_TYPE_CIRCLE;

    private int maskWidth = 480;
    private int maskHeight = 480;

    public ImageCropMask(Context context) {
        this(context, null);
    }

    public ImageCropMask(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageCropMask(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public void setCropType(int cropType) {
        // Redraws only when the type actually changes.
        if (this.cropType != cropType) {
            this.cropType = cropType;
            invalidate();
        }
    }

    private void init() {

        Logger.instance.i(TAG, "init width=%d,height=%d", maskWidth, maskHeight);

        // Software rendering lets the CLEAR paint erase this view's own pixels to full
        // transparency.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // The starting size comes from ImageCropFragment's static defaults and replaces the 480
        // field values.
        maskWidth = ImageCropFragment.defaultMaskWidth;
        maskHeight = ImageCropFragment.defaultMaskHeight;
        //半透明黑色背景
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.BLACK); //黑色
        backgroundPaint.setAlpha(178); //透明度0-255

        //白色边框
        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE); //白色
        borderPaint.setAntiAlias(true); //抗锯齿
        borderPaint.setStyle(Paint.Style.STROKE); //空心（不设置默认为实心）
        borderPaint.setStrokeWidth(4.0f); //白色线的宽度

        //透明区域
        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // The dim layer is painted first so the border and the cleared hole land on top of it. Any
        // other cropType leaves only the dim layer.
        canvas.drawRect(0, 0, width, height, backgroundPaint);
        switch (cropType) {
            case CropConfig.CROP_TYPE_CIRCLE:
                // The circle uses maskWidth only. The 4px stroke straddles the radius, and the
                // cleared disc is 4px smaller so it does not erase the border.
                canvas.drawCircle(width / 2, height / 2, maskWidth / 2, borderPaint);
                canvas.drawCircle(width / 2, height / 2, (maskWidth / 2) - 4, clearPaint);
                break;
            case CropConfig.CROP_TYPE_SQUARE:
                // The square is centered on the view. A 1080x1920 view with a 480 mask puts the
                // border from 300,720 to 780,1200, and the cleared rectangle is inset 2px so the
                // inner half of the stroke stays.
                canvas.drawRect((width - maskWidth) / 2,
                        (height - maskHeight) / 2,
                        (width - maskWidth) / 2 + maskWidth,
                        (height - maskHeight) / 2 + maskHeight,
                        borderPaint);
                canvas.drawRect((width - maskWidth) / 2 + 2,
                        (height - maskHeight) / 2 + 2,
                        (width - maskWidth) / 2 + maskWidth - 2,
                        (height - maskHeight) / 2 + maskHeight - 2,
                        clearPaint);
                break;
            default:
                break;
        }
    }

    public final void setMaskSize(int maskWidth, int maskHeight) {
        setMaskSizeWithPadding(maskWidth, maskHeight, 0, 0, 0, 0);
    }

    public final void setMaskSizeWithPadding(int maskWidth, int maskHeight, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // The check compares against the stored sizes, which may already be scaled, so repeating
        // an oversized request runs the scaling again.
        if (this.maskHeight != maskHeight || this.maskWidth != maskWidth) {
            this.maskHeight = maskHeight;
            this.maskWidth = maskWidth;

            // Width is checked against the shorter screen side and height against the longer one.
            // Each limit is that side minus twice the padding sum minus a 100px margin.
            int minWidth = Math.min(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
            int maxWidth = Math.max(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
            if (maskHeight > maxWidth - (paddingBottom + paddingTop) * 2 - 100 ||
                    maskWidth > minWidth - (paddingRight + paddingLeft) * 2 - 100) {
                // One ratio is used for both sides to keep the aspect ratio. On a 1080x1920 screen
                // with no padding, a 1200x800 mask gives limits 980 and 1820 and a ratio of
                // 980/1200 ≈ 0.817, so the hole becomes 980x653.
                float ratio = Math.min(((float) minWidth - (paddingRight + paddingLeft) * 2 - 100) / maskWidth,
                        ((float) maxWidth - (paddingBottom + paddingTop) * 2 - 100) / maskHeight);
                Logger.instance.i(TAG, " [setMaskSize] ratio " + ratio);
                this.maskWidth = (int) (maskWidth * ratio);
                this.maskHeight = (int) (maskHeight * ratio);
            }
            invalidate();
        }
    }
}
