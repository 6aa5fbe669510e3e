package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.frontend.frameworks.cell.PlayableVideoCell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A video in a detail list: its cover, title and subtitle; [indent] lays it in by the list's
 * horizontal margin.
 */
class VideoCellViewModel(
    id: Long,
    override val picture: String?,
    @JvmField val title: String?,
    @JvmField val subtitle: String?,
    @JvmField val indent: Boolean = false
) : IItemViewModel(id), PlayableVideoCell
