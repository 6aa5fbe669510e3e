package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import androidx.databinding.ObservableField
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The play bar above a detail page's songs (detail_content_list_cell_music_control): the play
 * button with its text (the song count) and an optional previous button; a tap goes to the list as
 * an operation.
 */
open class MusicControlViewModel(id: Long) : IItemViewModel(id) {

    @JvmField
    var previousVisible = false

    @JvmField
    var playVisible = true

    @JvmField
    val title = ObservableField<String>()
}
