package com.tencent.blackkey.frontend.usecases.detail.musiclist

import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailRootCell

/**
 * Makes the root list of the music list [id]'s detail page; its songs can be dragged once the
 * list proves to be the user's own.
 */
class RootCellProvider(private val id: Long) : () -> DetailRootCell {
    override fun invoke(): DetailRootCell = MusicListRootCell(id)
}
