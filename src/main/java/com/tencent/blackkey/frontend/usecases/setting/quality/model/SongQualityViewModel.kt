package com.tencent.blackkey.frontend.usecases.setting.quality.model

import android.app.Application
import com.tencent.blackkey.backend.frameworks.media.MediaQualityManager
import com.tencent.blackkey.frontend.adapters.viewmodel.BkViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * What the quality sheet lists: one [QualityItem], set to the quality the player uses now.
 */
class SongQualityViewModel(application: Application) : BkViewModel(application) {

    val itemViewModel: List<IItemViewModel> =
        listOf(QualityItem(context.getManager(MediaQualityManager::class.java).quality))
}
