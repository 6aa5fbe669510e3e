/*
 * Builds a play check for one song at one quality from the song's switch flags alone; the user
 * only appears in the log.
 */
package com.tencent.blackkey.backend.usecases.songswitch

import com.tencent.blackkey.backend.frameworks.login.persistence.User
import com.tencent.blackkey.component.logging.Logger
import com.tencent.component.song.SongInfo
import com.tencent.component.song.definition.SongQuality
import com.tencent.component.song.definition.canPlayAsInstantVip
import com.tencent.component.song.definition.canPlayAsNonVip
import com.tencent.component.song.definition.canPlayAsVip

private fun SongAction.PlayEnableLambda(quality: SongQuality, song: SongInfo) = { userVipNow: User ->
    val enable = when (quality) {
        // For HQ, either the non-VIP or the VIP switch is enough.
        SongQuality.HQ -> {
            song.songSwitch.canPlayAsNonVip() || song.songSwitch.canPlayAsVip()
        }
        // SQ also accepts the instant-VIP switch, so it allows the widest set of switches of the
        // three branches.
        SongQuality.SQ -> {
            song.songSwitch.canPlayAsNonVip()
                    || song.songSwitch.canPlayAsVip()
                    || song.songSwitch.canPlayAsInstantVip()
        }
        else -> {
            song.songSwitch.canPlayAsNonVip()
        }
    }
    Logger.i(SongAction.TAG, "[PLAY.enable] user vip now, song: $song, enable: $enable, uin: ${userVipNow.uin}, alertid: ${song.alertId}")
    enable
}
