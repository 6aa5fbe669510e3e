/*
 * Adapts the download check into a no-argument check that passes a null user and false for VIP.
 */
package com.tencent.blackkey.backend.frameworks.songswitch

import com.tencent.blackkey.backend.frameworks.login.persistence.User

internal class SongActionDownloadNotLogin(private val canDownload: (User?, Boolean) -> Boolean) : () -> Boolean {
    override fun invoke() = canDownload.invoke(null, false)
}
