package com.tencent.blackkey.frontend.usecases.profile.model

import androidx.lifecycle.LiveData
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The profile's guide to importing songs; [status] is the icon (a drawable resource) of the
 * import's current state.
 */
class ProfileImportGuideItem(@JvmField val status: LiveData<Int>) : IItemViewModel()
