/*
 * A media URI scheme: its host, its schema string and a key for each URI.
 */
package com.tencent.blackkey.backend.frameworks.streaming.common

import android.net.Uri

interface IMediaSchema {
    fun getHost(): String

    fun getMediaKey(uri: Uri): Long

    fun getSchema(): String
}
