package com.tencent.blackkey.frontend.usecases.actionsheets

import android.content.Context
import android.view.View
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.usecases.userdata.bean.UserDataFolder
import com.tencent.blackkey.frontend.usecases.profilemusic.addtomusic.AddToFolderFragment
import com.tencent.blackkey.frontend.widget.actionsheet.Action1CellItem
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheetCells
import com.tencent.blackkey.frontend.widget.actionsheet.HeaderItem
import com.tencent.component.song.SongHandle
import com.tencent.portal.Portal
import io.reactivex.functions.BiFunction

/**
 * The action sheet of a whole music list (the "more" of its detail page): the list's title, and
 * "add to folder" for all of its [songs] when it has any.
 */
class FolderActionSheet(context: Context, info: UserDataFolder.Info, songs: List<SongHandle>) : ActionSheetCells() {

    init {
        add(HeaderItem(info.title))
        if (songs.isNotEmpty()) {
            add(Action1CellItem(R.drawable.ic_multi_edit_favor_white_24dp, "添加到歌单", AddAllToFolder(this, songs)))
        }
    }

    /** Opens the add-to-folder page for all [songs], then closes the sheet. */
    private class AddAllToFolder(private val cells: ActionSheetCells, private val songs: List<SongHandle>) : BiFunction<View, Int, Boolean> {
        override fun apply(view: View, operation: Int): Boolean {
            AddToFolderFragment.params(0L, songs)
            Portal.from(view.context).url("portal://blackkey/add_to_folder").go()
            cells.close()
            return true
        }
    }
}
