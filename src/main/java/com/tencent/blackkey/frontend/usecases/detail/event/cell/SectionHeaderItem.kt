package com.tencent.blackkey.frontend.usecases.detail.event.cell

import androidx.databinding.ObservableField
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The header of a section of an event: title and subtitle, both of which can change while it
 * shows.
 */
class SectionHeaderItem(
    @JvmField val title: ObservableField<CharSequence> = ObservableField(),
    @JvmField val subtitle: ObservableField<CharSequence> = ObservableField()
) : IItemViewModel()
