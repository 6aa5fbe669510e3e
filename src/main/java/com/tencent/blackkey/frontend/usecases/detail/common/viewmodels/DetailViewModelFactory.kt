package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the view model of a detail page or list that is found by its content id alone (album,
 * daily list, video list, cover; an artist's songs and videos): the view model class takes
 * (Application, id).
 */
class DetailViewModelFactory(
        private val application: Application,
        private val id: String
) : ViewModelProvider.AndroidViewModelFactory(application) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            modelClass.getConstructor(Application::class.java, String::class.java).newInstance(application, id)
}
