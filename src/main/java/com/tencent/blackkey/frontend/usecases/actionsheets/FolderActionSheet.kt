package com.tencent.blackkey.frontend.usecases.actionsheets

import android.content.Context
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.usecases.userdata.bean.UserDataFolder
import com.tencent.blackkey.frontend.widget.actionsheet.Action1CellItem
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheetCells
import com.tencent.blackkey.frontend.widget.actionsheet.HeaderItem
import com.tencent.component.song.SongHandle

/**
 * The action sheet of a whole music list (the "more" of its detail page): the list's title, and
 * "add to folder" for all of its [songs] when it has any.
 */
class FolderActionSheet(context: Context, info: UserDataFolder.Info, songs: List<SongHandle>) : ActionSheetCells() {

    init {
        add(HeaderItem(info.title))
        if (songs.isNotEmpty()) {
            add(Action1CellItem(R.drawable.ic_multi_edit_favor_white_24dp, "添加到歌单", ActionSheets.AddToFolder(this, songs)))
        }
    }
}
