package com.tencent.blackkey.common.utils.soundfile

import java.io.File
import java.io.IOException

/**
 * A sound file read as frames with one gain each, for drawing its waveform; a subclass decodes the
 * file in [ReadFile] and asks the [ProgressListener] whether to go on.
 */
abstract class CheapSoundFile {
    fun interface ProgressListener {
        /** Returns false to stop reading. */
        fun reportProgress(fractionComplete: Double): Boolean
    }

    @JvmField
    protected var progressListener: ProgressListener? = null

    fun setProgressListener(listener: ProgressListener) {
        progressListener = listener
    }

    /** The file that was read last. */
    var inputFile: File? = null
        private set

    @Throws(IOException::class)
    open fun ReadFile(inputFile: File) {
        this.inputFile = inputFile
    }

    abstract fun getNumFrames(): Int

    abstract fun getSampleRate(): Int

    abstract fun getChannels(): Int

    abstract fun getSamplesPerFrame(): Int

    abstract fun getFrameGains(): IntArray
}
