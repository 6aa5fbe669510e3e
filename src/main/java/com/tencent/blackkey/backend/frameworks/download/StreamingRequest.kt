/*
 * Holds the file name, URI and headers of one request, each nullable.
 */
package com.tencent.blackkey.backend.frameworks.download

import android.net.Uri

data class StreamingRequest(val filename: String?, val uri: Uri?, val headers: Map<String, String>?)
