package com.tencent.blackkey.frontend.usecases.detail.event.viewmodel

import android.app.Application
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.blackkey.backend.frameworks.tag.TagId

/**
 * Makes the view model of a tag's detail page (award, creator, starting, label, soundtrack, show,
 * song story or plain tag): the view model class takes (Application, the tag, where the user came
 * from, the id of the item to scroll to).
 */
class EventViewModelFactory(
        private val application: Application,
        private val tagId: TagId,
        private val jumpFrom: Parcelable?,
        private val locatedId: Long
) : ViewModelProvider.AndroidViewModelFactory(application) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            modelClass.getConstructor(Application::class.java, TagId::class.java, Parcelable::class.java, Long::class.javaPrimitiveType)
                    .newInstance(application, tagId, jumpFrom, locatedId)
}
