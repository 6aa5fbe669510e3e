/*
 * Draws the image through one Matrix that every gesture edits. fitImageToView sets its base scale
 * whenever the image or the view size changes; pinches and double taps multiply it through
 * scaleImage; drags and flings translate it; and fixTrans runs after each change to pull the image
 * back over the view. curZoom tracks zoom relative to the fitted size, so the width on screen is
 * matchViewWidth * curZoom. A pinch may overshoot to the super bounds, and a release outside
 * minZoom..maxZoom starts a ZoomAnimation back to the nearer bound around the view's center.
 */
package com.tencent.picker.component.touchimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.OverScroller;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that the user can pinch to zoom, double tap to zoom in and out, drag and fling.
 * The image first fits the view (zoom 1); zoom stays between minZoom and maxZoom, and a pinch may
 * go on to superMinZoom / superMaxZoom, from where it springs back. Subclasses (the crop view)
 * change how far a drag goes (getFixDragTrans), what a fling does, and where the image may stand
 * (fixTrans).
 */
public class TouchImageView extends AppCompatImageView {
    /**
     * Length of each ZoomAnimation, whether from a double tap or a spring back.
     */
    private static final int ZOOM_DURATION_MS = 300;

    /**
     * Every gesture edits this one instance and then passes it to setImageMatrix.
     */
    protected Matrix matrix = new Matrix();
    /**
     * Scratch array that getValues fills before a translation is read, reused by each read.
     */
    protected float[] matrixValues = new float[9];
    /**
     * Set in onSizeChanged and zero before the first layout; fitImageToView does nothing while
     * either is zero.
     */
    protected int viewWidth;
    protected int viewHeight;
    /** The zoom relative to the image fitted in the view. */
    protected float curZoom = 1f;
    protected float minZoom = 1f;
    protected float maxZoom = 3f;
    /**
     * Pinch bounds 25% past each limit: with the defaults 1 and 3 they are 0.75 and 3.75. The
     * setters below recompute them.
     */
    protected float superMinZoom = minZoom * 0.75f;
    protected float superMaxZoom = maxZoom * 1.25f;

    // The size of the image once fitted in the view, at zoom 1.
    private float matchViewWidth;
    private float matchViewHeight;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final OverScroller scroller;
    /**
     * The running fling, kept so that a new fling or a finger down can stop it.
     */
    private Fling fling;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The image matrix takes effect only with the MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        scroller = new OverScroller(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new GestureListener());
        setClickable(true);
    }

    @Override
    public void setScaleType(ImageView.ScaleType type) {
        // The view always draws through its own matrix; the image is fitted to the view.
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Each new image starts again fitted at zoom 1; before the first layout the fit is
        // skipped, and onSizeChanged does it later.
        fitImageToView();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImageToView();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImageToView();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fitImageToView();
    }

    /**
     * curZoom is not clamped here, so an image already below the new minimum stays there until the
     * next spring back.
     */
    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
        this.superMinZoom = minZoom * 0.75f;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
        this.superMaxZoom = maxZoom * 1.25f;
    }

    public float getCurrentZoom() {
        return curZoom;
    }

    /** The image's width on screen at the current zoom. */
    public float getImageWidth() {
        return matchViewWidth * curZoom;
    }

    public float getImageHeight() {
        return matchViewHeight * curZoom;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        fitImageToView();
    }

    /** Fits the image in the view, centered, at zoom 1. */
    private void fitImageToView() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // Fit-center scale: a 2000x1000 image in a 1000x1000 view gives min(0.5, 1) = 0.5, so it
        // shows at 1000x500, and the translation below leaves 250 px above and below it.
        float scale = Math.min((float) viewWidth / dw, (float) viewHeight / dh);
        matchViewWidth = dw * scale;
        matchViewHeight = dh * scale;
        curZoom = 1f;
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - matchViewWidth) / 2, (viewHeight - matchViewHeight) / 2);
        fixTrans();
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Checked after both detectors have seen the event; springBack does nothing while the zoom
        // lies within minZoom..maxZoom.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !scaleDetector.isInProgress()) {
            springBack();
        }
        // Consuming every event, the down included, keeps the rest of the gesture coming to the
        // detectors.
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // With a view 1000 wide and an image 2000 wide, x ranges over -1000..0. At x = 0 the view
        // cannot scroll left, and at x = -1000 it cannot scroll right, because 1000 + 1000 + 1 >=
        // 2000; the 1 px slack absorbs rounding.
        matrix.getValues(matrixValues);
        float x = matrixValues[Matrix.MTRANS_X];
        if (getImageWidth() <= viewWidth) {
            return false;
        } else if (x >= -1 && direction < 0) {
            return false;
        } else {
            return !(Math.abs(x) + viewWidth + 1 >= getImageWidth() && direction > 0);
        }
    }

    /** How far a drag of delta moves the image: not at all along an axis that the image fits. */
    protected float getFixDragTrans(float delta, float viewSize, float contentSize) {
        return contentSize <= viewSize ? 0 : delta;
    }

    /** Throws the image on at the given speed, as far as it may go. */
    protected void fling(float velocityX, float velocityY) {
        if (fling != null) {
            fling.cancel();
        }
        // Velocities are truncated to int for OverScroller; posting on the animation clock runs
        // one step per frame.
        fling = new Fling((int) velocityX, (int) velocityY);
        postOnAnimation(fling);
    }

    /** Keeps the image over the view: no gap at an edge, or centered along an axis it fits. */
    protected void fixTrans() {
        matrix.getValues(matrixValues);
        float fixX = getFixTrans(matrixValues[Matrix.MTRANS_X], viewWidth, getImageWidth());
        float fixY = getFixTrans(matrixValues[Matrix.MTRANS_Y], viewHeight, getImageHeight());
        if (fixX != 0 || fixY != 0) {
            matrix.postTranslate(fixX, fixY);
        }
    }

    /**
     * With a 1000 wide view and a 2000 wide image, the translation must lie in -1000..0: x = 100
     * is moved by -100 and x = -1200 by 200. An image 600 wide is placed at x = 200 whatever its
     * translation.
     */
    private float getFixTrans(float trans, float viewSize, float contentSize) {
        if (contentSize <= viewSize) {
            // centered
            return (viewSize - contentSize) / 2 - trans;
        }
        float min = viewSize - contentSize;
        if (trans < min) {
            return min - trans;
        } else if (trans > 0) {
            return -trans;
        }
        return 0;
    }

    /** Zooms by factor around a point, keeping the zoom within the given bounds. */
    protected void scaleImage(float factor, float focusX, float focusY, boolean stretchImageToSuper) {
        // Pinches and spring back pass true and double taps false; the bounds apply to the
        // resulting zoom, not to the factor.
        float lower = stretchImageToSuper ? superMinZoom : minZoom;
        float upper = stretchImageToSuper ? superMaxZoom : maxZoom;
        // With curZoom 3, factor 1.5 and bounds 0.75..3.75, goal is 3.75 and the factor actually
        // applied is 1.25, which keeps the matrix and curZoom in step.
        float goal = Math.max(lower, Math.min(upper, curZoom * factor));
        factor = goal / curZoom;
        curZoom = goal;
        // Scaling about the focus keeps the point under the fingers fixed before fixTrans pulls
        // the edges back.
        matrix.postScale(factor, factor, focusX, focusY);
        fixTrans();
        setImageMatrix(matrix);
    }

    private void springBack() {
        // Targets the view's center, not the last focus; with the default maxZoom of 3, a release
        // at 3.5 animates back to 3.
        if (curZoom > maxZoom) {
            postOnAnimation(new ZoomAnimation(maxZoom, viewWidth / 2f, viewHeight / 2f, true));
        } else if (curZoom < minZoom) {
            postOnAnimation(new ZoomAnimation(minZoom, viewWidth / 2f, viewHeight / 2f, true));
        }
    }

    private final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The scale factor is the change since the previous event, so each call multiplies the
            // zoom by a small step.
            scaleImage(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), true);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            springBack();
        }
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            if (fling != null) {
                fling.cancel();
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return performClick();
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scroll events are ignored during a pinch, so panning and focus scaling never both
            // move the matrix for the same event.
            if (scaleDetector.isInProgress()) {
                return false;
            }
            // distanceX is the old position minus the new one, so negating it moves the image with
            // the finger.
            float dx = getFixDragTrans(-distanceX, viewWidth, getImageWidth());
            float dy = getFixDragTrans(-distanceY, viewHeight, getImageHeight());
            matrix.postTranslate(dx, dy);
            fixTrans();
            setImageMatrix(matrix);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            fling(velocityX, velocityY);
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // This is an exact float comparison: only a zoom of exactly minZoom zooms in, and any
            // other zoom, including one between the bounds, zooms out to minZoom.
            float goal = curZoom == minZoom ? maxZoom : minZoom;
            postOnAnimation(new ZoomAnimation(goal, e.getX(), e.getY(), false));
            return true;
        }
    }

    /** Zooms step by step to targetZoom around a point, over a short time. */
    protected class ZoomAnimation implements Runnable {
        /**
         * The start time and start zoom are taken when the animation is created, not when it first
         * runs.
         */
        private final long startTime = System.currentTimeMillis();
        private final float startZoom = curZoom;
        private final float targetZoom;
        private final float focusX;
        private final float focusY;
        private final boolean stretchImageToSuper;

        public ZoomAnimation(float targetZoom, float focusX, float focusY, boolean stretchImageToSuper) {
            this.targetZoom = targetZoom;
            this.focusX = focusX;
            this.focusY = focusY;
            this.stretchImageToSuper = stretchImageToSuper;
        }

        @Override
        public void run() {
            // t grows linearly from 0 to 1 over ZOOM_DURATION_MS; going from 1 to 3, at 150 ms t =
            // 0.5 and zoom = 2. Scaling by zoom / curZoom lands on that zoom whatever the earlier
            // steps reached.
            float t = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) ZOOM_DURATION_MS);
            float zoom = startZoom + (targetZoom - startZoom) * t;
            scaleImage(zoom / curZoom, focusX, focusY, stretchImageToSuper);
            if (t < 1f) {
                // Reposts itself each frame until t reaches 1, so the last step is applied at
                // exactly the target zoom.
                postOnAnimation(this);
            }
        }
    }

    private final class Fling implements Runnable {
        private int currX;
        private int currY;

        Fling(int velocityX, int velocityY) {
            matrix.getValues(matrixValues);
            int startX = (int) matrixValues[Matrix.MTRANS_X];
            int startY = (int) matrixValues[Matrix.MTRANS_Y];
            // Along an axis that the image fits, it does not move.
            int minX = getImageWidth() > viewWidth ? (int) (viewWidth - getImageWidth()) : startX;
            int maxX = getImageWidth() > viewWidth ? 0 : startX;
            int minY = getImageHeight() > viewHeight ? (int) (viewHeight - getImageHeight()) : startY;
            int maxY = getImageHeight() > viewHeight ? 0 : startY;
            // OverScroller keeps the fling within the range where no gap shows, -1000..0 for an
            // image 2000 wide in a view 1000 wide; an axis whose minimum equals its maximum stays
            // where it is.
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
            currX = startX;
            currY = startY;
        }

        void cancel() {
            scroller.forceFinished(true);
        }

        @Override
        public void run() {
            // Stops reposting once the scroller finishes or is stopped by cancel;
            // computeScrollOffset advances it to the current time.
            if (scroller.isFinished() || !scroller.computeScrollOffset()) {
                return;
            }
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            // Applies only the step since the previous frame, so a shift that fixTrans made in
            // between is kept.
            matrix.postTranslate(newX - currX, newY - currY);
            currX = newX;
            currY = newY;
            fixTrans();
            setImageMatrix(matrix);
            postOnAnimation(this);
        }
    }
}
