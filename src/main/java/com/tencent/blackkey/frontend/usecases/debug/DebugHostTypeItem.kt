package com.tencent.blackkey.frontend.usecases.debug

import androidx.databinding.ObservableField
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The debug page's line for the host type in use; the name follows it as it is changed.
 */
class DebugHostTypeItem(@JvmField val name: ObservableField<String> = ObservableField()) : IItemViewModel()
