/*
 * Lists the song handles of every PlayableAudioCell under the view model's root cell, and reads
 * them again on each call.
 */
package com.tencent.blackkey.frontend.usecases.detail.musiclist

import com.tencent.blackkey.frontend.frameworks.cell.PlayableAudioCell
import com.tencent.component.song.SongHandle
import kotlin.jvm.functions.Function0

class MenuAllSongsProvider(private val handler: MenuItemHandler) : Function0<List<SongHandle>> {
    override fun invoke(): List<SongHandle> {
        return handler.vm.rootCell.filterIsInstance<PlayableAudioCell>()
                .mapNotNull {
                    it.media
                }
    }
}
