package com.tencent.blackkey.frontend.usecases.profilemusic.guest

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the guest list models of GuestMusicFragment for the user [userId]: the videos get
 * [startPersonId] (the page's KEY_WATCH_ID) as their list id, the others [startFolderId].
 */
class GuestViewModelFactory(
    private val userId: String,
    private val startFolderId: Long,
    private val startPersonId: Long,
    private val type: GuestProfileDetailType,
    private val application: Application
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val model: ViewModel = when (modelClass) {
            GuestFolderViewModel::class.java -> GuestFolderViewModel(application, userId, type, startFolderId)
            GuestSongViewModel::class.java -> GuestSongViewModel(application, userId, type, startFolderId)
            GuestVideoViewModel::class.java -> GuestVideoViewModel(application, userId, type, startPersonId)
            else -> throw IllegalArgumentException("unknown model $modelClass")
        }
        @Suppress("UNCHECKED_CAST")
        return model as T
    }
}
