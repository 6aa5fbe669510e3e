package com.tencent.blackkey.frontend.usecases.detail.artist

import android.app.Application
import android.os.Parcelable
import com.tencent.blackkey.backend.frameworks.tag.TagId
import com.tencent.blackkey.backend.usecases.home.list.song.FetchArtirstSongs
import com.tencent.blackkey.frontend.frameworks.cell.IMainCell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.BaseDetailViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailMainCell
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailRootCell
import com.tencent.blackkey.frontend.usecases.detail.list.artist.songs.ArtistSongsPager
import io.reactivex.Single

/**
 * An artist's detail page (the artist tag [tagId]): the artist's info cell (name, followers and the
 * follow button), then the artist's songs under a bar that plays them and switches between the newest
 * and the hottest first; a change of order loads them again.
 */
open class ArtistViewModel(
        application: Application,
        tagId: TagId,
        jumpFrom: Parcelable?,
        locatedId: Long
) : BaseDetailViewModel<Long>(application, tagId.id, { DetailRootCell(tagId.id) }) {

    /** Which of the artist's songs the page lists; read while the view model is made. */
    protected open fun songsType() = FetchArtirstSongs.RequestType.Singer

    private val pager by lazy { ArtistSongsPager(context, id, songsType()) { load() } }

    init {
        portalLocatedId = locatedId
        load()
    }

    override fun createMainCell(title: String, picture: String): IMainCell = DetailMainCell(id, title, picture)

    override fun createLoader(): Single<List<IItemViewModel>> =
            pager.fetchPage(0).map { listOfNotNull<IItemViewModel>(pager.infoItem) + it.items }
}
