package com.tencent.blackkey.frontend.usecases.detail.list.label

import com.tencent.blackkey.backend.frameworks.home.parsing.detail.label.entity.LabelDetailGson
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.AlbumItem
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.ArtistItemViewModel
import com.tencent.blackkey.frontend.usecases.song.SongItemCell
import com.tencent.blackkey.frontend.utils.SongUtils

/**
 * The cells of what a record label's detail holds: its songs, albums and artists, as the label's
 * page and its three lists show them.
 */
object LabelCells {

    fun songs(data: LabelDetailGson): List<IItemViewModel> =
            data.songs.map { SongItemCell(it.name, SongUtils.singerNames(it), it) }

    fun albums(data: LabelDetailGson): List<IItemViewModel> =
            data.albums.map { AlbumItem(it.id, it.picture, it.title, SongUtils.joinSingerNames(it.singers)) }

    fun artists(data: LabelDetailGson): List<IItemViewModel> =
            data.artists.map { ArtistItemViewModel(it.id, it.avatar, it.name) }
}
