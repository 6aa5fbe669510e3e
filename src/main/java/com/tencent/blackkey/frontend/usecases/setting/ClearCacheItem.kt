package com.tencent.blackkey.frontend.usecases.setting

import androidx.databinding.ObservableField
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The settings line that clears the cache; [hint] (the cache's size) follows the cache as it changes.
 */
class ClearCacheItem(@JvmField val hint: ObservableField<String> = ObservableField()) : IItemViewModel()
