/*
 * Pages one kind of a tag's content. Each fetchPage requests PAGE_SIZE items of [type] starting at
 * index, maps the response through TagContentCells and returns a Page whose next index and more
 * flag drive the paging of DetailContentListViewModel. Loading starts on construction, and the
 * class is open so AwardSessionViewModel can reuse it.
 */
package com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.blackkey.backend.frameworks.tag.TagId
import com.tencent.blackkey.backend.usecases.detail.DetailContentType
import com.tencent.blackkey.backend.usecases.home.detail.tag.FetchTagDetailContentList
import com.tencent.blackkey.frontend.usecases.detail.list.common.DetailContentListViewModel
import io.reactivex.Single

/**
 * One kind of content of a tag ([type]: its songs, albums, videos ...), a page at a time: a tab of
 * a tag's page (TagContentListFragment) or a list of DetailContentListActivity.
 */
open class TagContentListViewModel(
        application: Application,
        private val tagId: TagId,
        private val type: DetailContentType
) : DetailContentListViewModel(application, tagId.id) {

    /**
     * The first page is requested as soon as the model exists.
     */
    init {
        loadMore()
    }

    override fun fetchPage(index: Int): Single<Page> = context.useCaseHandler
            .execute(FetchTagDetailContentList(), FetchTagDetailContentList.Request(tagId, type, index, PAGE_SIZE))
            .map { response ->
                val cells = TagContentCells.cells(response.data)
                // The next index adds the cell count to index. A full first page of 30 asks next
                // from 30, and hasMore decides whether it is asked at all.
                Page(cells, index + cells.size, response.data.hasMore)
            }

    class Factory(
            private val application: Application,
            private val tagId: TagId,
            private val type: DetailContentType
    ) : ViewModelProvider.AndroidViewModelFactory(application) {
        /**
         * modelClass must declare a public (Application, TagId, DetailContentType) constructor,
         * which subclasses such as AwardSessionViewModel must keep.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                modelClass.getConstructor(Application::class.java, TagId::class.java, DetailContentType::class.java)
                        .newInstance(application, tagId, type)
    }

    companion object {
        /**
         * This is the request size for every page; AwardGeneralViewModel uses it too.
         */
        const val PAGE_SIZE = 30
    }
}
