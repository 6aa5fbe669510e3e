package com.tencent.blackkey.frontend.usecases.profilemusic.newfolder

import androidx.databinding.ObservableBoolean
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The confirm button of making a new folder; a tap, while [enabled], goes to the list as an
 * operation.
 */
class NewFolderItem(
    @JvmField val title: String?,
    @JvmField val enabled: ObservableBoolean = ObservableBoolean(false)
) : IItemViewModel()
