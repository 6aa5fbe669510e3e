package com.tencent.blackkey.frontend.usecases.detail.event.cell

import androidx.databinding.ObservableField
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The title and subtitle of an item of an event; both can change while it shows.
 */
class EventItemTitleItem(
    @JvmField val titleText: ObservableField<CharSequence> = ObservableField(),
    @JvmField val subtitleText: ObservableField<CharSequence> = ObservableField()
) : IItemViewModel()
