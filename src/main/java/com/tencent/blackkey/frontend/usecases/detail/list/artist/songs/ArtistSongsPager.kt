package com.tencent.blackkey.frontend.usecases.detail.list.artist.songs

import com.tencent.blackkey.backend.usecases.home.list.song.FetchArtirstSongs
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.ArtistInfoItem
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.SongListControlItem
import com.tencent.blackkey.frontend.usecases.detail.list.common.DetailContentListViewModel
import com.tencent.blackkey.frontend.usecases.song.SongItemCell
import com.tencent.blackkey.frontend.utils.SongUtils
import io.reactivex.Single

/**
 * Fetches the songs of the artist [artistId] a page at a time ([type]: the songs the artist sings
 * or the ones they wrote), in the order that the control bar on top of the first page holds.
 */
internal class ArtistSongsPager(
        private val context: ModularContext,
        private val artistId: Long,
        private val type: FetchArtirstSongs.RequestType,
        onOrderChanged: (FetchArtirstSongs.OrderBy) -> Unit
) {

    val controlItem = SongListControlItem(artistId, true, onOrderChanged)

    /** The artist's info cell, made from the first page's answer; null until that has come. */
    var infoItem: ArtistInfoItem? = null
        private set

    fun fetchPage(index: Int): Single<DetailContentListViewModel.Page> = context.useCaseHandler
            .execute(FetchArtirstSongs(), FetchArtirstSongs.Request(artistId, index, PAGE_SIZE,
                    controlItem.orderBy.get() ?: FetchArtirstSongs.OrderBy.New, type))
            .map { response ->
                val data = response.data
                val songs: List<IItemViewModel> = data.songs.map { SongItemCell(it.name, SongUtils.singerNames(it), it) }
                if (index == 0) {
                    controlItem.title.set(data.total.toString())
                    infoItem = ArtistInfoItem(artistId, data.name, data.fans, data.followed == 1)
                }
                DetailContentListViewModel.Page(
                        if (index == 0) listOf<IItemViewModel>(controlItem) + songs else songs,
                        index + songs.size,
                        data.hasMore)
            }

    companion object {
        const val PAGE_SIZE = 30
    }
}
