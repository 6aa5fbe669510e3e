/*
 * Builds a record label's page by fetching the label's detail once, when the view model is
 * created. The one answer does two things. It sets the main cell and the description cell, and it
 * becomes the page's item list: a header cell with the logo and introduction, then the songs, the
 * albums and the artists, each in its own section.
 */
package com.tencent.blackkey.frontend.usecases.detail.label

import android.app.Application
import android.os.Parcelable
import androidx.databinding.ObservableField
import com.tencent.blackkey.backend.frameworks.tag.TagId
import com.tencent.blackkey.backend.usecases.detail.DetailContentType
import com.tencent.blackkey.backend.usecases.home.detail.label.FetchLabelDetail
import com.tencent.blackkey.frontend.frameworks.cell.IMainCell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.BaseDetailViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailHeaderViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailRootCell
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailTextDescViewModel
import com.tencent.blackkey.frontend.usecases.detail.list.label.LabelCells
import io.reactivex.Single

/**
 * A record label's page (a label tag): the label's logo and introduction, then its hot songs, its
 * recent albums and its artists, each under a section header.
 */
class LabelViewModel(
        application: Application,
        tagId: TagId,
        jumpFrom: Parcelable?,
        locatedId: Long
) : BaseDetailViewModel<Long>(application, tagId.id, { DetailRootCell(tagId.id) }) {

    init {
        // The located id is stored before load() is called, so it is already set when loading
        // begins.
        portalLocatedId = locatedId
        load()
    }

    override fun createMainCell(title: String, picture: String): IMainCell = DetailLabelItem(id, picture, title)

    override fun createLoader(): Single<List<IItemViewModel>> = context.useCaseHandler
            .execute(FetchLabelDetail(), FetchLabelDetail.Request(id))
            .map { response ->
                val data = response.data
                // The main and description cells are set with postValue inside map, so they update
                // from the same answer that yields the items.
                mainCell.postValue(DetailLabelItem(id, data.logo, data.title))
                descriptionCell.postValue(DetailTextDescViewModel(null, ObservableField<CharSequence>(data.introduction)))
                // The header cell always comes first, and the sections follow in a fixed order.
                // For example, a label with no albums gives: header, songs section, artists
                // section.
                val items = mutableListOf<IItemViewModel>(LabelHeaderCellViewModel(data.logo, data.introduction))
                section(items, DetailContentType.Music.title, LabelCells.songs(data))
                section(items, DetailContentType.Album.title, LabelCells.albums(data))
                section(items, DetailContentType.Artist.title, LabelCells.artists(data))
                items
            }

    /** Adds the [cells] under a header called [title]; a section with no cells is left out. */
    private fun section(items: MutableList<IItemViewModel>, title: String, cells: List<IItemViewModel>) {
        // An empty section adds nothing, not even its header.
        if (cells.isNotEmpty()) {
            items.add(DetailHeaderViewModel(id, title))
            items.addAll(cells)
        }
    }
}
