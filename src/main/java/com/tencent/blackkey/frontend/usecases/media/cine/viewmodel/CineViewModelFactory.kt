package com.tencent.blackkey.frontend.usecases.media.cine.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the cine page's [CineViewModel] for the param the page was opened with. */
class CineViewModelFactory(
    private val application: Application,
    private val param: CineViewModel.Param
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CineViewModel(application, param) as T
}
