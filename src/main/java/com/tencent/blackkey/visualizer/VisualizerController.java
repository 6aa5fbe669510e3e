/*
 * Draws audio spectrum frames onto a Surface shared with Flutter, using FFT data from a single
 * static Visualizer tied to one audio session. connect creates or reuses the Visualizer on a
 * TaskRunner task, then starts a self-reposting loop on a shared HandlerThread. The loop fetches
 * FFT bytes at most once per frame interval and calls drawFrame, which locks the surface, renders
 * through the Renderer and posts the frame. pause and resume stop and restart the loop, and
 * markCleared makes render wipe the canvas until the next connect. release stops the loop and
 * frees the surface, texture and texture entry.
 */
package com.tencent.blackkey.visualizer;

import android.graphics.Canvas;
import android.graphics.Color;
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

import com.tencent.blackkey.migration.TaskRunner;
import com.tencent.blackkey.visualizer2.AudioVisualizerPlugin;

import io.flutter.view.TextureRegistry;

/**
 * {@link TextureRegistry.SurfaceTextureEntry} controlled and maintained by this class
 */
public class VisualizerController {

    // rendering is skipped for 10s after a render error
    private static final long FALLBACK_PERIOD = 10 * 1000L;

    /**
     * Shared by every controller and created on first use by ensureHandlerThread; all drawing runs
     * on its looper.
     */
    private static HandlerThread handlerThread = null;

    private Renderer renderer;

    private Surface surface;

    private TextureRegistry.SurfaceTextureEntry textureEntry;

    private SurfaceTexture surfaceTexture;

    private int width;

    private int height;

    /**
     * FFT buffer sized from the visualizer's capture size on the first fetch and reused after
     * that; render draws nothing from the Renderer while it is null.
     */
    private byte[] fftBytes;

    /**
     * Bounds handed to the Renderer. Only right and bottom are set, by setSize, so the rect spans
     * (0,0) to (width,height).
     */
    private final Rect clipRect = new Rect();

    /**
     * Static, so all controllers read one Visualizer; refreshVisualizer reuses it while
     * lastSessionId matches.
     */
    private static Visualizer visualizer;

    private static Integer lastSessionId;

    /**
     * About 16.67 ms, i.e. 60 frames per second. It is both the repost delay of the loop and the
     * minimum gap between FFT fetches.
     */
    private double frameIntervalMs = (1000f / 60);

    private boolean paused = false;

    /**
     * Time of the last Renderer failure. render skips drawing within FALLBACK_PERIOD of it; 0
     * means no recent error.
     */
    private long lastErrorTime = 0;

    /**
     * Last getFft return code, kept so an error is logged only when the code changes.
     */
    private int lastFftStatus = Visualizer.SUCCESS;

    /**
     * While true, render wipes the canvas instead of drawing; connect's task resets it.
     */
    private boolean cleared = false;

    private final Paint clearPaint = new Paint();

    public VisualizerController() {
        // CLEAR mode makes drawPaint erase every pixel to transparent.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Remove system visualizer
     */
    public static void releaseVisualizer() {
        if (null != visualizer) {
            try {
                visualizer.setEnabled(false);
                visualizer.release();
            } catch (Throwable e) {
                AudioVisualizerPlugin.getLogger().e("VisualizerController", "[destroyCurrentVisualizer] failed to release dordara.wave.visualizer", e);
            }
        }
        // Nulled even if release threw, so the next refresh builds a new instance.
        visualizer = null;
    }

    private static void ensureHandlerThread() {
        if (null == handlerThread) {
            handlerThread = new HandlerThread("audio-visualizer");
            handlerThread.start();
        }
    }

    /**
     * Non-null only while the update loop runs. startUpdates and stopUpdates use it as the running
     * flag.
     */
    private Handler handler = null;

    private final Runnable updateRunnable = new Runnable() {

        // Time of the last FFT fetch; 0 means none yet.
        private long lastRenderTime = 0L;

        @Override
        public void run() {
            long currentTime = SystemClock.uptimeMillis();
            if (!paused && handler != null) {
                long lastTime = lastRenderTime;
                // Time left before the next fetch is due. For example, with a 16.67 ms interval
                // and 10 ms since the last fetch, delay rounds to 7, so only drawFrame runs and
                // the old FFT bytes are drawn again.
                long delay = Math.round(frameIntervalMs - (SystemClock.uptimeMillis() - lastTime));
                Visualizer visualizer = VisualizerController.visualizer;
                try {
                    if (null == visualizer || !visualizer.getEnabled()) {
                        // 当 visualizer 失活时, 立马进行一次渲染
                        drawFrame();
                    } else {
                        // A lastTime of 0 forces a fetch on the first run, whatever delay is.
                        if (lastTime != 0L && delay > 0) {
                            // 不足帧时间间隔, 只进行渲染
                            drawFrame();
                        } else {
                            // 超过帧时间间隔, 获取频谱并进行渲染
                            if (null == fftBytes) {
                                fftBytes = new byte[visualizer.getCaptureSize()];
                            }
                            int ret = visualizer.getFft(fftBytes);
                            if (Visualizer.SUCCESS != ret) {
                                if (ret != lastFftStatus) { // avoid flooding logs
                                    AudioVisualizerPlugin.getLogger().e("VisualizerController", "failed to get fft: " + ret);
                                }
                            }
                            // Stored even on success, so a later failure is logged again.
                            lastFftStatus = ret;
                            drawFrame();
                            // Uses the time taken at the start of the run, not after drawing.
                            lastRenderTime = currentTime;
                        }
                    }
                } catch (Throwable e) {
                    AudioVisualizerPlugin.getLogger().e("VisualizerController", "failed to get fft", e);
                }
                // Read once, because stopUpdates may null the handler meanwhile; a null handler
                // ends the loop.
                Handler currentHandler = VisualizerController.this.handler;
                if (null != currentHandler) {
                    currentHandler.postDelayed(this, (long) frameIntervalMs);
                }
            }
        }
    };

    private void startUpdates() {
        ensureHandlerThread();
        if (null == handler) {
            handler = new Handler(handlerThread.getLooper());
            // Drops anything already queued before posting one loop run. The null check keeps a
            // second call from starting a second loop.
            handler.removeCallbacksAndMessages(null);
            handler.post(updateRunnable);
        }
    }

    private void stopUpdates() {
        if (null == handler) {
            return;
        }
        // Removes only the loop runnable; one-off draws already posted by postDraw still run.
        handler.removeCallbacks(updateRunnable);
        handler = null;
    }

    /**
     * Mark visualization to be cleared
     */
    public void markCleared() {
        cleared = true;
    }

    protected void drawFrame() {
        try {
            if (null != surface && surface.isValid()) {
                Canvas canvas = surface.lockCanvas(null);
                render(canvas);
                // surface might be released
                if (null != surface && surface.isValid()) {
                    surface.unlockCanvasAndPost(canvas);
                }
            }
        } catch (Throwable e) {
            AudioVisualizerPlugin.getLogger().e("VisualizerController", "[draw]", e);
        }
    }

    protected void postDraw() {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    drawFrame();
                }
            });
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void pause() {
        if (paused) {
            return;
        }
        paused = true;
        // The draw is queued while the handler still exists, so one more frame is rendered after
        // pausing.
        postDraw();
        stopUpdates();
    }

    public void resume() {
        if (!paused) {
            return;
        }
        paused = false;
        startUpdates();
        // startUpdates posts the loop first, then one extra draw is queued behind it.
        postDraw();
    }

    /**
     * Refresh the currently active visualizer instance, reuse the old one if possible.
     */
    public static void refreshVisualizer(int sessionId) {
        // lastSessionId is an Integer, so comparing it with the int unboxes it and compares
        // values. The instance is reused only for the same session while it is still enabled.
        if (null != lastSessionId
                && lastSessionId == sessionId
                && null != visualizer
                && visualizer.getEnabled()) {
            return;
        }
        // ensure that we have no any active one for sure
        releaseVisualizer();
        Visualizer v = null;
        try {
            v = new Visualizer(sessionId);
            //noinspection ConstantConditions
            v.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            v.setScalingMode(Visualizer.SCALING_MODE_NORMALIZED);
            v.setEnabled(true);
        } catch (Throwable e) {
            AudioVisualizerPlugin.getLogger().e("VisualizerController", "[refreshCurrentVisualizer] failed to create dordara.wave.visualizer", e);
        }
        // If the constructor threw, visualizer stays null after releaseVisualizer, and the loop
        // keeps drawing without fresh FFT data.
        if (null != v) {
            visualizer = v;
            lastSessionId = sessionId;
        }
    }

    public void connectSession(Integer sessionId) {
        // The flag is set before connecting, so frames are wiped until connect's task resets it; a
        // null session only clears.
        markCleared();
        if (null != sessionId) {
            connect(sessionId);
        }
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        clipRect.right = width;
        clipRect.bottom = height;
    }

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        ensureHandlerThread();
        // A fresh Handler is used because this.handler is null whenever the loop is stopped. The
        // clear still runs on the shared thread, ordered with the loop's draws. It uses the
        // surface passed in, not the field.
        new Handler(handlerThread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Canvas canvas = surface.lockCanvas(null);
                    canvas.drawPaint(clearPaint);
                    surface.unlockCanvasAndPost(canvas);
                } catch (Throwable e) {
                    AudioVisualizerPlugin.getLogger().e("VisualizerController", "[setSurface] clear paint fail! ", e);
                }
            }
        });
    }

    public void setTextureEntry(TextureRegistry.SurfaceTextureEntry textureEntry) {
        this.textureEntry = textureEntry;
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }

    public void connect(final int sessionId) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    refreshVisualizer(sessionId);
                    // cleared is reset only after the refresh. If the controller is paused, the
                    // loop is left for resume to start.
                    cleared = false;
                    if (!paused) {
                        startUpdates();
                    }
                } catch (RuntimeException e) {
                    AudioVisualizerPlugin.getLogger().e("VisualizerController", "[connect] failed to create dordara.wave.visualizer", e);
                    // On a runtime failure the loop is stopped and cleared stays as it was.
                    stopUpdates();
                }
            }
        });
    }

    public void release() {
        stopUpdates();
        if (null != surface) {
            // The surface field is not nulled, but drawFrame checks isValid before locking, so
            // later frames on a released surface are skipped.
            surface.release();
        }
        if (null != surfaceTexture) {
            surfaceTexture.release();
        }
        if (null != textureEntry) {
            textureEntry.release();
        }
    }

    protected void render(Canvas canvas) {
        if (cleared) {
            // This check comes before the error back-off, so a cleared view is wiped even during
            // back-off.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            return;
        }
        // With an error at time t, each frame before t+10000 ms returns here and the canvas is
        // posted without drawing.
        if (System.currentTimeMillis() - lastErrorTime <= FALLBACK_PERIOD) {
            return;
        }
        canvas.drawPaint(clearPaint);
        try {
            if (fftBytes != null && renderer != null) {
                renderer.draw(canvas, fftBytes, clipRect);
            }
            // Success ends the back-off. A missing buffer or renderer also counts as success and
            // leaves the canvas cleared.
            lastErrorTime = 0;
        } catch (Exception e) {
            lastErrorTime = System.currentTimeMillis();
            AudioVisualizerPlugin.getLogger().e("VisualizerController", "failed to render fft", e);
        }
    }

}
