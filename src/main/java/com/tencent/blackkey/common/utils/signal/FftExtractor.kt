package com.tencent.blackkey.common.utils.signal

import com.tencent.qqmusic.mediaplayer.AudioInformation
import com.tencent.qqmusic.mediaplayer.codec.NativeDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * The spectrum of an audio file at a play position, for the share video's visualizer: the caller
 * sets up the decoder and buffers (one FFT window of 16-bit PCM, [consumePcmByteSize] bytes), then
 * [extractAt] decodes up to the position and leaves the window's spectrum in [fftResult], in the
 * layout of android.media.audiofx.Visualizer.getFft (Re0, Re(n/2), then Re/Im pairs, 8-bit).
 */
class FftExtractor(val fftSize: Int) {
    lateinit var decoder: NativeDecoder
    var audioInformation: AudioInformation? = null
    var consumePcmByteSize = 0
    var decodeBuffer: ByteBuffer? = null
    lateinit var consumeBuffer: ByteBuffer
    lateinit var fftBuffer: ByteBuffer
    lateinit var pcmShorts: ShortArray

    /** The last extracted spectrum, [fftSize] bytes. */
    val fftResult: ByteArray
        get() = fftBuffer.array()

    // Where the decoded stream stands, in microseconds.
    private var positionUs = 0L
    // Bytes of the window filled so far (the newest PCM is kept at its end).
    private var filled = 0

    fun seekTo(ms: Long) {
        decoder.seekTo(ms.toInt())
        positionUs = ms * 1000
        filled = 0
    }

    /**
     * Decodes on to [us] (seeking back first when it lies behind the window) and computes the
     * spectrum of the last window of PCM before it.
     */
    fun extractAt(us: Long) {
        val info = audioInformation ?: return
        val buffer = decodeBuffer ?: return
        val bytesPerSecond = info.sampleRate * info.channels * info.bitDept
        if (bytesPerSecond <= 0) return
        if (us < positionUs - consumePcmByteSize * 1_000_000L / bytesPerSecond) {
            seekTo(us / 1000)
        }
        val window = consumeBuffer.array()
        val chunk = buffer.array()
        while (positionUs < us) {
            val read = decoder.decodeData(chunk.size, chunk)
            if (read <= 0) break
            keepLatest(window, chunk, read)
            positionUs += read * 1_000_000L / bytesPerSecond
        }
        computeSpectrum(window, info.channels.coerceAtLeast(1))
    }

    private fun keepLatest(window: ByteArray, chunk: ByteArray, read: Int) {
        val n = minOf(read, window.size)
        val keep = minOf(filled, window.size - n)
        System.arraycopy(window, filled - keep, window, 0, keep)
        System.arraycopy(chunk, read - n, window, keep, n)
        filled = keep + n
    }

    private fun computeSpectrum(window: ByteArray, channels: Int) {
        val samples = filled / 2
        ByteBuffer.wrap(window, 0, samples * 2).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                .get(pcmShorts, 0, minOf(samples, pcmShorts.size))
        val re = DoubleArray(fftSize)
        val im = DoubleArray(fftSize)
        val frames = minOf(samples / channels, fftSize)
        for (i in 0 until frames) {
            var sum = 0.0
            for (c in 0 until channels) sum += pcmShorts[i * channels + c]
            re[i] = sum / channels / 32768.0
        }
        fft(re, im)
        val out = fftBuffer.array()
        val scale = 2.0 / fftSize * 127
        out[0] = toByte(re[0] * scale)
        if (fftSize > 1) out[1] = toByte(re[fftSize / 2] * scale)
        for (k in 1 until fftSize / 2) {
            out[2 * k] = toByte(re[k] * scale)
            out[2 * k + 1] = toByte(im[k] * scale)
        }
    }

    private fun toByte(v: Double): Byte = v.roundToInt().coerceIn(-128, 127).toByte()

    // In-place iterative radix-2 FFT; the size is a power of two.
    private fun fft(re: DoubleArray, im: DoubleArray) {
        val n = re.size
        var j = 0
        for (i in 1 until n) {
            var bit = n shr 1
            while (j and bit != 0) {
                j = j xor bit
                bit = bit shr 1
            }
            j = j xor bit
            if (i < j) {
                re[i] = re[j].also { re[j] = re[i] }
                im[i] = im[j].also { im[j] = im[i] }
            }
        }
        var len = 2
        while (len <= n) {
            val angle = -2 * Math.PI / len
            for (start in 0 until n step len) {
                for (k in 0 until len / 2) {
                    val wr = cos(angle * k)
                    val wi = sin(angle * k)
                    val a = start + k
                    val b = a + len / 2
                    val xr = re[b] * wr - im[b] * wi
                    val xi = re[b] * wi + im[b] * wr
                    re[b] = re[a] - xr
                    im[b] = im[a] - xi
                    re[a] += xr
                    im[a] += xi
                }
            }
            len = len shl 1
        }
    }
}
