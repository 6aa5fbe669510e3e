package com.tencent.blackkey.frontend.usecases.detail.list.artist.related

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.blackkey.backend.usecases.detail.ArtistContentListTypes
import com.tencent.blackkey.frontend.usecases.detail.list.artist.ArtistContentListViewModel

/**
 * The artists related to an artist ([type]: a band's members, the artists who influenced them,
 * the ones they influenced, or similar artists).
 */
class ArtistRelatedViewModel(application: Application, id: String, type: ArtistContentListTypes) :
        ArtistContentListViewModel(application, id.toLong(), type) {

    init {
        loadMore()
    }

    class Factory(
            private val application: Application,
            private val id: String,
            private val type: ArtistContentListTypes
    ) : ViewModelProvider.AndroidViewModelFactory(application) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                modelClass.getConstructor(Application::class.java, String::class.java, ArtistContentListTypes::class.java)
                        .newInstance(application, id, type)
    }
}
