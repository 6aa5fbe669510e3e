package com.tencent.blackkey.frontend.usecases.detail.list.label

import android.app.Application
import com.tencent.blackkey.backend.frameworks.home.parsing.detail.label.entity.LabelDetailGson
import com.tencent.blackkey.backend.usecases.home.detail.label.FetchLabelDetail
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.detail.list.common.DetailContentListViewModel
import io.reactivex.Single

/**
 * One of a record label's lists (its songs, albums or artists: [bisType]), a page at a time.
 */
abstract class LabelListViewModel(
        application: Application,
        private val labelId: Long,
        private val bisType: FetchLabelDetail.BisType
) : DetailContentListViewModel(application, labelId) {

    /** The cells of one page of the label's detail. */
    protected abstract fun cells(data: LabelDetailGson): List<IItemViewModel>

    override fun fetchPage(index: Int): Single<Page> = context.useCaseHandler
            .execute(FetchLabelDetail(), FetchLabelDetail.Request(labelId, bisType, index, PAGE_SIZE))
            .map { response ->
                val cells = cells(response.data)
                Page(cells, index + cells.size, response.data.hasMore)
            }

    companion object {
        const val PAGE_SIZE = 30
    }
}
