package com.tencent.blackkey.frontend.usecases.actionsheets

import android.content.Context
import android.view.View
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.usecases.userdata.modules.UserDataSelfSongManager
import com.tencent.blackkey.frontend.usecases.profilemusic.addtomusic.AddToFolderFragment
import com.tencent.blackkey.frontend.widget.ToastUtil
import com.tencent.blackkey.frontend.widget.actionsheet.Action1CellItem
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheet
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheetCells
import com.tencent.blackkey.frontend.widget.actionsheet.HeaderItem
import com.tencent.component.song.SongHandle
import com.tencent.portal.Portal
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction

/**
 * The action sheets of songs: [create] makes the sheet of one song of a list, with "add to folder"
 * and, when the song is listed in a folder of the user's ([manager]), "remove from this folder".
 */
object ActionSheets {

    @JvmStatic
    fun create(context: Context, song: SongHandle?, manager: UserDataSelfSongManager?): ActionSheet {
        val cells = ActionSheetCells()
        song?.let {
            cells.add(HeaderItem(it.name.orEmpty()))
            cells.add(Action1CellItem(R.drawable.ic_multi_edit_favor_white_24dp, "添加到歌单", AddToFolder(cells, listOf(it))))
            manager?.let { m ->
                cells.add(Action1CellItem(R.drawable.ic_round_delete_forever_white_24px, "从歌单中删除", Remove(cells, it, m)))
            }
        }
        return ActionSheet(context, cells)
    }

    /** Opens the add-to-folder page for [songs], then closes the sheet (a song's sheet, a list's, the edit mode's). */
    class AddToFolder(private val cells: ActionSheetCells, private val songs: List<SongHandle>) : BiFunction<View, Int, Boolean> {
        override fun apply(view: View, operation: Int): Boolean {
            AddToFolderFragment.params(0L, songs)
            Portal.from(view.context).url("portal://blackkey/add_to_folder").go()
            cells.close()
            return true
        }
    }

    /** Removes [song] from the folder of [manager], then closes the sheet; a failure is told in a toast. */
    private class Remove(
            private val cells: ActionSheetCells,
            private val song: SongHandle,
            private val manager: UserDataSelfSongManager
    ) : BiFunction<View, Int, Boolean> {
        override fun apply(view: View, operation: Int): Boolean {
            manager.removeSongs(listOf(song))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}, { ToastUtil.show("删除失败") })
            cells.close()
            return true
        }
    }
}
