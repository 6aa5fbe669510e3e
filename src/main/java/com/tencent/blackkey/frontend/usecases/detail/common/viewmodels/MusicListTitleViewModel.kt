package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import androidx.databinding.ObservableField
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The title line of a music list's page (detail_content_list_cell_music_list_info_new).
 */
class MusicListTitleViewModel(
    id: Long,
    @JvmField val title: ObservableField<String> = ObservableField()
) : IItemViewModel(id)
