/*
 * Decides whether the song can be played at the bound quality and logs the result. The user only
 * supplies the uin for the log line and does not change the answer.
 */
package com.tencent.blackkey.backend.frameworks.songswitch

import com.tencent.blackkey.backend.frameworks.login.persistence.User
import com.tencent.blackkey.component.logger.L
import com.tencent.component.song.SongHandle
import com.tencent.component.song.definition.SongQuality
import com.tencent.component.song.definition.SongSwitch

internal class SongActionPlayEnable(private val quality: SongQuality, private val song: SongHandle) : (User) -> Boolean {

    override fun invoke(user: User): Boolean {
        // Each quality also accepts the checks of the lower ones, and any quality other than HQ or
        // SQ needs canPlayNormal.
        return when (quality) {
            // For example, a level that passes only canPlayNormal still gives true for HQ.
            SongQuality.HQ -> SongSwitch.canPlayNormal(song.qualityLevel) || SongSwitch.canPlayHQ(song.qualityLevel)
            SongQuality.SQ -> {
                // SQ widens HQ by also accepting canPlaySQ.
                SongSwitch.canPlayNormal(song.qualityLevel) || SongSwitch.canPlayHQ(song.qualityLevel) || SongSwitch.canPlaySQ(song.qualityLevel)
            }
            else -> SongSwitch.canPlayNormal(song.qualityLevel)
        }.apply {
            L.i(SongAction.TAG, "[PLAY.enable] user vip now, song: $song, enable: $this, uin: ${user.uin}, alertid: ${song.order}")
        }
    }
}
