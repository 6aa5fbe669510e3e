/*
 * Shared download check. Invoking it with a possibly null user and a VIP flag asks
 * SongDownloadStrategy for a strategy from the bound quality and song, logs that strategy, and
 * returns the verdict. It has the (User?, Boolean) -> Boolean shape that the download wrappers
 * take.
 */
package com.tencent.blackkey.backend.frameworks.songswitch

import com.tencent.blackkey.backend.frameworks.login.persistence.User
import com.tencent.blackkey.component.logger.L
import com.tencent.component.song.SongHandle
import com.tencent.component.song.definition.SongQuality

internal class SongActionDownloadCanDownload(private val quality: SongQuality, private val song: SongHandle) : (User?, Boolean) -> Boolean {
    override fun invoke(user: User?, isVip: Boolean): Boolean {
        val strategy = SongDownloadStrategy.getStrategy(quality, song, isVip).apply {
            // With no user, the uin is logged as null.
            L.i(SongAction.TAG, "[DOWNLOAD.enable] user is vip: $isVip, song: $song, strategy: $this, uin: ${user?.uin}, alertid: ${song.order}")
        }
        // Every strategy other than Download yields false.
        return strategy is SongDownloadStrategy.Strategy.Download
    }
}
