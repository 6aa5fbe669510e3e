/*
 * Draws its drawable as a rounded-corner or circular bitmap, optionally with a blurred drop
 * shadow, in place of the normal ImageView drawing. Each onDraw turns the drawable into a bitmap
 * and stretches it to the padded area less the shadow size on every side. It then clips the bitmap
 * through a BitmapShader to a rounded rectangle or circle. When the shadow is on, that result is
 * composited over a shadow shape in a bitmap of the full padded size. The styling fields are read
 * from XML in the constructor, while mPaint, the size fields and all bitmaps are rebuilt on every
 * draw.
 */
package com.tencent.blackkey.frontend.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.tencent.blackkey.R;

public class RoundShadowImageView extends AppCompatImageView {
    private int mBorderColor = Color.parseColor("#9b9b9b");// 边框颜色
    private float mCornerRadius; // 圆角半径
    private float mShadowSize; // 阴影尺寸
    private boolean mCircle; // 圆形
    private boolean mShadowEnabled; // 是否显示阴影
    private int mShadowColor;   // 阴影颜色
    private boolean mUseDefaultBackground; // 使用默认背景，不绘制图片本身

    private int mHeight;
    private int mWidth;
    private Paint mPaint;
    private int mInnerWidth;
    private int mInnerHeight;

    private boolean mNoShadowLeft;
    private boolean mNoShadowRight;
    private boolean mNoShadowTop;
    private boolean mNoShadowBottom;

    public RoundShadowImageView(Context context) {
        this(context, null);
    }

    public RoundShadowImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundShadowImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_XY);
        // Attributes are read by their position in the styleable array, each index feeding the
        // field it is assigned to. An attribute that is not set takes the default passed beside
        // it.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundShadowImageView,
                defStyle, 0);
        if (array != null) {
            mCornerRadius = array.getDimension(6,
                    0);

            mShadowSize = array.getDimension(9, 0);
            mCircle = array.getBoolean(5, false);
            mShadowEnabled = array.getBoolean(7, false);
            mShadowColor = array.getColor(8, Color.argb(112, 0, 0, 0));
            mUseDefaultBackground = array.getBoolean(10, false);
            mBorderColor = array.getColor(4, Color.parseColor("#9b9b9b"));
            mNoShadowLeft = array.getBoolean(1, false);
            mNoShadowRight = array.getBoolean(2, false);
            mNoShadowTop = array.getBoolean(3, false);
            mNoShadowBottom = array.getBoolean(0, false);

            array.recycle();

        } else {
            mCornerRadius = 0;
            mShadowSize = 0;
            mCircle = false;
            mShadowEnabled = false;
            mShadowColor = Color.argb(96, 0, 0, 0);
            mUseDefaultBackground = false;
            mBorderColor = Color.parseColor("#9b9b9b");
            mNoShadowLeft = false;
            mNoShadowRight = false;
            mNoShadowTop = false;
            mNoShadowRight = false;
        }

    }

    /**
     * This keeps the shadow and the border-coloured shape but skips drawing the image itself. It
     * only takes effect on the rounded path with the shadow enabled, because makeCircleBitmap
     * never reads it.
     */
    public void setUseDefaultBackground(boolean flag) {
        mUseDefaultBackground = flag;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 画布的宽度和高度需要减去内部填充
        mWidth = canvas.getWidth() - getPaddingLeft() - getPaddingRight();
        mHeight = canvas.getHeight() - getPaddingTop() - getPaddingBottom();

        //测量阴影，不开启就清空阴影尺寸
        if (!mShadowEnabled) {
            // Clearing the size makes the inner area equal the padded area, so a disabled shadow
            // reserves no margin.
            mShadowSize = 0;
        }

        //两边填充阴影尺寸
        mInnerWidth = (mWidth - (int) mShadowSize * 2);
        // The cast binds before the multiply, so the shadow size is truncated first. Width 200
        // with 10px padding on each side gives mWidth 180, and a shadow of 8.6 gives 180 - 8*2 =
        // 164.
        mInnerHeight = (mHeight - (int) mShadowSize * 2);

        //圆角图
        Bitmap resultBitmap = drawableToBitmap(getDrawable());
        // With no drawable nothing is drawn, not even the shadow.
        if (resultBitmap == null) {
            return;
        }
        resultBitmap = scaleBitmap(resultBitmap, mInnerWidth, mInnerHeight);
        initPaint();

        if (mCircle) {
            resultBitmap = makeCircleBitmap(resultBitmap);
        } else {
            resultBitmap = makeRoundBitmap(resultBitmap);
        }

        // The bitmap is placed at the padding offset. With the shadow on it is mWidth by mHeight.
        // Without it, it is the inner size, which is the same because the shadow size was cleared.
        canvas.drawBitmap(resultBitmap, getPaddingLeft(), getPaddingTop(), null);
    }

    private void initPaint() {
        // A fresh Paint on each draw means no shader, shadow layer or xfermode carries over from
        // the previous draw.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

    }

    // 绘制圆角
    private Bitmap makeRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException("Bitmap can't be null");
        }

        Bitmap roundBitmap;
        // CLAMP would repeat edge pixels, but the bitmap is already scaled to exactly the inner
        // size, so the shape only samples the image's own pixels.
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        roundBitmap = Bitmap.createBitmap(mInnerWidth, mInnerHeight, Bitmap.Config.ARGB_8888);
        Canvas roundCanvas = new Canvas(roundBitmap);

        mPaint.reset();
        mPaint.setShader(bitmapShader);
        RectF bitmapRect = new RectF(0, 0, mInnerWidth, mInnerHeight);
        roundCanvas.drawRoundRect(bitmapRect, mCornerRadius, mCornerRadius, mPaint); // 画圆角矩形，第一个参数为图形显示区域，第二个参数和第三个参数分别是水平圆角半径和垂直圆角半径。


        // 添加阴影
        if (mShadowEnabled) {
            // Without the shader this shape draws in the paint's plain colour, black after reset.
            // It is there to cast a blur of radius mShadowSize, centred because both offsets are
            // 0.
            mPaint.setShader(null);
            mPaint.setShadowLayer(this.mShadowSize, 0, 0, mShadowColor);
            bitmap = roundBitmap;
            // The output grows to the full padded area so the blur has room around the content,
            // which sits inset by mShadowSize on every side.
            roundBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            roundCanvas = new Canvas(roundBitmap);

            RectF clipRectF = new RectF();
            // A side whose flag is unset keeps the clip at the bitmap edge, so the blur shows
            // outside the content there. A set flag clips at the content edge and hides it.
            clipRectF.left = mNoShadowLeft ? mShadowSize : 0;
            clipRectF.right = mNoShadowRight ? mWidth - mShadowSize : mWidth;
            clipRectF.top = mNoShadowTop ? mShadowSize : 0;
            clipRectF.bottom = mNoShadowBottom ? mHeight - mShadowSize : mHeight;
            roundCanvas.save();
            roundCanvas.clipRect(clipRectF);
            // This inset rect matches where the image is drawn below. The 1.5x corner radius makes
            // the shadow-casting shape rounder than the image's own corners.
            bitmapRect = new RectF(mShadowSize, mShadowSize, mWidth - mShadowSize, mHeight - mShadowSize);
            roundCanvas.drawRoundRect(bitmapRect, 1.5f * mCornerRadius, 1.5f * mCornerRadius, mPaint); // 画圆角矩形，第一个参数为图形显示区域，第二个参数和第三个参数分别是水平圆角半径和垂直圆角半径。
            roundCanvas.restore();
            // 设置边框颜色
            mPaint.setColor(mBorderColor);
            // A zero radius removes the shadow layer, so the border-coloured shape that follows
            // has no blur. It fills the content area and shows only where the image is transparent
            // or not drawn.
            mPaint.setShadowLayer(0, 0, 0, 0x00FFFFFF);
            roundCanvas.drawRoundRect(bitmapRect, mCornerRadius, mCornerRadius, mPaint);
            if (!mUseDefaultBackground) {
                // Drawn at the same inset as bitmapRect, so the inner-size image lines up with the
                // shapes beneath it.
                roundCanvas.drawBitmap(bitmap, mShadowSize, mShadowSize, null);
            }
        }

        return roundBitmap;
    }

    // 绘制圆形
    private Bitmap makeCircleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException("Bitmap can't be null");
        }

        Bitmap roundBitmap;
        // Unlike the rounded path, mPaint is not reset here. It is still the fresh Paint from
        // initPaint, so only the shader needs setting.
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        roundBitmap = Bitmap.createBitmap(mInnerWidth, mInnerHeight, Bitmap.Config.ARGB_8888);
        Canvas roundCanvas = new Canvas(roundBitmap);

        mPaint.setShader(bitmapShader);

        // 画一个圆
        roundCanvas.drawCircle(mInnerWidth / 2, mInnerHeight / 2, Math.min(mInnerWidth, mInnerHeight) / 2, mPaint);

        // 添加阴影
        if (mShadowEnabled) {
            mPaint.setShader(null);
            mPaint.setColor(mShadowColor);
            // This shadow is shifted 1px right and down, unlike the centred one on the rounded
            // path.
            mPaint.setShadowLayer(this.mShadowSize, 1, 1, mShadowColor);

            bitmap = roundBitmap;
            roundBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            roundCanvas = new Canvas(roundBitmap);
            // The radius matches the clipped circle, centred in the full bitmap. With inner size
            // 164 and shadow 8, that is radius 82 at (90, 90). The image drawn at (8, 8) has its
            // circle centre at 8 + 82 = 90, so the two coincide.
            roundCanvas.drawCircle(mWidth / 2, mHeight / 2, Math.min(mInnerWidth, mInnerHeight) / 2, mPaint);

            // SRC_OVER is ordinary alpha blending, so the image lays over the shadow circle. The
            // shadow layer is cleared next so the image itself casts none.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            mPaint.setShadowLayer(0, 0, 0, 0x00FFFFFF);

            // 然后把自己画上去
            roundCanvas.drawBitmap(bitmap, mShadowSize, mShadowSize, mPaint);
        }

        return roundBitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mode of each spec is ignored, so wrap_content takes the whole size the parent
        // offers, and the drawable's size plays no part.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    // 将drawable对象转换为bitmap对返回
    private static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        // A BitmapDrawable hands back its own bitmap. Any other drawable is rendered into a new
        // bitmap at its intrinsic size, which Bitmap.createBitmap needs to be positive.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    // 将bitmap进行缩放
    private static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        // Width and height scale independently, so the aspect ratio is not kept. For example,
        // 100x50 into 164x164 scales by 1.64 and 3.28. The true flag passed to createBitmap asks
        // for filtering while scaling.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }
}
