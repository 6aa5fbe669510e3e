package dordara.wave.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.tencent.blackkey.component.logger.L;

/**
 * A view that shows an audio spectrum and a progress of max. It keeps the last FFT it got, either
 * given by setFft or captured from an audio session (setAudioSessionId) at the given fps, and on
 * each draw hands the canvas, that FFT and its bounds to its renderer. pause stops taking new
 * captures, resume takes them again, disconnect lets the session's capture go.
 */
public class VisualizerView extends View {
    private static final String TAG = "VisualizerView";

    @Nullable
    private Renderer renderer;
    @Nullable
    private byte[] fft;
    private float fps = 15f;
    private int progress;
    private int secondaryProgress;
    private int max = 100;

    @Nullable
    private Integer audioSessionId;
    @Nullable
    private Visualizer visualizer;
    private boolean paused;

    private final Rect bounds = new Rect();

    public VisualizerView(Context context) {
        super(context);
    }

    public VisualizerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VisualizerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Nullable
    public Renderer getRenderer() {
        return renderer;
    }

    /**
     * The renderer replaced is released.
     */
    public void setRenderer(@Nullable Renderer renderer) {
        if (this.renderer != null && this.renderer != renderer) {
            this.renderer.release();
        }
        this.renderer = renderer;
        invalidate();
    }

    /**
     * Captures per second asked of the audio session; applies to the next connection.
     */
    public void setFps(float fps) {
        this.fps = fps;
    }

    public void setFft(@Nullable byte[] fft) {
        this.fft = fft;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getSecondaryProgress() {
        return secondaryProgress;
    }

    public void setSecondaryProgress(int secondaryProgress) {
        this.secondaryProgress = secondaryProgress;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /**
     * Captures the FFT of this audio session; null lets the current one go.
     */
    public void setAudioSessionId(@Nullable Integer audioSessionId) {
        if (audioSessionId != null && audioSessionId.equals(this.audioSessionId) && visualizer != null) {
            return;
        }
        disconnect();
        this.audioSessionId = audioSessionId;
        if (!paused) {
            connect();
        }
    }

    public void pause() {
        paused = true;
        if (visualizer != null) {
            visualizer.setEnabled(false);
        }
    }

    public void resume() {
        paused = false;
        if (visualizer == null) {
            connect();
        } else {
            visualizer.setEnabled(true);
        }
    }

    public void disconnect() {
        if (visualizer != null) {
            visualizer.setEnabled(false);
            visualizer.release();
            visualizer = null;
        }
    }

    private void connect() {
        if (audioSessionId == null || visualizer != null) {
            return;
        }
        try {
            Visualizer v = new Visualizer(audioSessionId);
            v.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            // The rate is in milliHertz and may not pass the platform's maximum.
            int rate = Math.min((int) (fps * 1000), Visualizer.getMaxCaptureRate());
            v.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
                }

                @Override
                public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
                    setFft(fft);
                }
            }, rate, false, true);
            v.setEnabled(true);
            visualizer = v;
        } catch (RuntimeException e) {
            // No capture without the audio permission or for a session that is gone.
            L.e(TAG, e, "[connect] failed for session " + audioSessionId);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        disconnect();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (renderer == null || fft == null) {
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        renderer.render(canvas, fft, bounds);
    }
}
