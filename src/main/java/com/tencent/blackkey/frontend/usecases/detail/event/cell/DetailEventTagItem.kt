package com.tencent.blackkey.frontend.usecases.detail.event.cell

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A tag of an event.
 */
class DetailEventTagItem(id: Long, @JvmField val title: String?) : IItemViewModel(id)
