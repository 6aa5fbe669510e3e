package com.tencent.blackkey.backend.frameworks.songswitch

import com.tencent.blackkey.backend.frameworks.login.adapter.checkUserVip
import com.tencent.blackkey.backend.frameworks.login.adapter.checkUserVipExpired
import com.tencent.blackkey.backend.frameworks.media.MediaQualityManager
import com.tencent.blackkey.category.SongAction as Category
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.component.song.SongHandle
import com.tencent.component.song.definition.SongSwitch

/**
 * The actions a song's switch can forbid, as SongControl checks them: play and download follow the
 * quality the user has chosen and whether the user is a VIP, favour and share only the switch.
 */
enum class SongAction(override val category: Category, override val localizedName: String) : ISongAction {
    PLAY(Category.Play, "播放") {
        override fun enable(context: ModularContext, song: SongHandle): Boolean {
            val quality = context.getManager(MediaQualityManager::class.java).quality
            // Only a current VIP gets the quality-dependent check; everybody else needs the
            // normal-quality play switch.
            return checkUserVipExpired(
                whenIsVipExpired = { SongSwitch.canPlayNormal(song.qualityLevel) },
                whenIsVipNow = SongActionPlayEnable(quality, song),
                whenNotLogin = { SongSwitch.canPlayNormal(song.qualityLevel) }
            )
        }
    },
    DOWNLOAD(Category.Download, "下载") {
        override fun enable(context: ModularContext, song: SongHandle): Boolean {
            val canDownload = SongActionDownloadCanDownload(context.getManager(MediaQualityManager::class.java).quality, song)
            return checkUserVip(
                SongActionDownloadVip(canDownload),
                SongActionDownloadNonVip(canDownload),
                SongActionDownloadNotLogin(canDownload)
            )
        }
    },
    FAVOR(Category.Fav, "收藏") {
        override fun enable(context: ModularContext, song: SongHandle): Boolean = SongSwitch.canCollect(song.qualityLevel)
    },
    SHARE(Category.Share, "分享") {
        override fun enable(context: ModularContext, song: SongHandle): Boolean = SongSwitch.canShare(song.qualityLevel)
    };

    companion object {
        const val TAG = "SongAction"
    }
}
