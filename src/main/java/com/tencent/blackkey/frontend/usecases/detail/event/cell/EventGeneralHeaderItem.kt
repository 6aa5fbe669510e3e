package com.tencent.blackkey.frontend.usecases.detail.event.cell

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The header of an event's page: picture, title and description.
 */
class EventGeneralHeaderItem(
    id: Long,
    val picture: String?,
    @JvmField val titleText: String?,
    @JvmField val description: CharSequence?
) : IItemViewModel(id)
