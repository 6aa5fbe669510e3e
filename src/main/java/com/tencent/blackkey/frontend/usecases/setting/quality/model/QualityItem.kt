package com.tencent.blackkey.frontend.usecases.setting.quality.model

import android.view.View
import com.tencent.blackkey.backend.frameworks.media.MediaQualityManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.component.song.definition.SongQuality

/**
 * The quality row of the quality sheet: HQ or SQ, the one in [quality] marked. A pick becomes the
 * player's default quality (MediaQualityManager) and is marked at once.
 */
class QualityItem(quality: SongQuality) : IItemViewModel() {

    @JvmField
    var quality: SongQuality = quality

    fun selectQuality(view: View, quality: SongQuality) {
        BaseContext.of(view.context).getManager(MediaQualityManager::class.java).setQuality(quality)
        this.quality = quality
        // 32 is the binding's id of the quality property (setting_quality_actionsheet_cell).
        notifyPropertyChanged(32)
    }
}
