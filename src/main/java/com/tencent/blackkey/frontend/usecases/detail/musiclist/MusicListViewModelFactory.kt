package com.tencent.blackkey.frontend.usecases.detail.musiclist

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the view model of a music list's detail page for the list [id]; [pic] is the picture the
 * caller passed (several pictures for a creator's list, see DetailActivity.isMultiPicUrlStr).
 */
class MusicListViewModelFactory(
        private val application: Application,
        private val id: Long,
        private val pic: String?
) : ViewModelProvider.AndroidViewModelFactory(application) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (CreatorMusicListViewModel::class.java.isAssignableFrom(modelClass)) {
            @Suppress("UNCHECKED_CAST")
            return CreatorMusicListViewModel(application, id.toString(), pic) as T
        }
        if (MusicListDetailViewModel::class.java.isAssignableFrom(modelClass)) {
            @Suppress("UNCHECKED_CAST")
            return MusicListDetailViewModel(application, id.toString()) as T
        }
        return super.create(modelClass)
    }
}
