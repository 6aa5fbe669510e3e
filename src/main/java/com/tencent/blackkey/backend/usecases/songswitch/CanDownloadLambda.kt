/*
 * Builds a download check for one song at one quality, which answers true only when the strategy
 * chosen by SongDownloadUtil is Downloadable.
 */
package com.tencent.blackkey.backend.usecases.songswitch

import com.tencent.blackkey.backend.frameworks.login.persistence.User
import com.tencent.blackkey.component.logging.Logger
import com.tencent.component.song.SongInfo
import com.tencent.component.song.definition.SongQuality

/**
 * The user is only logged here, and the strategy choice depends on quality, song and isVip alone.
 */
private fun SongAction.CanDownloadLambda(quality: SongQuality, song: SongInfo) = { user: User?, isVip: Boolean ->
    val strategy = SongDownloadUtil.downloadStrategies.select(quality, song, isVip)
    Logger.i(SongAction.TAG, "[DOWNLOAD.enable] user is vip: $isVip, song: $song, strategy: $strategy, uin: ${user?.uin}, alertid: ${song.alertId}")
    strategy is SongDownloadUtil.Strategy.Downloadable
}
