package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.frontend.frameworks.cell.IMainCell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The header of a detail page that shows its title and picture only (album, artist, label ...):
 * first from what the caller passed, then from the loaded content. [layoutResId] is the header
 * layout that a full-header page inflates (0 for none).
 */
class DetailMainCell(
        id: Long,
        override val mainTitle: String,
        override val picture: String,
        override val layoutResId: Int = 0
) : IItemViewModel(id), IMainCell
