package com.tencent.blackkey.frontend.usecases.detail.list.ost.film

import android.app.Application
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.blackkey.backend.frameworks.tag.TagId
import com.tencent.blackkey.backend.usecases.detail.DetailContentId
import com.tencent.blackkey.backend.usecases.detail.OstFilmContentListType

/**
 * A film soundtrack's list opened on its own page (DetailContentListActivity, a
 * DetailContentId.OstFilm): the list of the id's type, a page at a time.
 */
class OstFilmViewModel(
        application: Application,
        tagId: TagId,
        type: OstFilmContentListType
) : OstFilmContentListViewModel(application, tagId, type) {

    /**
     * Makes the list of [contentId]; [fm], the page's child fragment manager, is where the
     * soundtrack page's own album tabs (OstFilmContentListViewPagerCell) live, not this list.
     */
    class Factory(
            private val application: Application,
            private val contentId: DetailContentId.OstFilm,
            fm: FragmentManager
    ) : ViewModelProvider.AndroidViewModelFactory(application) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                modelClass.getConstructor(Application::class.java, TagId::class.java, OstFilmContentListType::class.java)
                        .newInstance(application, contentId.tagId, contentId.type)
    }
}
