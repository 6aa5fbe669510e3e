/*
 * Adapts a two-argument download check into a single-user check that always passes false for VIP.
 */
package com.tencent.blackkey.backend.usecases.songswitch

import com.tencent.blackkey.backend.frameworks.login.persistence.User

private fun SongAction.NonVipLambda(canDownload: (User?, Boolean) -> Boolean): (User) -> Boolean = { notVip ->
    canDownload(notVip, false)
}
