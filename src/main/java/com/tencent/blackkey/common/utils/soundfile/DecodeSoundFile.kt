package com.tencent.blackkey.common.utils.soundfile

import com.tencent.blackkey.common.utils.Event
import com.tencent.qqmusic.mediaplayer.codec.NativeDecoder
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 *
 * A concrete implementation of CheapSoundFile that parses and caches a
 * sequence of gains (intensities), decoupling the decoding of the
 * sound file from the generation of those values to higher layers.
 *
 *
 * When you call ReadFile() the sound file is decoded and one gain is
 * taken from every frame of samples, whose length is given by
 * microSecondsPerFrame. Every new gain is also published through [event].
 */
class DecodeSoundFile(
    private val microSecondsPerFrame: Float
) : CheapSoundFile() {
    /**
     * Callback that is notified when doing the waveform calculation progress.
     */
    interface IncrementalProgressListener {

        /**
         * Called for every new frame waveform calculated.
         *
         * @param frameGain   - The calculated gain.
         * @param frameIndex - The index of the frame calculated.
         */
        fun onNewFrame(frameGain: Int, frameIndex: Int)
    }

    private var frameCount: Int = 0
    private val MAX_FRAME_COUNT = 1024000
    private var frameGains = IntArray(0)

    /**
     * Returns the number of frames of this file.
     */
    override fun getNumFrames(): Int {
        return frameCount
    }

    val event = Event<IncrementalProgressListener>()


    private var mSampleRate: Int = 0

    private var mChannels: Int = 0

    private var mSamplesPerFrame: Int = 0

    override fun getSampleRate(): Int {
        return mSampleRate
    }

    override fun getChannels(): Int {
        return mChannels
    }

    override fun getSamplesPerFrame(): Int {
        return mSamplesPerFrame
    }

    override fun getFrameGains(): IntArray {
        return frameGains
    }

    init {
        // Zero or negative strip lengths are rejected at construction.
        if (this.microSecondsPerFrame <= 0.0f)
            throw IllegalArgumentException("invalid microSecondsPerStrip")
    }

    @Throws(IOException::class)
    override fun ReadFile(inputFile: File) {
        super.ReadFile(inputFile)
        val decoder = NativeDecoder()
        decoder.init(inputFile.absolutePath, false)
        val audioInformation = decoder.audioInformation
        val dataBuf = ByteArray(decoder.minBufferSize.toInt())
        var currentStrip = 0
        var sum = 0.0
        // This local shadows the field, so getFrameGains() returns the previous array until
        // decoding ends.
        val frameGains = ArrayList<Int>()
        var dataRead: Int
        var numSamplesNow = 0
        val shortBuf = ShortArray(dataBuf.size / 2)
        val channels = audioInformation.channels
        // For example, 44100 Hz with microSecondsPerFrame 20 gives round(44100 * 0.02) = 882
        // samples per strip.
        val samplesPerStrip = Math.round(audioInformation.sampleRate * (microSecondsPerFrame / 1000f))
        val frameShortCount = audioInformation.bitDept * channels
        mSamplesPerFrame = samplesPerStrip
        mSampleRate = audioInformation.sampleRate.toInt()
        mChannels = audioInformation.channels

        try {
            while (true) {
                dataRead =
                        decoder.decodeData(dataBuf.size, dataBuf)
                if (dataRead <= 0) {
                    break
                }
                // 16-bit little-endian PCM bytes to samples.
                ByteBuffer.wrap(dataBuf, 0, dataRead).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shortBuf, 0, dataRead / 2)

                for (i in 0 until dataRead / frameShortCount) {
                    val index = i * channels
                    sum += Math.pow((shortBuf[index] + shortBuf[index + (if (channels > 1) 1 else 0)]) / 2.0, 2.0)
                    // the count is compared before it is incremented
                    if (numSamplesNow++ == samplesPerStrip) {
                        // Full scale 32768 maps to 255; a root value of 16384 gives round(127.5) =
                        // 128.
                        val dbFormula = Math.round(Math.sqrt(sum / numSamplesNow - 1.0) / 32768.0 * 255.0).toInt()
                        frameGains.add(dbFormula)
                        event.notifyListeners {
                            // The index is zero-based and matches the gain's position in frameGains.
                            onNewFrame(dbFormula, currentStrip)
                        }
                        currentStrip++
                        numSamplesNow = 0
                        sum = .0
                    }
                }

                // The cap is checked only after a whole buffer, so the count can exceed it by one
                // buffer's strips.
                if (currentStrip >= MAX_FRAME_COUNT) {
                    break
                }

                // A listener returning false stops decoding early, but the strips gathered so far are
                // still stored. Without a listener, decoding continues.
                if (!fireOnProgress(0.5)) {
                    break
                }
            }
        } finally {
            decoder.release()
        }

        // A trailing strip too short to complete yields no gain, so only complete strips are
        // counted.
        frameCount = currentStrip
        this.frameGains = frameGains.toIntArray()
        fireOnProgress(1.0)
    }


    private fun fireOnProgress(progress: Double): Boolean {
        return progressListener?.reportProgress(progress) ?: true
    }
}
