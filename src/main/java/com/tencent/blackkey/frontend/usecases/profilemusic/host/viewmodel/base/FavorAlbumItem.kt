package com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.component.song.SongHandle

/**
 * A collected album as favor_album_cell shows it: its title, and a song of it ([songInfo]) whose
 * name and cover show under and beside it. This version's album lists are folder rows
 * ([FolderItem]): its collected albums carry no song.
 */
class FavorAlbumItem(
        id: Long,
        @JvmField val title: CharSequence?,
        @JvmField val songInfo: SongHandle?
) : IItemViewModel(id)
