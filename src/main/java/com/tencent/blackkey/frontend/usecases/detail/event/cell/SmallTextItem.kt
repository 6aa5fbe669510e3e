package com.tencent.blackkey.frontend.usecases.detail.event.cell

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A line of small text inside an event's section.
 */
class SmallTextItem(@JvmField val title: CharSequence?) : IItemViewModel()
