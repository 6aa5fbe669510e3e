/*
 * Pages through one list of an award's general page. Each page comes from the award request for
 * [type], is turned into cells by TagContentCells and is passed to the paging of
 * DetailContentListViewModel. The first page loads on construction.
 */
package com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.blackkey.backend.frameworks.tag.TagId
import com.tencent.blackkey.backend.usecases.home.detail.tag.FetchAwardGeneralDetailContentList
import com.tencent.blackkey.frontend.usecases.detail.list.common.DetailContentListViewModel
import io.reactivex.Single

/**
 * One list of an award's general page ([type]: its albums, songs, videos, winners, sessions ...),
 * a page at a time.
 */
class AwardGeneralViewModel(
        application: Application,
        private val tagId: TagId,
        private val type: FetchAwardGeneralDetailContentList.Type
) : DetailContentListViewModel(application, tagId.id) {

    /**
     * Because of this call, the list starts loading with no call from the page.
     */
    init {
        loadMore()
    }

    override fun fetchPage(index: Int): Single<Page> = context.useCaseHandler
            .execute(FetchAwardGeneralDetailContentList(), FetchAwardGeneralDetailContentList.Request(tagId, type, index, TagContentListViewModel.PAGE_SIZE))
            .map { response ->
                val cells = TagContentCells.cells(response.data)
                // index is an offset into the list. Index 0 that returns 30 cells makes the next
                // request start at 30.
                Page(cells, index + cells.size, response.data.hasMore)
            }

    class Factory(
            private val application: Application,
            private val tagId: TagId,
            private val type: FetchAwardGeneralDetailContentList.Type
    ) : ViewModelProvider.AndroidViewModelFactory(application) {
        /**
         * modelClass must have a public (Application, TagId, Type) constructor; otherwise
         * getConstructor throws NoSuchMethodException.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                modelClass.getConstructor(Application::class.java, TagId::class.java, FetchAwardGeneralDetailContentList.Type::class.java)
                        .newInstance(application, tagId, type)
    }
}
