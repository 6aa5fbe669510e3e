package com.tencent.blackkey.frontend.usecases.media.cine.viewmodel

import androidx.databinding.ObservableBoolean
import com.tencent.blackkey.backend.frameworks.streaming.video.VideoQuality
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/** One row of the quality panel: its name, checked for the quality asked for; a tap asks for [quality] (CineViewModel.switchQuality). */
class CineQualityItemViewModel(
    val quality: VideoQuality,
    checked: Boolean
) : IItemViewModel(quality.value.toLong()) {

    @JvmField val title: String = quality.name

    @JvmField val checked = ObservableBoolean(checked)
}
