package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import android.widget.ImageView
import androidx.databinding.ObservableField
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The header picture of a music list, drawn with the list's scale type.
 */
class MusicListHeaderViewModel(
    id: Long,
    @JvmField val picture: ObservableField<String> = ObservableField(),
    @JvmField val scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
) : IItemViewModel(id)
