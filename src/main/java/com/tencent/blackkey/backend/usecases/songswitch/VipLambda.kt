/*
 * Adapts a download check into a single-user form that always treats that user as VIP.
 */
package com.tencent.blackkey.backend.usecases.songswitch

import com.tencent.blackkey.backend.frameworks.login.persistence.User

private fun SongAction.VipLambda(canDownload: (User?, Boolean) -> Boolean): (User) -> Boolean = { vip ->
    canDownload(vip, true)
}
