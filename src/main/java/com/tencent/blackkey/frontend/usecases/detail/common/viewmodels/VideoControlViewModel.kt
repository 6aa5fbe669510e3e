package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import android.view.View
import androidx.databinding.ObservableField
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The control bar of a video list's page (detail_content_list_cell_video_control): whether the
 * list is favored; a tap on the favor button goes to the list as an operation.
 */
class VideoControlViewModel(id: Long) : IItemViewModel(id) {

    @JvmField
    val favorite = ObservableField(false)

    fun onFavoriteClick(view: View) {
        onOperation(view, 99)
    }
}
