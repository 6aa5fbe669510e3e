package com.tencent.blackkey.frontend.utils.recorder

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.View
import com.tencent.blackkey.component.logging.Logger
import java.io.File
import java.util.concurrent.CountDownLatch

/**
 * Turns a view into video frames for [ViewRecorder]: on its own thread it draws [config]'s number
 * of frames (duration times frame rate) into the surface the callback hands out, each one the
 * frame of [videoFile] at that time (from the start position) with the view drawn over it, or the
 * view alone without a video. The view is asked to update itself for each frame
 * ([Callback.renderViewFrame]) and is drawn on the main thread.
 */
class ViewFrameExtractor(
    private val view: () -> View,
    private val videoFile: File?,
    private val config: FrameConfig,
    private val callback: Callback
) {
    /** The frames to make: their size, the encoder's bitrate, frames a second and what part of the video. */
    data class FrameConfig(
        val width: Int,
        val height: Int,
        val bitrate: Int,
        val frameRate: Int,
        val durationUs: Long,
        val startPositionUs: Long
    )

    interface Callback {
        fun onStarted()
        fun getSurface(config: FrameConfig): Surface
        fun renderViewFrame(view: View, frameIndex: Int, presentationTimeUs: Long, totalFrames: Int)
        fun onEnd()
        fun onError(e: Throwable)
    }

    @Volatile
    private var running = false

    private val mainHandler = Handler(Looper.getMainLooper())

    fun start() {
        running = true
        Thread(::extract, TAG).start()
    }

    /** Stops making frames; neither onEnd nor onError follows. */
    fun stop() {
        running = false
    }

    private fun extract() {
        try {
            var frameConfig = config
            val retriever = videoFile?.let { file ->
                videoFrameRate(file).takeIf { it > 0 }?.let { frameConfig = frameConfig.copy(frameRate = it) }
                MediaMetadataRetriever().apply { setDataSource(file.absolutePath) }
            }
            val surface = try {
                callback.getSurface(frameConfig)
            } catch (e: Throwable) {
                retriever?.release()
                throw e
            }
            val renderer = SurfaceRenderer(surface, frameConfig, retriever)
            callback.onStarted()
            val totalFrames = (frameConfig.durationUs * frameConfig.frameRate / 1_000_000L).toInt()
            try {
                for (index in 0 until totalFrames) {
                    if (!running) return
                    drawFrame(renderer, frameConfig, index, index * 1_000_000L / frameConfig.frameRate, totalFrames)
                }
            } finally {
                renderer.onDestroy()
            }
            if (running) callback.onEnd()
        } catch (e: Exception) {
            Logger.e(TAG, e, "extract failed")
            if (running) callback.onError(e)
        }
    }

    /** Updates and draws the view for one frame on the main thread, and waits for it. */
    private fun drawFrame(renderer: IViewRenderer, frameConfig: FrameConfig, index: Int, ptsUs: Long, totalFrames: Int) {
        val done = CountDownLatch(1)
        var error: Throwable? = null
        mainHandler.post {
            try {
                val v = view()
                callback.renderViewFrame(v, index, ptsUs, totalFrames)
                val canvas = renderer.onDrawViewBegin(ptsUs)
                if (v.width > 0 && v.height > 0) {
                    canvas.scale(frameConfig.width.toFloat() / v.width, frameConfig.height.toFloat() / v.height)
                }
                v.draw(canvas)
                renderer.onDrawViewEnd()
            } catch (e: Throwable) {
                error = e
            } finally {
                done.countDown()
            }
        }
        done.await()
        error?.let { throw RuntimeException("failed to draw frame $index", it) }
    }

    /** The frames per second of [file]'s first video track; 0 when it does not say. */
    private fun videoFrameRate(file: File): Int {
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(file.absolutePath)
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                if (format.getString(MediaFormat.KEY_MIME)?.startsWith("video/") == true &&
                    format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    return format.getInteger(MediaFormat.KEY_FRAME_RATE)
                }
            }
            return 0
        } finally {
            extractor.release()
        }
    }

    /** Draws into [surface]: the video's frame (or black) first, then whatever the view draws. */
    private class SurfaceRenderer(
        private val surface: Surface,
        private val frameConfig: FrameConfig,
        private val retriever: MediaMetadataRetriever?
    ) : IViewRenderer {
        private var canvas: Canvas? = null
        private val frameRect = Rect(0, 0, frameConfig.width, frameConfig.height)

        override fun onDrawViewBegin(ptsMicroSeconds: Long): Canvas {
            val canvas = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) surface.lockHardwareCanvas() else surface.lockCanvas(null)
            canvas.drawColor(Color.BLACK)
            retriever?.getFrameAtTime(frameConfig.startPositionUs + ptsMicroSeconds, MediaMetadataRetriever.OPTION_CLOSEST)?.let {
                canvas.drawBitmap(it, null, frameRect, null)
                it.recycle()
            }
            canvas.save()
            this.canvas = canvas
            return canvas
        }

        override fun onDrawViewEnd() {
            canvas?.let {
                it.restore()
                surface.unlockCanvasAndPost(it)
            }
            canvas = null
        }

        override fun onDestroy() {
            retriever?.release()
        }
    }

    companion object {
        private const val TAG = "ViewFrameExtractor"
    }
}
