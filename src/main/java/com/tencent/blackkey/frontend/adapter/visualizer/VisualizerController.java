/*
 * Runs a self-rescheduling frame loop on one process-wide background thread; the loop reads FFT
 * bytes from an Android Visualizer attached to an audio session and passes them to a Renderer that
 * draws onto a Surface. connect, disconnect and setAudioSessionId create and release the
 * Visualizer, while connect, pause and resume start and stop the loop. Setters that change
 * displayed data ask for an extra draw on that same thread. A capture happens at most once per
 * frame interval, and in between the last FFT buffer is redrawn; a rendering exception stops
 * drawing for 10 seconds.
 */
package com.tencent.blackkey.frontend.adapter.visualizer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.audiofx.Visualizer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.tencent.blackkey.plugin.visualizer.AudioVisualizerPlugin;

public class VisualizerController {
    private static final String TAG = "VisualizerController";
    /**
     * Shared by every controller; it is created and started the first time any controller needs
     * it.
     */
    private static HandlerThread handlerThread;

    private final Rect drawingRect = new Rect();

    private Renderer renderer;
    /**
     * Default of about 16.67 ms (60 fps); both the capture throttle and the reschedule delay read
     * it.
     */
    private double frameIntervalMs = (1000f / 60f);

    private boolean paused = false;
    private Visualizer visualizer;
    /**
     * Time of the last render failure, or 0 after a successful render; draw(Canvas) compares
     * against it.
     */
    private long lastErrorTime = 0L;
    /**
     * Last getFft status, kept so that a repeating failure code is logged only once.
     */
    private int lastFftResult = 0;
    /**
     * Set by disconnect and cleared by connect; while it is true, every draw only clears the
     * surface.
     */
    private boolean disconnected = false;

    private final Paint clearPaint = new Paint();
    private Integer currentSessionId = null;

    private static void ensureHandlerThread() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("audio-visualizer");
            handlerThread.start();
        }
    }

    private Surface surface;
    private SurfaceTexture surfaceTexture;
    private byte[] fft;

    private Handler frameHandler = null;

    /**
     * On each run the callback decides whether a fresh capture is due, draws, and then posts
     * itself again after frameIntervalMs. lastTimeMs records the time of the last capture only.
     */
    private final Runnable frameCallback = new Runnable() {
        private long lastTimeMs = 0;

        @Override
        public void run() {
            final long now = SystemClock.uptimeMillis();

            // A paused or stopped loop ends here without reposting itself, which is how stopLoop
            // halts it.
            if (paused || frameHandler == null) {
                return;
            }

            final long checkpoint = lastTimeMs;
            // Time left until a full interval has passed since the last capture: with 16.67 ms and
            // a capture 10 ms ago, delta rounds to 7, so only the old buffer is redrawn. The first
            // run captures because lastTimeMs is still 0.
            final long delta = Math.round(frameIntervalMs - (SystemClock.uptimeMillis() - checkpoint));

            //此处读取visualizer的fft与enable状态
            Visualizer localVisualizer = visualizer;
            try {
                if (null != localVisualizer && localVisualizer.getEnabled()) {
                    if (checkpoint == 0 || delta <= 0) {
                        //申请缓存
                        if (fft == null) {
                            // Allocated once at the Visualizer's capture size and reused
                            // afterwards; an array already handed in through setFft is used
                            // instead.
                            fft = new byte[localVisualizer.getCaptureSize()];
                        }
                        final int fftGetResult = localVisualizer.getFft(fft);
                        // A nonzero status is logged only when it differs from the previous
                        // status, which avoids a log line on every frame.
                        if (0 != fftGetResult && fftGetResult != lastFftResult) {
                            AudioVisualizerPlugin.getLog().e(TAG, "failed to get fft: " + fftGetResult);
                        }
                        lastFftResult = fftGetResult;
                        draw();
                        lastTimeMs = now;
                    } else {
                        draw();
                    }
                } else {
                    draw();
                }
            } catch (Throwable e) {
                AudioVisualizerPlugin.getLog().e(TAG, "failed to get fft", e);
            }

            Handler handler = frameHandler;
            if (handler != null) {
                // The field is read into a local because stopLoop may clear it; the cast truncates
                // the delay, so 16.67 ms becomes 16 ms.
                handler.postDelayed(this, (long) frameIntervalMs);
            }
        }
    };

    public VisualizerController() {
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * A handler is created only if none exists, so repeated calls don't start a second loop; the
     * first frame is posted at once.
     */
    private void startLoop() {
        ensureHandlerThread();
        if (frameHandler == null) {
            frameHandler = new Handler(handlerThread.getLooper());
            frameHandler.removeCallbacksAndMessages(null);
            frameHandler.post(frameCallback);
        }
    }

    /**
     * Removes only pending frame callbacks. Clearing frameHandler also stops a callback that is
     * already running from reposting itself.
     */
    private void stopLoop() {
        final Handler localHandler = frameHandler;
        if (localHandler == null) {
            return;
        }
        localHandler.removeCallbacks(frameCallback);
        frameHandler = null;
    }

    /**
     * Does nothing for the session already connected. currentSessionId is set only after every
     * step succeeds, so after a failure it is unchanged and a later call with the same id tries
     * again.
     */
    public void connect(int audioSessionId) {
        try {
            if (currentSessionId != null && currentSessionId == audioSessionId) {
                return;
            }

            visualizer = new Visualizer(audioSessionId);
            // Capture size and scaling are applied only while the Visualizer is disabled, because
            // the platform rejects capture-size changes on an enabled one; the size chosen is the
            // largest the device allows.
            if (!visualizer.getEnabled()) {
                visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
                visualizer.setScalingMode(Visualizer.SCALING_MODE_NORMALIZED);
                visualizer.setEnabled(true);
            }

            disconnected = false;

            // While paused, the loop stays stopped until resume starts it.
            if (!paused) {
                startLoop();
            }

            currentSessionId = audioSessionId;
        } catch (RuntimeException e) {
            AudioVisualizerPlugin.getLog().e(TAG, "[connect] failed to create dordara.wave.visualizer", e);
            stopLoop();
        }
    }

    public void destroy() {
        stopLoop();
        if (surface != null) {
            surface.release();
        }

        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
    }

    /**
     * Marks the controller disconnected so frames only clear the surface, and clears
     * currentSessionId so any later connect goes through. The field is nulled even when release
     * throws.
     */
    public void disconnect() {
        if (visualizer == null) {
            return;
        }
        disconnected = true;
        currentSessionId = null;
        try {
            visualizer.setEnabled(false);
            visualizer.release();
        } catch (IllegalStateException e) {
            AudioVisualizerPlugin.getLog().e(TAG, "[connect] failed to release dordara.wave.visualizer", e);
        }
        visualizer = null;
    }

    /**
     * Locks the whole surface (a null dirty rect), draws, and posts the canvas only if the surface
     * is still valid afterwards.
     */
    protected void draw() {
        if (surface != null && surface.isValid()) {
            Canvas canvas = surface.lockCanvas(null);
            draw(canvas);

            // Release canvas in case surface is not there anymore
            if (surface != null && surface.isValid()) {
                surface.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Clears the canvas to transparent and stops when disconnected. After a render failure, frames
     * are skipped for 10 s and the old content stays on screen; lastErrorTime starts at 0, so
     * early frames pass. Each drawn frame is wiped with the CLEAR-mode paint before onRenderFft,
     * and a success resets the back-off.
     */
    protected void draw(Canvas canvas) {
        if (disconnected) {
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            return;
        }
        // 上一次调用有异常，跳过至少10秒
        if (System.currentTimeMillis() - lastErrorTime <= 10 * 1000) {
            return;
        }
        //自定义的清空view的canvas的方法
        canvas.drawPaint(clearPaint);
        try {
            if (fft != null && renderer != null) {
                renderer.onRenderFft(canvas, fft, drawingRect);
            }
            lastErrorTime = 0L;
        } catch (Exception e) {
            lastErrorTime = System.currentTimeMillis();
            AudioVisualizerPlugin.getLog().e(TAG, "failed to render fft", e);
        }
    }

    /**
     * Posts one draw onto the loop's thread; it does nothing while the loop is stopped, because
     * frameHandler is then null.
     */
    protected void drawOnRenderThread() {
        Handler localHandler = frameHandler;
        if (localHandler != null) {
            localHandler.post(new Runnable() {
                @Override
                public void run() {
                    draw();
                }
            });
        }
    }

    @Nullable
    public Rect getDrawingRect() {
        return drawingRect;
    }

    public float getFps() {
        // Inverse of setFps: 1000 / 16.67 gives 60.
        return (float) (1000 / frameIntervalMs);
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    @Nullable
    public Renderer getRenderer() {
        return renderer;
    }

    @Nullable
    public Surface getSurface() {
        return surface;
    }

    @Nullable
    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    /**
     * The redraw is posted before stopLoop because stopLoop nulls frameHandler, after which
     * drawOnRenderThread would do nothing. That draw still runs, since stopLoop removes only frame
     * callbacks.
     */
    public void pause() {
        if (paused) {
            return;
        }
        paused = true;
        drawOnRenderThread();
        stopLoop();
    }

    public void resume() {
        if (!paused) {
            return;
        }
        // startLoop must run first so that frameHandler exists for the redraw request.
        paused = false;
        startLoop();
        drawOnRenderThread();
    }

    /**
     * A different id reconnects, including any id when nothing is connected, and null only
     * disconnects. disconnect clears currentSessionId first, so connect never takes its
     * same-session shortcut here.
     */
    public void setAudioSessionId(@Nullable Integer audioSessionId) {
        if (audioSessionId != null) {
            if (!audioSessionId.equals(currentSessionId)) {
                disconnect();
                connect(audioSessionId);
            }
        } else {
            disconnect();
        }
    }

    /**
     * Only right and bottom are set; left and top stay 0, so width and height become the rect's
     * size directly.
     */
    public void setDrawingRect(int width, int height) {
        drawingRect.right = width;
        drawingRect.bottom = height;
    }

    /**
     * Stores the array itself, and the loop later captures into that same array while a Visualizer
     * is enabled.
     */
    public void setFft(byte[] fft2) {
        fft = fft2;
        drawOnRenderThread();
    }

    public void setFps(float fps) {
        // Takes effect at the next reschedule and capture check; for example, 30 fps gives 33.33
        // ms.
        frameIntervalMs = 1000f / fps;
    }
    private int max;
    private int progress;

    public void setMax(int max) {
        this.max = max;
        drawOnRenderThread();
    }

    public void setProgress(int n) {
        progress = n;
        drawOnRenderThread();
    }

    public void setRenderer(@Nullable Renderer renderer) {
        this.renderer = renderer;
    }



    /**
     * The surface is stored right away, but clearing it runs on the shared thread, queued behind
     * any work already posted there. A failure to lock or post is logged and ignored.
     */
    public void setSurface(final Surface surface) {
        this.surface = surface;

        ensureHandlerThread();

        final Handler handler = new Handler(handlerThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Clear surface
                    Canvas canvas = surface.lockCanvas(null);
                    canvas.drawPaint(clearPaint);
                    surface.unlockCanvasAndPost(canvas);
                } catch (Throwable e) {
                    AudioVisualizerPlugin.getLog().e(TAG, "[setSurface] clear paint fail! ", e);
                }
            }
        });
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }
}
