package com.tencent.blackkey.frontend.usecases.detail.musiclist

import com.tencent.blackkey.frontend.frameworks.cell.PlayableAudioCell
import com.tencent.component.song.SongInfo
import kotlin.jvm.functions.Function0

/**
 * Media of every PlayableAudioCell in rootCell, in list order; other cells are skipped, so no
 * playable cells gives an empty list.
 */
class MenuAllSongsProvider(private val handler: MenuItemHandler) : Function0<List<SongInfo>> {
    override fun invoke(): List<SongInfo> {
        return handler.vm.rootCell.filterIsInstance<PlayableAudioCell>()
                .map {
                    it.media
                }
    }
}
