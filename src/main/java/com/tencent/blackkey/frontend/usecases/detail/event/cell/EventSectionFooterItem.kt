package com.tencent.blackkey.frontend.usecases.detail.event.cell

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The footer of an event's section (such as "see all").
 */
class EventSectionFooterItem(@JvmField val title: CharSequence?) : IItemViewModel()
