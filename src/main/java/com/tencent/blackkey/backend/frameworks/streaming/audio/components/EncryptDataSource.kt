/*
 * Wraps another IDataSource and passes every call through unchanged except readAt, which reads
 * from the wrapped source and then runs PayProcessor.decrypt over only the bytes just read, keyed
 * by the position they came from. Callers get the decrypted bytes back in their own buffer at the
 * offset they asked for.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.components

import com.tencent.qqmusic.business.musicdownload.vipdownload.PayProcessor
import com.tencent.qqmusic.mediaplayer.AudioFormat
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource
import java.io.IOException

public class EncryptDataSource(private val read: IDataSource) : IDataSource {
    @Throws(IOException::class)
    override fun close() = read.close()

    @Throws(IOException::class)
    override fun getAudioType(): AudioFormat.AudioType? = read.audioType

    @Throws(IOException::class)
    override fun getSize() = read.size

    @Throws(IOException::class)
    override fun open() = read.open()

    @Throws(IOException::class)
    override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        val readLength = read.readAt(position.toLong(), buffer, offset, size)
        // A zero or negative count (nothing read) is returned as is, without any decrypt call.
        if (readLength <= 0) {
            return readLength
        }

        // decrypt takes a position and a length but no offset, so data that lands past index 0 is
        // copied out, decrypted from index 0, and copied back into place.
        if (offset > 0) {
            val realData = ByteArray(readLength)
            System.arraycopy(buffer, offset, realData, 0, readLength)
            PayProcessor.decrypt(position.toInt(), realData, readLength)
            System.arraycopy(realData, 0, buffer, offset, readLength)
        } else {
            PayProcessor.decrypt(position.toInt(), buffer, readLength)
        }
        return readLength
    }
}
