package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import android.view.View
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The creator line of a video list's page (detail_content_list_cell_video_list_info): avatar and
 * nick; a tap goes to the list as an operation.
 */
class DetailVideoListInfoViewModel(
    id: Long,
    @JvmField val avatar: String?,
    @JvmField val nick: String?
) : IItemViewModel(id) {

    fun onClick(view: View) {
        onOperation(view, 99)
    }
}
