/*
 * Turns a download check into a no-argument check for a missing user, passing null and non-VIP.
 */
package com.tencent.blackkey.backend.usecases.songswitch

import com.tencent.blackkey.backend.frameworks.login.persistence.User

private fun SongAction.NotLoginLambda(canDownload: (User?, Boolean) -> Boolean): () -> Boolean = {
    canDownload(null, false)
}
