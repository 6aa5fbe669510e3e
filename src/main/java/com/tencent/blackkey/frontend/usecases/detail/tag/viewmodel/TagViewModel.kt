package com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel

import android.app.Application
import android.os.Parcelable
import android.view.View
import com.tencent.blackkey.backend.frameworks.tag.TagId
import com.tencent.blackkey.backend.usecases.detail.DetailContentId
import com.tencent.blackkey.backend.usecases.detail.DetailContentType
import com.tencent.blackkey.backend.usecases.home.detail.tag.FetchTagDetailContentList
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.cell.IMainCell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.BaseDetailViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailHeaderViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailHeaderViewModel2
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailRootCell
import com.tencent.blackkey.frontend.usecases.detail.list.common.DetailContentListActivity
import com.tencent.portal.Portal
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * A tag's detail page (a genre, an event, an award, a show ...): the first few of each kind of the
 * tag's content under a section header; a section with more has a "more" button that opens the
 * whole list (DetailContentListActivity).
 */
open class TagViewModel(
        application: Application,
        val tagId: TagId,
        jumpFrom: Parcelable?,
        locatedId: Long
) : BaseDetailViewModel<Long>(application, tagId.id, { DetailRootCell(tagId.id) }) {

    init {
        portalLocatedId = locatedId
        rootCell.rootOperationDelegation = MoreOperation(this)
        load()
    }

    override fun createMainCell(title: String, picture: String): IMainCell = DetailHeaderViewModel2(id, picture, null, title)

    override fun createLoader(): Single<List<IItemViewModel>> =
            Single.zip(SECTIONS.map { section(it) }, SectionsJoiner)

    /** The first cells of the tag's content of [type], under their header; none when there are none. */
    private fun section(type: DetailContentType): Single<List<IItemViewModel>> = context.useCaseHandler
            .execute(FetchTagDetailContentList(), FetchTagDetailContentList.Request(tagId, type, 0, SECTION_SIZE))
            .map { response ->
                val cells = TagContentCells.cells(response.data)
                if (cells.isEmpty()) cells else listOf<IItemViewModel>(SectionHeader(type, response.data.hasMore)) + cells
            }

    /** The header of the section of [type]; [more] shows its "more" button. */
    private inner class SectionHeader(val type: DetailContentType, more: Boolean) : DetailHeaderViewModel(id, type.title, more)

    private object SectionsJoiner : Function<Array<Any>, List<IItemViewModel>> {
        override fun apply(sections: Array<Any>): List<IItemViewModel> =
                sections.flatMap { (it as List<*>).filterIsInstance<IItemViewModel>() }
    }

    /** The "more" button of a section opens the tag's whole list of that kind. */
    private class MoreOperation(private val model: TagViewModel) : (IListViewModel, View, Int, ICell) -> Boolean {
        override fun invoke(list: IListViewModel, view: View, operation: Int, item: ICell): Boolean {
            if (item !is SectionHeader || operation != OPERATION_MORE) {
                return false
            }
            Portal.from(view.context)
                    .url("portal://blackkey/artist/contents")
                    .param(DetailContentListActivity.ARG_CONTENT_ID, DetailContentId.Tag(model.tagId, item.type))
                    .go()
            return true
        }
    }

    companion object {
        /** The kinds of content a tag page shows, in this order. */
        private val SECTIONS = listOf(DetailContentType.Music, DetailContentType.Album, DetailContentType.MusicList,
                DetailContentType.Video, DetailContentType.VideoList, DetailContentType.Artist)

        private const val SECTION_SIZE = 6

        /** What a section header's "more" button sends (detail_content_list_cell_header). */
        private const val OPERATION_MORE = 97
    }
}
