/*
 * Opens an HTTP connection for a Glide URL and returns its body as a stream for Glide to decode.
 * loadData registers the key with PlatformGlideUrlFetcherMonitor, then calls load, which recurses
 * through redirects by hand. Any IOException is reported to the monitor and to the callback. Each
 * hop stores its connection, and the final hop also stores its stream, so that cleanup can close
 * them.
 */
package com.tencent.blackkey.frontend.adapters.glide.http

import android.content.Context
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.tencent.blackkey.frontend.adapters.glide.monitor.PlatformGlideUrlFetcherMonitor
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Fetches an image over http/https for GlideUrlLoader: follows redirects, refuses a body that is not
 * an image, and tells PlatformGlideUrlFetcherMonitor when a load starts and how long its body is.
 * Read errors come out of the stream as IoWrapperException.
 */
class GlideUrlFetcher(
        private val context: Context,
        private val url: GlideUrl,
        private val timeout: Int
) : DataFetcher<InputStream> {

    private var connection: HttpURLConnection? = null
    private var stream: InputStream? = null
    /**
     * Volatile so that a flag set by cancel on another thread is seen by load.
     */
    @Volatile
    private var cancelled = false

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val key = url.toStringUrl()
        PlatformGlideUrlFetcherMonitor.context = context.applicationContext
        PlatformGlideUrlFetcherMonitor.start(key)
        try {
            // A load cancelled after connecting yields null here.
            callback.onDataReady(load(key, url.toURL(), 0))
        } catch (e: IOException) {
            PlatformGlideUrlFetcherMonitor.onError(key, e)
            callback.onLoadFailed(e)
        }
    }

    private fun load(key: String, target: URL, redirects: Int): InputStream? {
        // Redirects start at 0, so four redirects are followed and the fifth throws.
        if (redirects >= MAX_REDIRECTS) throw HttpException("Too many (> $MAX_REDIRECTS) redirects!")
        val conn = (target.openConnection() as HttpURLConnection).also { connection = it }
        for ((name, value) in url.headers) conn.addRequestProperty(name, value)
        conn.connectTimeout = timeout
        conn.readTimeout = timeout
        conn.useCaches = false
        conn.doInput = true
        // Automatic redirects are off so each hop passes through the redirect count above.
        conn.instanceFollowRedirects = false
        conn.connect()
        if (cancelled) return null

        val code = conn.responseCode
        // Integer division groups the status codes: 204 falls to the success branch, and 301 or
        // 304 fall to the redirect branch.
        when (code / 100) {
            2 -> {
                val type = conn.contentType
                // A missing content type is accepted. Only an explicit non-image, non-octet-stream
                // type is rejected.
                if (type != null && !type.startsWith("image/") && !type.startsWith("application/octet-stream")) {
                    throw InvalidContentTypeException(key, type)
                }
                PlatformGlideUrlFetcherMonitor.setSourceLength(key, conn.contentLength)
                return ErrorWrappingInputStream(conn.inputStream).also { stream = it }
            }
            3 -> {
                val location = conn.getHeaderField("Location")
                if (location.isNullOrEmpty()) throw HttpException("Received empty or null redirect url", code)
                // Closes this hop's connection before recursing, since the field is overwritten.
                cleanup()
                // The two-argument URL constructor resolves a relative Location against the
                // current target.
                return load(key, URL(target, location), redirects + 1)
            }
            else -> throw HttpException(conn.responseMessage, code)
        }
    }

    override fun cleanup() {
        try {
            stream?.close()
        } catch (ignored: IOException) {
        }
        connection?.disconnect()
        connection = null
    }

    override fun cancel() {
        cancelled = true
    }

    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    override fun getDataSource(): DataSource = DataSource.REMOTE

    companion object {
        private const val MAX_REDIRECTS = 5
    }
}
