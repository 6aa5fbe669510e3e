package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The header of a creator's music list (detail_content_list_cell_pure_creator_music_list_header):
 * three cover images and the favor button.
 */
class CreatorHeaderViewModel(id: Long) : IItemViewModel(id) {

    val img1 = ObservableField<String>()
    val img2 = ObservableField<String>()
    val img3 = ObservableField<String>()

    val favorState = ObservableBoolean(false)

}
