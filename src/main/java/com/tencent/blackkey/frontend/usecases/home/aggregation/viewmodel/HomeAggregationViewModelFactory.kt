package com.tencent.blackkey.frontend.usecases.home.aggregation.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes a timeline view model of the home page's "today" pages (AlbumTimelineViewModel,
 * VideoTimelineViewModel) with the [title] and [subtitle] that head its list.
 */
class HomeAggregationViewModelFactory(
        private val application: Application,
        private val title: String,
        private val subtitle: String
) : ViewModelProvider.AndroidViewModelFactory(application) {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            modelClass.getConstructor(Application::class.java, String::class.java, String::class.java)
                    .newInstance(application, title, subtitle)
}
