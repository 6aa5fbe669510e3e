package com.tencent.blackkey.frontend.usecases.detail.list.artist

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.blackkey.backend.usecases.detail.ArtistContentListTypes

/**
 * Makes the view model of an artist's albums of one kind ([type]: normal albums, EPs and singles,
 * or albums the artist took part in): the view model class takes (Application, id, type).
 */
class AlbumsViewModelFactory(
        private val application: Application,
        private val id: String,
        private val type: ArtistContentListTypes
) : ViewModelProvider.AndroidViewModelFactory(application) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            modelClass.getConstructor(Application::class.java, String::class.java, ArtistContentListTypes::class.java)
                    .newInstance(application, id, type)
}
