/*
 * Shows a horizontal strip of eight frames taken from a video, with a slider on top that picks one
 * frame as the cover. setCovers works out eight timestamps and extracts each frame on its own
 * thread with MediaMetadataRetriever. Each result is posted back to the UI thread and collected in
 * covers; once all have arrived, they are laid out in index order. Until then a loading text is
 * shown, and isLoading makes onTouchEvent ignore touches. All touches are intercepted from the
 * children: a tap jumps the slider to a cell and a drag moves it. Each change is reported through
 * OnSlideListener as a fraction of the slider's travel together with the chosen bitmap.
 */
package com.tencent.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.view.ViewConfigurationCompat;

import java.util.ArrayList;
import java.util.List;

public class VideoCoverSelectorView extends FrameLayout {
    private static final String TAG = "VideoCoverSelectorView";
    private static final int COVER_COUNT = 8;
    private static final int VERTICAL_ORIENTATION = 1;
    private static final int LOADING_TEXT_SIZE = 14;

    private LinearLayout coverStrip;
    private int downX;
    private boolean isLoading;
    private int itemSize;
    private int moveX;
    private int screenWidth;
    private OnSlideListener slideListener;
    private ImageView slider;
    private int spacing;
    private String videoPath;

    public VideoCoverSelectorView(Context context) {
        this(context, null);
    }

    public VideoCoverSelectorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoCoverSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before init so touches are ignored until a full strip has been built; on SDK below
        // 16 it is never cleared, because setCovers returns early there.
        this.isLoading = true;
        init();
    }

    public void setOnSlideListener(OnSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    private void init() {
        // A sixth of the value from ViewConfigurationCompat.getScaledPagingTouchSlop. Moves larger than this count as a drag in onTouchEvent.
        this.touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext())) / 6;
        Log.i(TAG, "init: touchSlop = " + this.touchSlop);
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        // One density-independent pixel in pixels, rounded; for example, density 3.0 gives (int)
        // 3.5 = 3.
        this.spacing = (int) (getResources().getDisplayMetrics().density + 0.5f);
        // Eight items plus nine gaps fill the screen width; with 1080 px and spacing 3 this is
        // (1080 - 27) / 8 = 131.
        this.itemSize = (this.screenWidth - (this.spacing * 9)) / 8;
        this.coverStrip = new LinearLayout(getContext());
        this.coverStrip.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = this.spacing;
        layoutParams.bottomMargin = this.spacing;
        addView(this.coverStrip, layoutParams);
        this.coverStrip.setVisibility(View.INVISIBLE);
        this.loadingText = new TextView(getContext());
        this.loadingText.setText("封面加载中...");
        this.loadingText.setGravity(Gravity.CENTER);
        this.loadingText.setTextColor(Color.BLACK);
        this.loadingText.setTextSize(14.0f);
        // Sized to the strip's height (item plus top and bottom margins) plus 10 px, and
        // bottom-aligned so it covers the area where the strip will appear.
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (this.spacing * 2) + this.itemSize + 10);
        layoutParams2.gravity = Gravity.BOTTOM;
        addView(this.loadingText, layoutParams2);
        this.loadingText.setVisibility(View.VISIBLE);
        this.slider = new ImageView(getContext());
        this.slider.setBackgroundResource(PickerResources.drawable.video_cover_slider_bg);
        // The padding frames the image inside the background by one spacing on each side, so the
        // slider is exactly as wide as the first and last strip cells.
        this.slider.setPadding(this.spacing, this.spacing, this.spacing, this.spacing);
        if (Build.VERSION.SDK_INT >= 16) {
            this.slider.setCropToPadding(true);
        }
        this.slider.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.slider.setLayoutParams(new FrameLayout.LayoutParams((this.spacing * 2) + this.itemSize, this.itemSize + (this.spacing * 2)));
        addView(this.slider);
        this.slider.setVisibility(View.INVISIBLE);
    }

    /**
     * Starts an asynchronous reload of the strip for videoPath; a later call supersedes any load
     * still running.
     */
    public void setCovers(final String videoPath) {
        this.videoPath = videoPath;
        // Measured widths are 0 until the first layout pass, so the screen width and the slider's
        // layout width stand in until then. This is the range the slider's left edge can travel,
        // and it divides each cover position below.
        int measuredStripWidth = this.coverStrip.getMeasuredWidth() - this.slider.getMeasuredWidth();
        final int stripWidth = measuredStripWidth > 0 ? measuredStripWidth : this.screenWidth - (this.itemSize + (this.spacing * 2));
        if (Build.VERSION.SDK_INT < 16) {
            return;
        }
        // Returns 0 if the file cannot be read.
        final long duration = getVideoDuration(videoPath);
        List<Long> timestampList = new ArrayList<>();
        if (this.slideListener != null) {
            this.slideListener.onLoadingCoverStart();
        }
        this.isLoading = true;
        this.loadingText.setVisibility(View.VISIBLE);
        this.coverStrip.setVisibility(View.INVISIBLE);
        this.slider.setVisibility(View.INVISIBLE);
        // Sample points are the slider positions i * step, converted to a fraction of the travel
        // width; with 1080 px, step is 135, and with a fallback travel of 943, i = 3 gives 405 /
        // 943 ≈ 0.43 of the duration.
        int step = this.screenWidth / 8;
        for (int i = 0; i < 8; i++) {
            float percent = (float) ((((double) (i * step)) * 1.0d) / ((double) stripWidth));
            // Duration and timestamps are in microseconds, as both MediaExtractor and
            // getFrameAtTime use.
            long timestamp = (long) (((float) duration) * percent);
            // Keeps samples at least half a second from each end; for i = 7 the fraction is 945 /
            // 943, just over 1, so the upper clamp brings it back inside. The upper clamp runs
            // second, so it wins when the duration is under one second.
            if (timestamp < 500000) {
                timestamp = 500000;
            }
            if (timestamp >= duration - 500000) {
                timestamp = duration - 500000;
            }
            timestampList.add(Long.valueOf(timestamp));
        }
        // Reset before the workers start. Results from an earlier call are told apart by
        // videoPath and by generation, in the posted check below.
        this.covers.clear();
        this.coverStrip.removeAllViews();
        this.pendingCount = 0;
        final int generation = ++this.coverGeneration;
        final int total = timestampList.size();
        Log.i("asfasfasfaf", "run: start to get cover");
        final long start = System.currentTimeMillis();
        for (int index = 0; index < timestampList.size(); index++) {
            final long timestamp2 = timestampList.get(index).longValue();
            final int coverIndex = index;
            // One thread per timestamp, each with its own retriever, so the eight frames are
            // decoded in parallel and can finish in any order.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    long s = System.currentTimeMillis();
                    Bitmap frame = VideoCoverSelectorView.extractFrame(videoPath, timestamp2);
                    final Cover cover = new Cover();
                    cover.bitmap = frame;
                    cover.videoPath = videoPath;
                    cover.index = coverIndex;
                    Log.i("asfasfasfaf", "run: [" + coverIndex + "] cost " + (System.currentTimeMillis() - s));
                    // post runs the result handling on the UI thread, so covers, the strip and the
                    // slider are changed only from there.
                    VideoCoverSelectorView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            // Drops a result that does not come from the most recent call to
                            // setCovers.
                            if (cover == null || cover.videoPath == null || !cover.videoPath.equals(VideoCoverSelectorView.this.videoPath) || generation != VideoCoverSelectorView.this.coverGeneration) {
                                Log.e("asfasfasfaf", "run: skip cover = " + cover);
                                return;
                            }
                            VideoCoverSelectorView.this.covers.add(cover);
                            Log.i("asfasfasfaf", "run: add cover = " + cover + " , current size " + VideoCoverSelectorView.this.covers.size());
                            // The strip is built only when the last of the total results arrives,
                            // never partially.
                            if (VideoCoverSelectorView.this.covers.size() == total) {
                                Log.i("asfasfasfaf", "run: total cost " + (System.currentTimeMillis() - start));
                                long s2 = System.currentTimeMillis();
                                // Add the covers to the strip in index order
                                for (int i = 0; i < total; i++) {
                                    // A linear search for the cover whose index is i, since covers
                                    // holds them in arrival order.
                                    int k = 0;
                                    while (k < total) {
                                        if (VideoCoverSelectorView.this.covers.get(k).index != i) {
                                            k++;
                                            continue;
                                        }
                                        ImageView imageView = new ImageView(VideoCoverSelectorView.this.getContext());
                                        imageView.setImageBitmap(VideoCoverSelectorView.this.covers.get(k).bitmap);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(VideoCoverSelectorView.this.itemSize, VideoCoverSelectorView.this.itemSize);
                                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        // The first cover added becomes the initial selection: the
                                        // slider shows it, the listener gets it, and the slider
                                        // moves back to the left edge.
                                        if (VideoCoverSelectorView.this.coverStrip.getChildCount() == 0) {
                                            VideoCoverSelectorView.this.slider.setImageBitmap(VideoCoverSelectorView.this.covers.get(k).bitmap);
                                            if (VideoCoverSelectorView.this.slideListener != null) {
                                                VideoCoverSelectorView.this.slideListener.onSelect(VideoCoverSelectorView.this.covers.get(k).bitmap);
                                            }
                                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) VideoCoverSelectorView.this.slider.getLayoutParams();
                                            params.leftMargin = 0;
                                            VideoCoverSelectorView.this.slider.setLayoutParams(params);
                                        }
                                        if (VideoCoverSelectorView.this.coverStrip.getChildCount() != 0) {
                                            layoutParams.leftMargin = VideoCoverSelectorView.this.spacing;
                                        }
                                        // The first and last cells (the strip holds 0 or 7
                                        // children before this add) are widened by two spacings to
                                        // match the slider's width; the others get a one-spacing
                                        // left gap instead.
                                        if (VideoCoverSelectorView.this.coverStrip.getChildCount() == 0 || VideoCoverSelectorView.this.coverStrip.getChildCount() == 7) {
                                            layoutParams.width = VideoCoverSelectorView.this.itemSize + (VideoCoverSelectorView.this.spacing * 2);
                                        }
                                        VideoCoverSelectorView.this.coverStrip.addView(imageView, layoutParams);
                                        // The eighth child completes the strip: the strip and
                                        // slider are shown, the loading text is hidden, and
                                        // touches are enabled.
                                        if (VideoCoverSelectorView.this.coverStrip.getChildCount() == 8) {
                                            VideoCoverSelectorView.this.loadingText.setVisibility(View.INVISIBLE);
                                            VideoCoverSelectorView.this.coverStrip.setVisibility(View.VISIBLE);
                                            VideoCoverSelectorView.this.slider.setVisibility(View.VISIBLE);
                                            if (VideoCoverSelectorView.this.slideListener != null) {
                                                try {
                                                    // The first child holds a BitmapDrawable because
                                                    // setImageBitmap wraps its bitmap in one; any
                                                    // exception from the listener is swallowed here.
                                                    VideoCoverSelectorView.this.slideListener.onLoadingCoverFinish(((BitmapDrawable) ((ImageView) VideoCoverSelectorView.this.coverStrip.getChildAt(0)).getDrawable()).getBitmap());
                                                } catch (Exception e) {
                                                }
                                            }
                                            VideoCoverSelectorView.this.isLoading = false;
                                        }
                                        break;
                                    }
                                }
                                Log.i("asfasfasfaf", "run: update to view cost " + (System.currentTimeMillis() - s2));
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Clears only the collected covers; the strip's image views and the slider keep their bitmaps.
     */
    public final void onDestroy() {
        this.covers.clear();
    }

    private static Bitmap createPlaceholderBitmap(int width, int height, int color) {
        Bitmap placeholderBitmap = null;
        try {
            // Always produces a 100 by 100 ARGB bitmap filled with opaque black, or null if the
            // bitmap cannot be allocated.
            placeholderBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(placeholderBitmap);
            Paint paint = new Paint();
            paint.setColor(-16777216);
            canvas.drawRect(0.0f, 0.0f, 100.0f, 100.0f, paint);
        } catch (Throwable th) {
        }
        return placeholderBitmap;
    }

    /**
     * Never returns null for a readable retriever: it tries the frame at the timestamp, then the
     * retriever's default frame, then a black placeholder.
     */
    public static Bitmap extractFrame(String videoPath, long timestamp) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoPath);
                Bitmap bitmap = null;
                try {
                    // With no option given, getFrameAtTime returns a sync frame near the timestamp
                    // rather than the exact frame.
                    bitmap = retriever.getFrameAtTime(timestamp);
                } catch (Throwable th) {
                }
                if (bitmap == null) {
                    try {
                        bitmap = retriever.getFrameAtTime();
                    } catch (Throwable th2) {
                    }
                }
                if (bitmap == null) {
                    bitmap = createPlaceholderBitmap(100, 100, -16777216);
                }
                return bitmap;
            } catch (Throwable th3) {
                // A path that cannot be opened yields a placeholder instead of an exception.
                return createPlaceholderBitmap(100, 100, -16777216);
            } finally {
                // Released on every path out of the inner try, including early returns.
                retriever.release();
            }
        } catch (Throwable th4) {
            // Reached only by throwables from the retriever constructor or from release, which
            // pass through unchanged.
            throw rethrow(th4);
        }
    }

    @RequiresApi(api = 16)
    private static long getVideoDuration(String videoPath) {
        long duration = 0;
        MediaExtractor mediaExtractor = null;
        try {
            mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(videoPath);
            int index = 0;
            while (true) {
                if (index >= mediaExtractor.getTrackCount()) {
                    break;
                }
                MediaFormat format = mediaExtractor.getTrackFormat(index);
                if (format.getString("mime").startsWith("video/")) {
                    mediaExtractor.selectTrack(index);
                    duration = format.getLong("durationUs");
                }
                index++;
            }
        } catch (Throwable th) {
            if (mediaExtractor != null) {
                try {
                    mediaExtractor.release();
                } catch (Exception e2) {
                }
            }
            // Any failure while reading tracks gives a duration of 0, after releasing the
            // extractor.
            return 0;
        }
        try {
            mediaExtractor.release();
        } catch (Exception e) {
        }
        return duration;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed but ignored until the strip is complete.
        if (this.isLoading) {
            return true;
        }
        int x = (int) event.getX();
        // The distance the slider's left edge can travel; every percent below is leftMargin
        // divided by this.
        int stripWidth = this.coverStrip.getMeasuredWidth() - this.slider.getMeasuredWidth();
        int cellSize = this.itemSize + this.spacing;
        Log.i(TAG, "onTouchEvent: x = " + x);
        switch (event.getAction()) {
            // ACTION_DOWN snaps the slider to the tapped cell; with itemSize 131 and spacing 3,
            // cellSize is 134, so x = 300 gives index 2 and leftMargin 134 * 2 + 3 = 271.
            case 0:
                int index = Math.abs(x) / cellSize;
                // The raw down position is the origin for the drag threshold in ACTION_MOVE.
                this.downX = (int) event.getRawX();
                int leftMargin = (cellSize * index) + this.spacing;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.slider.getLayoutParams();
                layoutParams.leftMargin = leftMargin;
                float percent = (float) ((((double) layoutParams.leftMargin) * 1.0d) / ((double) stripWidth));
                Log.i(TAG, "ACTION_DOWN: leftMargin = " + layoutParams.leftMargin);
                Log.e(TAG, "onTouchEvent: percent = " + percent);
                if (this.slideListener != null) {
                    this.slideListener.onSlide(percent);
                }
                // A tap past the last cell still moves the slider and reports onSlide, but selects
                // nothing.
                if (this.coverStrip.getChildAt(index) != null) {
                    Drawable imageDrawable = ((ImageView) this.coverStrip.getChildAt(index)).getDrawable();
                    Bitmap bitmap = ((BitmapDrawable) imageDrawable).getBitmap();
                    if (this.slideListener != null) {
                        this.slideListener.onSelect(bitmap);
                    }
                    if (index >= 0 && index < this.coverStrip.getChildCount()) {
                        this.slider.setImageDrawable(imageDrawable);
                    }
                }
                this.slider.setLayoutParams(layoutParams);
                break;
            // ACTION_MOVE follows the finger only after it has travelled more than touchSlop from
            // the down position.
            case 2:
                this.moveX = (int) event.getRawX();
                if (Math.abs(this.moveX - this.downX) > this.touchSlop) {
                    FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) this.slider.getLayoutParams();
                    // When the slider would overrun the strip's right edge, it is pinned to the
                    // end of its travel, so percent reaches exactly 1.
                    if (this.moveX + this.slider.getMeasuredWidth() > this.coverStrip.getMeasuredWidth()) {
                        layoutParams2.leftMargin = stripWidth;
                    } else {
                        layoutParams2.leftMargin = (int) event.getRawX();
                    }
                    float percent2 = (float) ((((double) layoutParams2.leftMargin) * 1.0d) / ((double) stripWidth));
                    Log.i(TAG, "ACTION_MOVE: leftMargin = " + layoutParams2.leftMargin);
                    Log.e(TAG, "onTouchEvent: percent = " + percent2);
                    if (this.slideListener != null) {
                        this.slideListener.onSlide(percent2);
                    }
                    // Adding half an item picks the cell whose centre is nearest; for example, x =
                    // 200 gives (200 + 65) / 134 = cell 1. Dragging only changes the slider's
                    // image; onSelect is not called.
                    int index2 = Math.abs(x + (this.itemSize / 2)) / cellSize;
                    if (index2 >= 0 && index2 < this.coverStrip.getChildCount()) {
                        this.slider.setImageDrawable(((ImageView) this.coverStrip.getChildAt(index2)).getDrawable());
                    }
                    this.slider.setLayoutParams(layoutParams2);
                }
                break;
        }
        // Other actions, such as ACTION_UP, are consumed without changing the selection.
        return true;
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the
        // RuntimeException return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }

    /**
     * Callbacks arrive on the UI thread, except onLoadingCoverStart, which runs on the thread that
     * called setCovers. onSlide receives the slider's left margin as a fraction of its travel, and
     * onSelect receives the bitmap of the chosen cell.
     */
    public interface OnSlideListener {
        void onLoadingCoverFinish(Bitmap bitmap);

        void onLoadingCoverStart();

        void onSelect(Bitmap bitmap);

        void onSlide(float f);
    }

    /**
     * One extracted frame. The index is its timestamp's position, used to rebuild the strip in
     * order, and the path lets late results from an earlier video be rejected.
     */
    static final class Cover {
        public Bitmap bitmap;
        public int index;
        public String videoPath;

        Cover() {
        }

        @Override
        public final String toString() {
            return "Cover{videoPath='" + this.videoPath + '\'' + ", index=" + this.index + ", bitmap=" + this.bitmap + '}';
        }
    }

    int pendingCount = 0;
    /**
     * Incremented by each setCovers call and captured by its workers, so results from an earlier
     * call for the same path are also dropped.
     */
    private int coverGeneration = 0;
    /**
     * Field initialisers run before the constructor body, and init assigns the same value again.
     */
    private int touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext())) / 6;
    /**
     * Filled only on the UI thread as results arrive; it is cleared by setCovers and onDestroy.
     */
    public final List<Cover> covers = new ArrayList();
    private TextView loadingText;
}
