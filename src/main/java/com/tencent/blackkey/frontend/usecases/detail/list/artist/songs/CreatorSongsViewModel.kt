package com.tencent.blackkey.frontend.usecases.detail.list.artist.songs

import android.app.Application
import com.tencent.blackkey.backend.usecases.home.list.song.FetchArtirstSongs
import com.tencent.blackkey.frontend.usecases.detail.list.common.DetailContentListViewModel
import io.reactivex.Single

/**
 * The songs that a songwriter wrote (a creator's "songs" list), newest or hottest first.
 */
class CreatorSongsViewModel(application: Application, id: String) : DetailContentListViewModel(application, id.toLong()) {

    private val pager = ArtistSongsPager(context, id.toLong(), FetchArtirstSongs.RequestType.PureCreator) { reload() }

    init {
        loadMore()
    }

    override fun fetchPage(index: Int): Single<Page> = pager.fetchPage(index)
}
