/*
 * Draws the text as holes cut through a background drawable, so whatever lies behind the view
 * shows through the letters. The drawable is kept in backgroundDrawable rather than as the View
 * background, which stays transparent. Each draw renders the text into an alpha-only buffer,
 * paints the drawable into a colour buffer, and erases the text shape from it with DST_OUT. The
 * result is then copied to the screen. Both buffers are sized to the view in onSizeChanged and
 * dropped when either side is 0.
 */
package com.tencent.blackkey.frontend.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TransparentTextTextView extends AppCompatTextView {

    private Canvas alphaCanvas;
    private Canvas colorCanvas;
    private Bitmap alphaBitmap;
    private Bitmap colorBitmap;
    private Paint mPaint;

    private Drawable backgroundDrawable;

    public TransparentTextTextView(Context context) {
        super(context);
        init();
    }

    public TransparentTextTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Opaque black text makes every glyph pixel fully opaque in the mask, so letters erase the
        // background completely; the colour itself is never seen.
        super.setTextColor(0xFF000000);
        super.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable drawable) {

        if (backgroundDrawable == drawable) return;

        backgroundDrawable = drawable;

        final int width = getWidth();
        final int height = getHeight();

        if (backgroundDrawable != null && width != 0 && height != 0) {
            backgroundDrawable.setBounds(0, 0, width, height);
        }

        requestLayout();
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        setBackgroundDrawable(new ColorDrawable(color));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (w != 0 && h != 0) {
            createBuffers(w, h);

            //set bounds
            if (backgroundDrawable != null) {
                backgroundDrawable.setBounds(0, 0, w, h);
            }
        } else {
            releaseBuffers();
        }
    }

    private void createBuffers(int w, int h) {
        colorBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        colorCanvas = new Canvas(colorBitmap);
        alphaBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
        alphaCanvas = new Canvas(alphaBitmap);
    }

    private void releaseBuffers() {
        colorBitmap = null;
        colorCanvas = null;
        alphaBitmap = null;
        alphaCanvas = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a drawable, or before the view has a size, nothing is drawn, not even the text.
        // Past this check the buffers exist, because onSizeChanged created them for the current
        // non-zero size.
        if (isNotDrawable()) return;

        drawTextMask();
        drawBackgroundLayer();
        canvas.drawBitmap(colorBitmap, 0, 0, null);
    }

    private boolean isNotDrawable() {
        return backgroundDrawable == null || getWidth() == 0 || getHeight() == 0;
    }

    @SuppressLint("WrongCall")
    private void drawTextMask() {
        clearCanvas(alphaCanvas);
        // ALPHA_8 keeps only coverage, so the text colour is dropped and only the glyph shapes
        // reach the mask.
        super.onDraw(alphaCanvas);
    }

    private void drawBackgroundLayer() {
        clearCanvas(colorCanvas);
        backgroundDrawable.draw(colorCanvas);
        // DST_OUT scales the background's alpha by one minus the mask alpha. A glyph pixel at 255
        // becomes fully transparent, and an anti-aliased edge at 128 keeps about half.
        colorCanvas.drawBitmap(alphaBitmap, 0, 0, mPaint);
    }

    private static void clearCanvas(Canvas canvas) {
        // CLEAR ignores the colour and zeroes every pixel. The buffers are reused every frame, so
        // without this the previous frame's text or background would remain.
        canvas.drawColor(0xFF000000, PorterDuff.Mode.CLEAR);
    }
}
