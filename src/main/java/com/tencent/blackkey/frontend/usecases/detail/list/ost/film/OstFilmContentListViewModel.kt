package com.tencent.blackkey.frontend.usecases.detail.list.ost.film

import android.app.Application
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.blackkey.backend.frameworks.tag.TagId
import com.tencent.blackkey.backend.usecases.detail.OstFilmContentListType
import com.tencent.blackkey.backend.usecases.home.detail.tag.FetchOstFilmContentList
import com.tencent.blackkey.frontend.usecases.detail.DetailStatisticsState
import com.tencent.blackkey.frontend.usecases.detail.list.common.DetailContentListViewModel
import com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel.TagContentCells
import com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel.TagContentListViewModel
import io.reactivex.Single
import java.lang.ref.WeakReference

/**
 * One list of a film soundtrack ([type]: its hot, Chinese, Western, Japanese and Korean or other
 * albums, its playlists or its composers), a page at a time: a tab of the soundtrack's album
 * lists (OstFilmContentListViewPagerCell) or a list of DetailContentListActivity.
 */
open class OstFilmContentListViewModel(
        application: Application,
        private val tagId: TagId,
        private val type: OstFilmContentListType
) : DetailContentListViewModel(application, tagId.id) {

    var statisticsState: DetailStatisticsState? = null

    private var rootView: WeakReference<View>? = null

    init {
        loadMore()
    }

    /** Keeps the view that the list is shown in, the one its exposure is measured on. */
    fun setRootView(view: View) {
        rootView = WeakReference(view)
    }

    override fun fetchPage(index: Int): Single<Page> = context.useCaseHandler
            .execute(FetchOstFilmContentList(), FetchOstFilmContentList.Request(tagId, type, index, TagContentListViewModel.PAGE_SIZE))
            .map { response ->
                val cells = TagContentCells.cells(response.data)
                Page(cells, index + cells.size, response.data.hasMore)
            }

    class Factory(
            private val application: Application,
            private val tagId: TagId,
            private val type: OstFilmContentListType
    ) : ViewModelProvider.AndroidViewModelFactory(application) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                modelClass.getConstructor(Application::class.java, TagId::class.java, OstFilmContentListType::class.java)
                        .newInstance(application, tagId, type)
    }
}
