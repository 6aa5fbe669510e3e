package com.tencent.blackkey.frontend.usecases.detail.list.artist

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the view model of an artist's song list (the singer's or the creator's songs): the view
 * model class takes (Application, the artist's id).
 */
class ArtistViewModelFactory(
        private val application: Application,
        private val id: String
) : ViewModelProvider.AndroidViewModelFactory(application) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            modelClass.getConstructor(Application::class.java, String::class.java).newInstance(application, id)
}
