/*
 * Turns one parsed page of tag content into list cells, grouped by kind. Sections, paged lists and
 * award lists all build their cells here, so their kinds come in one order.
 */
package com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel

import com.tencent.blackkey.backend.frameworks.home.parsing.detail.tag.entity.TagContentListGson
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.AlbumItem
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.ArtistItemViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicListItemViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoCellViewModel
import com.tencent.blackkey.frontend.usecases.song.SongItemCell
import com.tencent.blackkey.frontend.utils.SongUtils

/**
 * The cells of one page of a tag's content (an award, a soundtrack, a show ...): its songs,
 * albums, music lists, videos and artists, in that order.
 */
object TagContentCells {

    /**
     * The result is a plain concatenation with no deduplication, and an empty page gives an empty
     * list; TagViewModel drops a section on that. Song cells keep the song entity itself, and
     * album cells join their singers' names into one string.
     */
    fun cells(data: TagContentListGson): List<IItemViewModel> =
            data.songs.map { SongItemCell(it.name, SongUtils.singerNames(it), it) } +
                    data.albums.map { AlbumItem(it.id, it.picture, it.title, SongUtils.joinSingerNames(it.singers)) } +
                    data.musicLists.map { MusicListItemViewModel(it.id, it.picture, it.title, it.creator) } +
                    data.videos.map { VideoCellViewModel(it.id, it.picture, it.title, it.singerName) } +
                    data.artists.map { ArtistItemViewModel(it.id, it.avatar, it.name) }
}
