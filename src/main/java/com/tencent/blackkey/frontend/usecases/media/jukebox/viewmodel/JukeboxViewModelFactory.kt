/*
 * Gives the view model provider a NewJukeboxViewModel, built from the application and the
 * loadTodayRecommend flag, whenever the requested class can hold one. It refuses any other class.
 */
package com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxViewModel

/**
 * Makes the now-playing page's NewJukeboxViewModel with the page's arguments.
 */
class JukeboxViewModelFactory(
    private val application: Application,
    private val loadTodayRecommend: Boolean
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is true for NewJukeboxViewModel itself or any supertype such as ViewModel, but not
        // for a subclass of it.
        if (modelClass.isAssignableFrom(NewJukeboxViewModel::class.java)) {
            return modelClass.cast(NewJukeboxViewModel(application, loadTodayRecommend))!!
        }
        // Any other class, including a subclass of NewJukeboxViewModel, fails here.
        throw IllegalArgumentException("unknown view model: $modelClass")
    }
}
