package com.tencent.blackkey.frontend.usecases.download.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the downloading page's view model for the list of [type]. */
class DownloadingViewModelFactory(private val application: Application, private val type: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        DownloadingViewModel(application, type) as T
}
