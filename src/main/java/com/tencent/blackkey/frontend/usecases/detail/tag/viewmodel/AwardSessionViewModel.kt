/*
 * Pages one kind of content of an award session exactly as TagContentListViewModel does, with the
 * session's tag as the tag; only the factory is added.
 */
package com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.blackkey.backend.frameworks.tag.TagId
import com.tencent.blackkey.backend.usecases.detail.DetailContentType

/**
 * One kind of content of an award's session ([tagId] is the session's tag), a page at a time.
 */
class AwardSessionViewModel(
        application: Application,
        tagId: TagId,
        type: DetailContentType
) : TagContentListViewModel(application, tagId, type) {

    class Factory(
            private val application: Application,
            private val tagId: TagId,
            private val type: DetailContentType
    ) : ViewModelProvider.AndroidViewModelFactory(application) {
        /**
         * Reflection needs modelClass to have a public (Application, TagId, DetailContentType)
         * constructor; otherwise getConstructor throws NoSuchMethodException.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                modelClass.getConstructor(Application::class.java, TagId::class.java, DetailContentType::class.java)
                        .newInstance(application, tagId, type)
    }
}
