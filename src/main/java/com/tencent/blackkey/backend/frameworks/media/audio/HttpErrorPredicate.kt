/*
 * Classifies a failure: any DownloadException matches, an HttpReadException matches only for
 * status 404 or 403, and everything else does not.
 */
package com.tencent.blackkey.backend.frameworks.media.audio

import com.tencent.blackkey.media.download.error.DownloadException
import com.tencent.blackkey.media.download.error.HttpReadException

object HttpErrorPredicate : (Throwable) -> Boolean {

    override fun invoke(e: Throwable): Boolean {
        return when (e) {
            is DownloadException -> true
            is HttpReadException -> e.statusCode == 404 || e.statusCode == 403
            else -> false
        }
    }
}
