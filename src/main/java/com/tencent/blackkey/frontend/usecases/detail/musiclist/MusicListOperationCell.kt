package com.tencent.blackkey.frontend.usecases.detail.musiclist

import com.tencent.blackkey.frontend.frameworks.cell.ICellContainer
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicControlViewModel
import com.tencent.blackkey.frontend.widget.recyclerview.edit.ListEditCell

/**
 * The operation area of a music list (detail_content_list_cell_music_list_operation_composite_cell):
 * the play bar outside edit mode and the edit bar inside it, both working on [container]'s songs.
 */
class MusicListOperationCell(
        @JvmField val musicControlViewModel: MusicControlViewModel,
        container: ICellContainer
) : IItemViewModel(musicControlViewModel.id) {

    val editCell = ListEditCell()

    init {
        _parent = container
    }
}
