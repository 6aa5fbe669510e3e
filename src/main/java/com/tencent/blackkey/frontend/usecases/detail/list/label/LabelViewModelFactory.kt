package com.tencent.blackkey.frontend.usecases.detail.list.label

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.blackkey.backend.usecases.detail.DetailContentType

/**
 * Makes the view model of one of a label's lists ([type]: its songs, albums or artists): the view
 * model class takes (Application, the label's id, type).
 */
class LabelViewModelFactory(
        private val application: Application,
        private val id: String,
        private val type: DetailContentType
) : ViewModelProvider.AndroidViewModelFactory(application) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            modelClass.getConstructor(Application::class.java, String::class.java, DetailContentType::class.java)
                    .newInstance(application, id, type)
}
