package com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel

import com.tencent.blackkey.backend.frameworks.media.IMediaServiceConfig
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.component.song.SongId
import dordara.paradox.data.entity.PlayMediaInfo

/**
 * One song of the play queue as the jukebox shows it: the queue entry, and the song it plays,
 * read from the entry's uri through the audio schema.
 */
open class JukeboxSongItemCell(val playMediaInfo: PlayMediaInfo) : IItemViewModel(playMediaInfo.id) {

    val songId: SongId = BaseContext.get().getConfig(IMediaServiceConfig::class.java).audioSchema.getSongId(playMediaInfo.uri)
}
