/*
 * Adapts the download check into a per-user check that always passes true as the VIP flag.
 */
package com.tencent.blackkey.backend.frameworks.songswitch

import com.tencent.blackkey.backend.frameworks.login.persistence.User

internal class SongActionDownloadVip(private val canDownload: (User?, Boolean) -> Boolean) : (User) -> Boolean {
    override fun invoke(user: User) = canDownload(user, true)
}
