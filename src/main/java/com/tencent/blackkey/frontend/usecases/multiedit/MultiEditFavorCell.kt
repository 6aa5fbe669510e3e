package com.tencent.blackkey.frontend.usecases.multiedit

import android.view.View
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.cell.PlayableAudioCell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.profilemusic.addtomusic.AddToFolderFragment
import com.tencent.blackkey.frontend.widget.ToastUtil
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCell
import com.tencent.blackkey.frontend.widget.recyclerview.edit.OnOperateListener
import com.tencent.portal.Portal

/**
 * The edit bar's "favor" button: adds the picked songs to a folder of the user's, chosen on the
 * add-to-folder page; [folderId] is the folder the songs are listed in (0 for none). Edit mode
 * ends after it.
 */
class MultiEditFavorCell @JvmOverloads constructor(folderId: Long = 0L) : BottomOperationCell(
    R.drawable.ic_multi_edit_favor_white_24dp,
    FavorListener(folderId),
    true,
    CellType.FAVOR
) {
    private class FavorListener(private val folderId: Long) : OnOperateListener {
        override fun onOperate(view: View, checked: List<IItemViewModel>) {
            val songs = checked.filterIsInstance<PlayableAudioCell>().mapNotNull { it.media }
            if (songs.isEmpty()) {
                ToastUtil.show("请选择歌曲")
                return
            }
            AddToFolderFragment.params(folderId, songs)
            Portal.from(view.context).url("portal://blackkey/add_to_folder").go()
        }
    }
}
