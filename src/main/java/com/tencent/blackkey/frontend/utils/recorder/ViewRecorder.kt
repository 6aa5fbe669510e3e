/*
 * Records what a View draws into an H.264 MP4 and can then add an audio track to it. start builds
 * a ViewFrameExtractor whose callbacks get a Surface to draw into. That Surface is either one the
 * caller passes in, or the input surface of a MediaCodec encoder created on its own HandlerThread.
 * The encoder's output goes to a MediaMuxer, which is made when the encoder first reports its
 * output format. At end of stream the muxer is released and, if the recording is still running,
 * the audio file is decoded to PCM and written into the same output file. The volatile running
 * flag decides whether end of stream finishes the recording or drops it. encoderLock guards
 * surfaceEncoder, which is shared by the extractor's end callback, stop and the encoder thread.
 */
package com.tencent.blackkey.frontend.utils.recorder

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.view.Surface
import android.view.View
import com.tencent.blackkey.common.utils.FileUtils
import com.tencent.blackkey.common.utils.IoUtils
import com.tencent.blackkey.component.logging.Logger
import com.tencent.qqmusic.mediaplayer.AudioInformation
import com.tencent.qqmusic.mediaplayer.DecoderFactory
import com.tencent.qqmusic.mediaplayer.codec.NativeDecoder
import com.tencent.qqmusicplayerprocess.video.codec.Mp4Encoder
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch

/**
 * mView is a supplier handed to the extractor unchanged. The result is written to mSaveFile's path
 * with ".mp4" appended, and the temporary PCM file goes into mSaveFile's parent directory.
 */
class ViewRecorder(
    private val mView: () -> View,
    private val mWidth: Int,
    private val mHeight: Int,
    private val mVideoFile: File? = null,
    private val mAudioFile: File? = null,
    private val mSaveFile: File,
    private val mDurationSecond: Int = 10,  // default ten second
    private var mFrameRate: Int = 30        // default 30fps
) {
    private val TAG = "ViewRecorder"

    /**
     * Share of the 0–100 progress range kept for audio muxing: frame rendering fills the first 87
     * points and insertAudio the last 13.
     */
    private val insertAudioProgressRatio = 0.13f

    private val fileExtension = ".mp4"

    private val outputFormat = MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4

    private val outputFile = File(mSaveFile.absolutePath + fileExtension)

    /**
     * onRenderFrame and frame progress arrive on whichever thread the extractor calls back on.
     * onSucceed, audio progress and most onError calls arrive on the encoder thread.
     */
    interface Callback {
        fun onRenderFrame(view: View, frame: Int, frameTimeUs: Long, totalFrames: Int)
        fun onError(error: Throwable)
        fun onProgress(percentage: Int)
        fun onSucceed(file: File)
        fun onCancelled()
    }

    /**
     * Volatile because the caller's thread writes it while the encoder thread and insertAudio's
     * wait loop read it.
     */
    @Volatile
    private var running = false

    private var frameExtractor: ViewFrameExtractor? = null

    private var surfaceEncoder: MediaCodec? = null

    private var inputSurface: Surface? = null
    private var encoderThread: HandlerThread? = null
    private val encoderLock = Any()
    private var muxer: MediaMuxer? = null
    /**
     * Stays -1 until prepareMuxer adds the single video track.
     */
    private var muxerTrackIndex = -1
    private var startPositionUs = 0L
    private var renderedFrames = 0
    /**
     * Stays 0 until getSurface records the extractor's frame rate, and finishRecording treats 0 as
     * a failure.
     */
    private var outputFrameRate = 0

    var callback: Callback? = null

    /**
     * frameExtractor is set here and never cleared, so each instance can be started only once; a
     * second call, even after stop, throws.
     */
    fun start(startPositionUs: Long, outputSurface: Surface? = null) {
        Logger.i(TAG, "started. startPositionUs: $startPositionUs, has outputSurface: ${outputSurface != null}")
        if (frameExtractor != null) throw IllegalStateException("already running")

        renderedFrames = 0
        outputFrameRate = 0
        this.startPositionUs = startPositionUs

        // For example, 720x1280 at 30 fps gives 720*32*1280*30/100 = 8,847,360 bits per second.
        val bitrate = mWidth * 32 * mHeight * mFrameRate / 100

        // With no source video and no caller surface, the encoder is made now. If that fails,
        // surfaceEncoder stays null and start returns before creating an extractor, so running
        // stays false.
        if (mVideoFile == null && outputSurface == null) {
            Logger.i(TAG, "no video. prepare encoder in calling thread")
            prepareEncoder(bitrate, mFrameRate)
            if (surfaceEncoder == null) return
        }

        val frameExtractCallback = object : ViewFrameExtractor.Callback {
            override fun onStarted() {
                // Starts the encoder once the extractor starts; with a caller surface there is no
                // encoder, so this does nothing.
                surfaceEncoder?.start()
            }

            override fun getSurface(config: ViewFrameExtractor.FrameConfig): Surface {
                outputFrameRate = config.frameRate
                // Uses, in order, the encoder surface already prepared, then the caller's surface,
                // and otherwise builds an encoder from the extractor's config. With a caller
                // surface no muxer is made and finishRecording never runs.
                return inputSurface ?: if (outputSurface != null) {
                    outputSurface
                } else {
                    prepareEncoder(config.bitrate, config.frameRate)
                    inputSurface!!
                }
            }

            override fun renderViewFrame(view: View, frameIndex: Int, presentationTimeUs: Long, totalFrames: Int) {
                ++renderedFrames
                callback?.onRenderFrame(view, frameIndex, presentationTimeUs, totalFrames)

                // Example: frameIndex 149 of 300 gives 50 * 0.87 = 43.5, which rounds to 44; the
                // last frame reaches 87.
                callback?.onProgress(Math.round(((frameIndex + 1) * 100.0f / totalFrames) * (1.0f - insertAudioProgressRatio)))
            }

            override fun onEnd() {
                // Whichever of onEnd, stop or failEncoding takes the lock first signals end of
                // input and clears the field, so the signal is sent at most once. The encoder then
                // delivers its end-of-stream buffer on the encoder thread.
                synchronized(encoderLock) {
                    surfaceEncoder?.signalEndOfInputStream()
                    surfaceEncoder = null
                }
            }

            override fun onError(e: Throwable) {
                Logger.e(TAG, e, "got error from frameExtractor", *emptyArray<Any>())
                callback?.onError(e)
            }
        }

        frameExtractor = ViewFrameExtractor(
                mView,
                mVideoFile,
                ViewFrameExtractor.FrameConfig(
                        mWidth,
                        mHeight,
                        bitrate,
                        mFrameRate,
                        mDurationSecond * 1000000L,
                        startPositionUs
                ),
                frameExtractCallback
        ).apply { start() }

        running = true
    }

    fun stop() {
        frameExtractor?.stop()
        // running is still true only if finishRecording has not run, so a cancelled recording
        // loses its partial output. It is cleared before the end of stream, which then finishes nothing.
        val cancelled = running
        running = false
        synchronized(encoderLock) {
            surfaceEncoder?.signalEndOfInputStream()
            surfaceEncoder = null
        }
        if (cancelled) {
            // do clean up only when still running
            outputFile.delete()
        }

        // Called on every stop, even after a finished recording. release clears the callback
        // first, so it notifies no one.
        this.callback?.onCancelled()
    }

    fun release() {
        this.callback = null
        stop()
    }

    /**
     * Blocks the caller until the HandlerThread has run createSurfaceEncoder, so the codec is
     * created on that thread. On failure the thread quits, stop runs (sending onCancelled), then
     * onError is sent. The latch is counted down either way, so await returns.
     */
    private fun prepareEncoder(bitrate: Int, frameRate: Int) {
        Logger.i(TAG, "prepareEncoder enter. bitrate: $bitrate, frameRate: $frameRate")

        val atomicBoolean = CountDownLatch(1)

        encoderThread = HandlerThread("SurfaceEncoder").apply {
            start()
            Handler(looper).post {
                try {
                    createSurfaceEncoder(bitrate, frameRate)
                } catch (e: Exception) {
                    Logger.e(TAG, e, "prepareEncoder failed")
                    quitSafely()
                    this@ViewRecorder.stop()
                    callback?.onError(e)
                }

                atomicBoolean.countDown()
            }
        }

        Logger.i(TAG, "prepareEncoder done")
        atomicBoolean.await()
    }

    private fun createSurfaceEncoder(bitrate: Int, frameRate: Int) {
        // encoder
        val encoderFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, mWidth, mHeight).apply {
            setInteger(MediaFormat.KEY_BIT_RATE, bitrate)
            setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
            // Asks for one key frame per second of video.
            setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
            setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
        }

        // Tries the encoder named by the codec list for this exact format first, then falls back
        // to the default AVC encoder. If both fail, the exception goes to prepareEncoder's catch.
        val encoder: MediaCodec = try {
            val codecList = MediaCodecList(MediaCodecList.REGULAR_CODECS)
            val mimeTypes = codecList.findEncoderForFormat(encoderFormat)
            if (TextUtils.isEmpty(mimeTypes)) {
                throw IllegalArgumentException("can't find supported encoder for format: $encoderFormat")
            }
            MediaCodec.createByCodecName(mimeTypes)
        } catch (e: Exception) {
            Logger.e(TAG, e, "failed to create encoder. try again.", *emptyArray<Any>())
            try {
                MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC)
            } catch (e: Exception) {
                Logger.e(TAG, e, "failed to create encoder")
                throw RuntimeException("没有对应的编码器")
            }
        }

        // configure must come before createInputSurface. On failure the codec is released before
        // rethrowing, so it is not left open.
        try {
            encoder.configure(encoderFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            inputSurface = encoder.createInputSurface()
        } catch (e: Exception) {
            encoder.release()
            throw e
        }

        // One BufferInfo is reused and overwritten for each output buffer.
        val encoderBufferInfo = MediaCodec.BufferInfo()

        // callback on thread of HandlerThread
        encoder.setCallback(object : MediaCodec.Callback() {
            override fun onOutputBufferAvailable(codec: MediaCodec, index: Int, info: MediaCodec.BufferInfo) {
                try {
                    encoderBufferInfo.set(info.offset, info.size, info.presentationTimeUs, info.flags)
                    val outputBuffer = codec.getOutputBuffer(index)!!
                    // End of stream: the codec is stopped and released here. finishRecording then
                    // runs on this thread, and quitSafely from releaseResources lets this message
                    // complete first.
                    if (encoderBufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                        Logger.i(TAG, "encoder output EOF")

                        codec.releaseOutputBuffer(index, false)
                        codec.stop()
                        codec.release()
                        // the muxer has to be finished before the audio is added to its file
                        releaseResources()
                        if (running) finishRecording(renderedFrames, outputFrameRate)
                    } else {
                        // Positioning to the offset makes the muxer read from where the encoder
                        // wrote. muxer is expected to exist because the format change is reported
                        // before the first data buffer.
                        outputBuffer.position(encoderBufferInfo.offset)
                        muxer!!.writeSampleData(muxerTrackIndex, outputBuffer, encoderBufferInfo)
                        codec.releaseOutputBuffer(index, false)
                    }
                } catch (e: Exception) {
                    Logger.e(TAG, e, "encoder error")
                    failEncoding(codec, e)
                }
            }

            override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {
                Logger.i(TAG, "encoder format changed: $format")
                // Only the first format change creates the muxer; later ones find it already set
                // and are ignored.
                prepareMuxer(format)
            }

            override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
                // normal shouldn't be called
            }

            override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) {
                Logger.e(TAG, e, "encoder error")
                failEncoding(codec, e)
            }
        })

        surfaceEncoder = encoder
    }

    /**
     * Zero frames or an unset frame rate counts as a failure. Without an audio file, insertAudio
     * returns at once and the video-only file is reported through onSucceed. The finally clears
     * running, so a later stop keeps the file.
     */
    private fun finishRecording(renderedFrames: Int, outputFrameRate: Int) {
        try {
            if (renderedFrames == 0 || outputFrameRate == 0) {
                throw IllegalStateException("no frames or frameRate not set")
            }

            insertAudio(renderedFrames, outputFrameRate)

            if (running) callback?.onSucceed(outputFile)
        } catch (e: Exception) {
            // After a stop the caller already had onCancelled; audio left unfinished is no error.
            if (running) callback?.onError(e)
        } finally {
            running = false
        }
    }

    /**
     * Any error from releasing the muxer is swallowed, including when it was never created, so the
     * thread still quits.
     */
    private fun releaseResources() {
        inputSurface?.release()
        try {
            muxer!!.release()
        } catch (ignored: Exception) {
        }

        encoderThread?.quitSafely()
    }

    /**
     * Stops the extractor and clears surfaceEncoder under the lock, so no later end-of-stream
     * signal reaches a released codec. Only the first failure while running reports onError.
     */
    private fun failEncoding(codec: MediaCodec, e: Exception) {
        frameExtractor?.stop()
        synchronized(encoderLock) {
            surfaceEncoder = null
        }
        try {
            codec.release()
        } catch (ignored: Exception) {
        }
        releaseResources()
        if (running) {
            running = false
            callback?.onError(e)
        }
    }

    /**
     * Creates the parent directory if it is missing, and adds the track before start, as
     * MediaMuxer requires.
     */
    private fun prepareMuxer(format: MediaFormat) {
        if (muxer == null) {
            outputFile.parentFile?.let {
                FileUtils.ensureDirectory(it)
            }
            muxer = MediaMuxer(outputFile.absolutePath, outputFormat).apply {
                muxerTrackIndex = addTrack(format)
                start()
            }
        }
    }

    /**
     * Example: 300 frames at 30 fps give durationMS 10000, and a start of 2,500,000 µs gives
     * startPositionMS 2500.
     */
    private fun insertAudio(renderedFrames: Int, outputFrameRate: Int) {
        if (renderedFrames <= 0) return
        if (mAudioFile == null) {
            return
        }

        Logger.i(TAG, "insertAudio enter. frames: $renderedFrames, frameRate: $outputFrameRate")

        val startPositionMS = (startPositionUs / 1000).toInt()
        val durationMS = renderedFrames * 1000 / outputFrameRate

        // Null means no decoder or no audio information for the file.
        val pcmFileAndInformationPair = decodeAudioToFile(mAudioFile, startPositionMS, durationMS)
                ?: throw RuntimeException("音频解析失败")
        val pcmFile = pcmFileAndInformationPair.first
        val audioInformation = pcmFileAndInformationPair.second

        Logger.i(TAG, "insertAudio pcm file generated")

        val mp4Encoder = Mp4Encoder()

        try {
            mp4Encoder.prepare(outputFile.absolutePath, mWidth, mHeight, outputFrameRate, audioInformation.channels, audioInformation.sampleRate.toInt(), audioInformation.bitrate * 1000)

            // Starts at the current time and is reset on each progress update. The wait below
            // times out 2 s after the last update.
            var fuckTimeOutStartTime = System.currentTimeMillis()
            var completed = false

            Logger.i(TAG, "insertAudio start muxing")

            val result = mp4Encoder.encodeAudio(pcmFile.absolutePath, 0, durationMS, object : Mp4Encoder.OnProgressListener {
                override fun onProgressUpdate(progress: Int, max: Int) {
                    fuckTimeOutStartTime = System.currentTimeMillis()
                    // Example: progress 50 of max 100 gives 6.5 + 87 = 93.5, which rounds to 94;
                    // at max it reaches 100.
                    callback?.onProgress(Math.round(100.0f * progress * insertAudioProgressRatio / max + 100.0f * (1 - insertAudioProgressRatio)))

                }

                override fun onComplete() {
                    completed = true
                }
            }
            )

            if (result != 0) {
                throw RuntimeException("音频合成失败($result)")
            }

            // Polls every 100 ms until onComplete is called or stop clears running. After a stop
            // the loop ends without error, and finishRecording then skips onSucceed.
            while (running && !completed) {
                if (System.currentTimeMillis() - fuckTimeOutStartTime > 2000) {
                    throw RuntimeException("音频合成超时")
                }
                Thread.sleep(100)
            }

            Logger.i(TAG, "insertAudio muxing done")

        } finally {
            // The temporary PCM file and the muxing encoder are freed whether muxing succeeds,
            // fails or times out.
            pcmFile.delete()
            mp4Encoder.release()
        }
    }

    /**
     * Seeks to the start and appends decoded chunks of minBufferSize bytes to a temporary file
     * named by the current time in milliseconds. It stops when decodeData returns 0 or less, when
     * the decoder's time passes start + duration, or when running is cleared. The chunk that
     * crosses the end is dropped, and an empty file is still returned.
     */
    private fun decodeAudioToFile(file: File, startPositionMS: Int, durationMS: Int): Pair<File, AudioInformation>? {
        val nativeDecoder: NativeDecoder = DecoderFactory.createDecoder(file.absolutePath) ?: return null
        val info = nativeDecoder.audioInformation ?: run {
            nativeDecoder.release()
            return null
        }

        nativeDecoder.seekTo(startPositionMS)
        val dataBuffer = ByteBuffer.allocate(nativeDecoder.minBufferSize.toInt())
        // Any old file with the same name is deleted because the stream below opens in append
        // mode.
        val pcmFile = File(mSaveFile.parent, System.currentTimeMillis().toString()).apply { delete() }
        val pcmFileOutputStream = FileOutputStream(pcmFile, true)
        val outputFileChannel = pcmFileOutputStream.channel

        try {
            while (running) {
                var len: Int
                // decodeData fills the backing array directly. The buffer is reset first, then
                // position is set to len and flipped, so the write covers exactly bytes 0 to len.
                dataBuffer.limit(dataBuffer.capacity())
                dataBuffer.rewind()

                val decoded = nativeDecoder.decodeData(dataBuffer.remaining(), dataBuffer.array()).also { len = it }
                if (decoded > 0 && nativeDecoder.currentTime <= startPositionMS + durationMS) {
                    dataBuffer.position(len)
                    dataBuffer.flip()
                    outputFileChannel.write(dataBuffer)
                } else {
                    break
                }
            }
        } finally {
            IoUtils.closeQuietly(outputFileChannel)
            IoUtils.closeQuietly(pcmFileOutputStream)
            nativeDecoder.release()
        }
        return pcmFile to info
    }

    /**
     * Example: frame 45 at 30 fps gives 1000000 * 45 / 30 = 1,500,000 µs.
     */
    protected fun computePresentationTime(frameRate: Int, frameIndex: Int): Long {
        return 1000000L * frameIndex / frameRate
    }
}
