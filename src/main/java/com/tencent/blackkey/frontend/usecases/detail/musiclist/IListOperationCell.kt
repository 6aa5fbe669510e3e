/*
 * Declares a cell contract that combines ICell and PlayableMediaFinderCell and adds two
 * properties: a ListEditCell and a MusicControlViewModel exposed as listOperationCell.
 */
package com.tencent.blackkey.frontend.usecases.detail.musiclist

import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.cell.PlayableMediaFinderCell
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicControlViewModel
import com.tencent.blackkey.frontend.widget.recyclerview.edit.ListEditCell

interface IListOperationCell : ICell, PlayableMediaFinderCell {

    val editCell: ListEditCell

    val listOperationCell: MusicControlViewModel
}
