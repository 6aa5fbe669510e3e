/*
 * Base for an artist's paged lists. fetchPage asks FetchArtistContentList for PAGE_SIZE items
 * starting at an index, then turns the answer into cells and the index to use next.
 */
package com.tencent.blackkey.frontend.usecases.detail.list.artist

import android.app.Application
import com.tencent.blackkey.backend.usecases.detail.ArtistContentListTypes
import com.tencent.blackkey.backend.usecases.home.list.artist.FetchArtistContentList
import com.tencent.blackkey.frontend.usecases.detail.list.common.DetailContentListViewModel
import com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel.TagContentCells
import io.reactivex.Single

/**
 * One of an artist's lists ([type]: albums, videos, members or related artists), a page at a time.
 */
abstract class ArtistContentListViewModel(
        application: Application,
        private val artistId: Long,
        private val type: ArtistContentListTypes
) : DetailContentListViewModel(application, artistId) {

    override fun fetchPage(index: Int): Single<Page> = context.useCaseHandler
            .execute(FetchArtistContentList(), FetchArtistContentList.Request(artistId, type, index, PAGE_SIZE))
            .map { response ->
                val cells = TagContentCells.cells(response.data)
                // The next index is this index plus the number of cells made, so index 0 with 30
                // cells gives 30. hasMore comes straight from the answer.
                Page(cells, index + cells.size, response.data.hasMore)
            }

    companion object {
        const val PAGE_SIZE = 30
    }
}
