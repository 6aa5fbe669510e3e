package com.tencent.blackkey.frontend.usecases.share.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.blackkey.backend.usecases.share.ShareTo
import com.tencent.blackkey.common.frameworks.runtime.BaseContext

/** Factories of the share screen's view models that take more than the song. */
object ShareViewModelFactories {

    /** A general image ([shareData]'s image) shared with its [contentType]. */
    class ShareGeneralImageViewModelFactory(
        private val shareData: ShareTo.ShareData,
        private val contentType: Int
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ShareImageViewModel(
                BaseContext.instance().application,
                ShareJukeboxBaseViewModel.Type.GeneralImage,
                shareData.imagePath,
                null,
                contentType
            ) as T
    }
}
