package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.frontend.frameworks.cell.PlayableVideoCell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A video shown large in a list (common_content_list_cell_video_big): its picture, title, subtitle
 * and duration in seconds; a tap goes to the list as an operation.
 */
class VideoBigViewModel(
    id: Long,
    override val picture: String?,
    @JvmField val title: String?,
    @JvmField val subtitle: String?,
    @JvmField val duration: Int
) : IItemViewModel(id), PlayableVideoCell
