/*
 * Accepts a key only if DownloadStatConstants contains it, checked through its in operator.
 */
package com.tencent.blackkey.backend.usecases.statistics.events

import com.tencent.blackkey.backend.download.DownloadStatConstants

internal object DownloadStatKeyFilter : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        return it in DownloadStatConstants
    }
}
