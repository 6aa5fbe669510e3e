package com.tencent.blackkey.frontend.usecases.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.tencent.blackkey.backend.frameworks.media.MediaQualityManager
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The quality row of the settings page: [text] and, on its button, the player's default quality
 * ("HQ", "SQ"), which follows MediaQualityManager. A tap opens the quality sheet.
 */
class QualityCell(@JvmField val text: String?, manager: MediaQualityManager) : IItemViewModel() {

    @JvmField
    val qualityText: LiveData<String> = Transformations.map(manager.qualityField) { it.name }
}
