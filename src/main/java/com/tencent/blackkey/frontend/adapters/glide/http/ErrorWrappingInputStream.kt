package com.tencent.blackkey.frontend.adapters.glide.http

import java.io.IOException
import java.io.InputStream

/**
 * Forwards every call to the delegate. IOException from reads, skip, reset and available is
 * rethrown as IoWrapperException, so the monitor reports it as -8 (or -2 offline). close and mark
 * let errors pass through unchanged.
 */
class ErrorWrappingInputStream(private val delegate: InputStream) : InputStream() {
    override fun available(): Int = try {
        delegate.available()
    } catch (e: IOException) {
        throw IoWrapperException(e)
    }

    override fun close() {
        delegate.close()
    }

    override fun equals(other: Any?) = delegate.equals(other)

    override fun hashCode() = delegate.hashCode()

    override fun mark(p0: Int) {
        delegate.mark(p0)
    }

    override fun markSupported() = delegate.markSupported()

    override fun read(p0: ByteArray?): Int = try {
        delegate.read(p0)
    } catch (e: IOException) {
        throw IoWrapperException(e)
    }

    override fun reset() = try {
        delegate.reset()
    } catch (e: IOException) {
        throw IoWrapperException(e)
    }

    override fun skip(p0: Long): Long = try {
        delegate.skip(p0)
    } catch (e: IOException) {
        throw IoWrapperException(e)
    }

    override fun toString() = delegate.toString()

    override fun read(p0: ByteArray?, p1: Int, p2: Int): Int = try {
        delegate.read(p0, p1, p2)
    } catch (e: IOException) {
        throw IoWrapperException(e)
    }

    override fun read() = try {
        delegate.read()
    } catch (e: IOException) {
        throw IoWrapperException(e)
    }
}
