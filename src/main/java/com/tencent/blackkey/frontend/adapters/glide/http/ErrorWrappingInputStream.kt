/*
 * Forwards each overridden InputStream call to the wrapped stream, and rethrows any IOException
 * from available, read, reset and skip as an IoWrapperException built from the original. close and
 * mark pass straight through, so their failures keep their own type. equals, hashCode and toString
 * all report the wrapped stream's values.
 */
package com.tencent.blackkey.frontend.adapters.glide.http

import java.io.IOException
import java.io.InputStream

class ErrorWrappingInputStream(private val delegate: InputStream) : InputStream() {
    override fun available(): Int = try {
        delegate.available()
    } catch (e: IOException) {
        throw IoWrapperException(e)
    }

    /**
     * An IOException from close is not wrapped, so callers see the delegate's own exception type
     * here.
     */
    override fun close() {
        delegate.close()
    }

    override fun equals(other: Any?) = delegate.equals(other)

    override fun hashCode() = delegate.hashCode()

    override fun mark(readLimit: Int) {
        delegate.mark(readLimit)
    }

    override fun markSupported() = delegate.markSupported()

    /**
     * PlatformGlideUrlFetcherMonitor.errorCode tests for IoWrapperException before IOException, so
     * failures raised through this stream map to -8, or to -2 when no network is available.
     */
    override fun read(buffer: ByteArray?): Int = try {
        delegate.read(buffer)
    } catch (e: IOException) {
        throw IoWrapperException(e)
    }

    override fun reset() = try {
        delegate.reset()
    } catch (e: IOException) {
        throw IoWrapperException(e)
    }

    override fun skip(count: Long): Long = try {
        delegate.skip(count)
    } catch (e: IOException) {
        throw IoWrapperException(e)
    }

    override fun toString() = delegate.toString()

    override fun read(buffer: ByteArray?, offset: Int, length: Int): Int = try {
        delegate.read(buffer, offset, length)
    } catch (e: IOException) {
        throw IoWrapperException(e)
    }

    /**
     * Returns the next byte as 0 to 255, or -1 at end of stream, exactly as the delegate reports
     * it.
     */
    override fun read() = try {
        delegate.read()
    } catch (e: IOException) {
        throw IoWrapperException(e)
    }
}
