package com.tencent.blackkey.frontend.usecases.detail.event.cell

import androidx.databinding.ObservableField
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * An event's description; the cell follows it as it is set.
 */
class DetailEventDescriptionItem(
    @JvmField val description: ObservableField<CharSequence> = ObservableField()
) : IItemViewModel()
