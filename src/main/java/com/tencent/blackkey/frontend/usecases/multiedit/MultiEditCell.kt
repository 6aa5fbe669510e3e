package com.tencent.blackkey.frontend.usecases.multiedit

import android.view.View
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.cell.PlayableAudioCell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.actionsheets.ActionSheets
import com.tencent.blackkey.frontend.widget.ToastUtil
import com.tencent.blackkey.frontend.widget.actionsheet.Action1CellItem
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheet
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheetCells
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCell
import com.tencent.blackkey.frontend.widget.recyclerview.edit.OnOperateListener

/**
 * The edit bar's "more" button: an action sheet of what can be done with the picked songs (add
 * them to a folder of the user's, chosen on the add-to-folder page). Edit mode stays on.
 */
class MultiEditCell : BottomOperationCell(R.drawable.ic_more_horiz_black_24dp, MoreListener()) {

    private class MoreListener : OnOperateListener {
        override fun onOperate(view: View, checked: List<IItemViewModel>) {
            val songs = checked.filterIsInstance<PlayableAudioCell>().mapNotNull { it.media }
            if (songs.isEmpty()) {
                ToastUtil.show("请选择歌曲")
                return
            }
            val cells = ActionSheetCells()
            cells.add(Action1CellItem(R.drawable.ic_multi_edit_favor_white_24dp, "添加到歌单", ActionSheets.AddToFolder(cells, songs)))
            ActionSheet(view.context, cells).show()
        }
    }
}
