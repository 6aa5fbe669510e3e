/*
 * Takes the video track from the MP4 with MediaExtractor and encodes a slice of a PCM file with a
 * MediaCodec AAC encoder. It writes both tracks into a MediaMuxer on "<path>.tmp", then renames
 * that file over the original. prepare must run first, because encodeAudio returns
 * ERROR_NOT_PREPARED without a path; prepare does not store width, height or frameRate. Any track
 * in the MP4 that is not the first video track is left out of the rewritten file. The codec that
 * encodeAudio creates stays in the encoder field until release stops and frees it.
 */
package com.tencent.qqmusicplayerprocess.video.codec

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer

/**
 * Adds a sound track to a video-only MP4: [prepare] names the MP4 and the sound's format, then
 * [encodeAudio] encodes 16-bit PCM from a file to AAC and writes the video track and the AAC track
 * into the MP4 again (through a temporary file next to it).
 */
class Mp4Encoder {
    /**
     * Progress counts PCM bytes fed to the encoder against the bytes planned. onComplete fires
     * only after the rename succeeds.
     */
    interface OnProgressListener {
        fun onProgressUpdate(progress: Int, max: Int)
        fun onComplete()
    }

    private var outputPath: String? = null
    private var channels = 2
    private var sampleRate = 44100
    private var bitrate = 128000
    private var encoder: MediaCodec? = null

    /** [width], [height] and [frameRate] are the video's, which the MP4 already holds. */
    fun prepare(outputPath: String, width: Int, height: Int, frameRate: Int, channels: Int, sampleRate: Int, bitrate: Int) {
        this.outputPath = outputPath
        // Kept at 1 or more, so the frame size and bytes per second stay above zero.
        this.channels = channels.coerceAtLeast(1)
        this.sampleRate = sampleRate
        // A zero or negative bitrate falls back to 128000.
        this.bitrate = if (bitrate > 0) bitrate else 128000
    }

    /**
     * Encodes [durationMs] of the PCM from [startMs] on and muxes it with the video: 0 when done,
     * [ERROR_NOT_PREPARED], [ERROR_NO_VIDEO] or [ERROR_ENCODE] otherwise.
     */
    fun encodeAudio(pcmPath: String, startMs: Int, durationMs: Int, listener: OnProgressListener?): Int {
        val videoPath = outputPath ?: return ERROR_NOT_PREPARED
        val tmp = File("$videoPath.tmp")
        val extractor = MediaExtractor()
        var muxer: MediaMuxer? = null
        try {
            extractor.setDataSource(videoPath)
            // Picks the first track whose MIME type starts with "video/".
            val videoTrack = (0 until extractor.trackCount).firstOrNull {
                extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("video/") == true
            } ?: return ERROR_NO_VIDEO
            extractor.selectTrack(videoTrack)

            // 16-bit samples use 2 bytes per channel. For example, 2 channels at 44100 Hz give 4
            // bytes per frame and 176400 bytes per second.
            val frameBytes = channels * 2L
            val bytesPerSec = sampleRate.toLong() * frameBytes
            val pcm = File(pcmPath)
            // Whole frames are counted before bytes, so skip stays on a frame boundary. Example:
            // startMs 1500 gives 66150 frames, which is 264600 bytes.
            val skip = startMs.toLong() * sampleRate / 1000 * frameBytes
            // The smaller of the bytes left after skip and the bytes in durationMs, never
            // negative. A start past the end of the file gives 0.
            val total = minOf(pcm.length() - skip, durationMs.toLong() * sampleRate / 1000 * frameBytes).coerceAtLeast(0L)

            val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels).apply {
                setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
                setInteger(MediaFormat.KEY_BIT_RATE, bitrate)
            }
            // Stored in the field before configure, so release() can reach it even if configure or
            // start throws.
            val codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC).also { encoder = it }
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            codec.start()

            val mux = MediaMuxer(tmp.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            // Assigned here so the finally block can release the muxer when a later step throws.
            muxer = mux
            val muxerVideoTrack = mux.addTrack(extractor.getTrackFormat(videoTrack))
            var muxerAudioTrack = -1
            // Holds encoded frames that come out before the output format is known; the muxer
            // takes samples only after addTrack and start.
            val pendingAudio = ArrayList<Pair<ByteBuffer, MediaCodec.BufferInfo>>()

            FileInputStream(pcm).use { input ->
                input.skip(skip)
                var read = 0L
                var inputDone = false
                var outputDone = false
                val info = MediaCodec.BufferInfo()
                val chunk = ByteArray(8192)
                // Each pass feeds one input buffer when one is free and drains one output, until
                // the encoder flags end of stream.
                while (!outputDone) {
                    if (!inputDone) {
                        val index = codec.dequeueInputBuffer(TIMEOUT_US)
                        if (index >= 0) {
                            val buffer = codec.getInputBuffer(index)!!
                            buffer.clear()
                            // Bounded by the buffer's room, the 8 KB chunk and the bytes still
                            // planned. At 0 the stream is ended below.
                            val want = minOf(buffer.remaining().toLong(), chunk.size.toLong(), total - read).toInt()
                            val n = if (want > 0) input.read(chunk, 0, want) else -1
                            // Time comes from bytes fed; for example, 176400 bytes at 176400 bytes
                            // per second gives 1000000 µs. The divisor is at least 1 when
                            // sampleRate is 0.
                            val ptsUs = read * 1_000_000 / bytesPerSec.coerceAtLeast(1)
                            // Covers both nothing left to send and the file ending before total.
                            if (n <= 0) {
                                codec.queueInputBuffer(index, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                                inputDone = true
                            } else {
                                buffer.put(chunk, 0, n)
                                codec.queueInputBuffer(index, 0, n, ptsUs, 0)
                                read += n
                                // max is never below 1.
                                listener?.onProgressUpdate(read.toInt(), total.toInt().coerceAtLeast(1))
                            }
                        }
                    }
                    val out = codec.dequeueOutputBuffer(info, TIMEOUT_US)
                    if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // The muxer starts only once both tracks are added. Frames held before
                        // this point are then written in arrival order.
                        muxerAudioTrack = mux.addTrack(codec.outputFormat)
                        mux.start()
                        pendingAudio.forEach { (data, i) -> mux.writeSampleData(muxerAudioTrack, data, i) }
                        pendingAudio.clear()
                    } else if (out >= 0) {
                        val data = codec.getOutputBuffer(out)!!
                        // Empty buffers and codec-config buffers are skipped, since the muxer
                        // takes the codec setup from the output format added above.
                        if (info.size > 0 && info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0) {
                            data.position(info.offset)
                            data.limit(info.offset + info.size)
                            if (muxerAudioTrack >= 0) {
                                mux.writeSampleData(muxerAudioTrack, data, info)
                            } else {
                                // Copied because the output buffer goes back to the codec at
                                // releaseOutputBuffer and is reused.
                                val copy = ByteBuffer.allocate(info.size).put(data).also { it.flip() }
                                val i = MediaCodec.BufferInfo().also { it.set(0, info.size, info.presentationTimeUs, info.flags) }
                                pendingAudio += copy to i
                            }
                        }
                        codec.releaseOutputBuffer(out, false)
                        outputDone = info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
                    }
                }
            }
            // With no format change there is no audio track, and the muxer was never started.
            if (muxerAudioTrack < 0) return ERROR_ENCODE

            // The video samples as they are.
            val sample = ByteBuffer.allocate(1 shl 20)
            // One BufferInfo is reused for every video sample.
            val info = MediaCodec.BufferInfo()
            while (true) {
                // A negative size marks the end of the selected track.
                val size = extractor.readSampleData(sample, 0)
                if (size < 0) break
                info.set(0, size, extractor.sampleTime, extractor.sampleFlags)
                mux.writeSampleData(muxerVideoTrack, sample, info)
                extractor.advance()
            }
            mux.stop()
            mux.release()
            // Cleared so the finally block does not release the muxer a second time.
            muxer = null
            // On failure the original MP4 is left as it was, and finally deletes the temporary
            // file.
            if (!tmp.renameTo(File(videoPath))) return ERROR_ENCODE
            listener?.onComplete()
            return 0
        } catch (e: Exception) {
            // Every exception maps to ERROR_ENCODE, and its cause is not kept.
            return ERROR_ENCODE
        } finally {
            extractor.release()
            try {
                muxer?.release()
            } catch (ignored: Exception) {
            }
            // Runs in every outcome; after a successful rename no file is left at this path.
            tmp.delete()
        }
    }

    /**
     * stop can throw on a codec that never started; release runs anyway. The field is cleared, so
     * a second call does nothing.
     */
    fun release() {
        encoder?.let {
            try {
                it.stop()
            } catch (ignored: Exception) {
            }
            it.release()
        }
        encoder = null
    }

    companion object {
        const val ERROR_NOT_PREPARED = -1
        const val ERROR_NO_VIDEO = -2
        const val ERROR_ENCODE = -3
        /**
         * Each dequeue waits up to 10 ms.
         */
        private const val TIMEOUT_US = 10_000L
    }
}
