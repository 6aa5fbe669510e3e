package com.tencent.blackkey.frontend.usecases.detail.event.cell

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A session of an event: its picture and title.
 */
class SessionItemCell(id: Long, val picture: String?, @JvmField val title: String?) : IItemViewModel(id)
