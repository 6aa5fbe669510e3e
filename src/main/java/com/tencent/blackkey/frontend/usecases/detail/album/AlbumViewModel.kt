/*
 * Loads an album's detail through FetchAlbumDetail and turns it into the page's list: an info item
 * first, then one song cell per song. The loader also keeps the raw response in album. It posts
 * the header's title and picture as the main cell and its description as the description cell. The
 * root cell's operations go to FavorOperation, which sends favor taps on the info item to
 * toggleFavor. That runs the FolderOperation use case on the kept album and writes the result into
 * the item's favor state.
 */
package com.tencent.blackkey.frontend.usecases.detail.album

import android.app.Application
import android.view.View
import androidx.databinding.ObservableField
import com.tencent.blackkey.backend.frameworks.home.parsing.detail.album.entity.AlbumDetailGson
import com.tencent.blackkey.backend.usecases.home.detail.album.FetchAlbumDetail
import com.tencent.blackkey.backend.usecases.userdata.usecase.FolderOperation
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.cell.IMainCell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.AlbumInfoItem
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.BaseDetailViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailMainCell
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailRootCell
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailTextDescViewModel
import com.tencent.blackkey.frontend.usecases.song.SongItemCell
import com.tencent.blackkey.frontend.utils.SongUtils
import com.tencent.tme.platform.ui_delegation.contracts.ErrorUi
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * An album's detail page (DetailActivity.TYPE_ALBUM, the album [id]): its info cell (title,
 * artists, company and the favor button) above its songs; the album's description shows in the
 * info panel.
 */
class AlbumViewModel(application: Application, id: String) :
        BaseDetailViewModel<Long>(application, id.toLong(), { DetailRootCell(id.toLong()) }) {

    // Written by the loader's map once a response arrives.
    private var album: AlbumDetailGson? = null

    init {
        // Installs the favor handler on the root cell before the first load is started.
        rootCell.rootOperationDelegation = FavorOperation(this)
        load()
    }

    override fun createMainCell(title: String, picture: String): IMainCell = DetailMainCell(id, title, picture)

    override fun createLoader(): Single<List<IItemViewModel>> = context.useCaseHandler
            .execute(FetchAlbumDetail(), FetchAlbumDetail.Request(id))
            .map { response ->
                val data = response.data
                album = data
                val header = data.header
                // postValue lets these updates come from whichever thread runs the map.
                mainCell.postValue(DetailMainCell(id, header.title, header.picture))
                descriptionCell.postValue(DetailTextDescViewModel(null, ObservableField<CharSequence>(header.desc)))
                // For an album of 12 songs the list holds 13 items: the AlbumInfoItem, then the 12
                // songs in response order.
                listOf<IItemViewModel>(AlbumInfoItem(id, header.title, header.singers, header.company)) +
                        data.songs.map { SongItemCell(it.name, SongUtils.singerNames(it), it) }
            }

    /** The favor button of the info cell adds the album to the user's favourites or takes it out. */
    private fun toggleFavor(item: AlbumInfoItem) {
        // Before the first response album is null, so a tap at that point is ignored.
        val data = album ?: return
        // The result's added flag goes into the item's favorState on the main thread; a failure
        // shows an error and leaves the state as it was.
        autoDispose(context.useCaseHandler
                .execute(FolderOperation(), FolderOperation.Request.AlbumRequest(data, FolderOperation.Operation.ToggleFav()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ item.favorState.set(it.added) }, { ErrorUi.presentError("操作失败", it) }))
    }

    private class FavorOperation(private val model: AlbumViewModel) : (IListViewModel, View, Int, ICell) -> Boolean {
        override fun invoke(list: IListViewModel, view: View, operation: Int, item: ICell): Boolean {
            // Only a favor tap on the info item is consumed; anything else returns false and is
            // left unhandled here.
            if (item is AlbumInfoItem && operation == OPERATION_FAVOR) {
                model.toggleFavor(item)
                return true
            }
            return false
        }
    }

    companion object {
        /** What the info cell's favor button sends (detail_content_list_cell_album_info). */
        private const val OPERATION_FAVOR = 0x63
    }
}
