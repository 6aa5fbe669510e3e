/*
 * Removes the songs selected in an edit list from the folder held by a MusicListDetailViewModel.
 * It runs a FolderOperation through the model's use case handler and reports any failure through
 * ErrorUi.
 */
package com.tencent.blackkey.frontend.usecases.detail.musiclist

import android.view.View
import com.tencent.blackkey.backend.usecases.userdata.usecase.FolderOperation
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.tme.platform.ui_delegation.contracts.ErrorUi
import com.tencent.blackkey.frontend.usecases.song.SongItemCell
import com.tencent.blackkey.frontend.widget.recyclerview.edit.OnOperateListener
import io.reactivex.functions.Consumer

class DeleteOperateListener(private val model: MusicListDetailViewModel) : OnOperateListener {
    /**
     * Items in checked that are not SongItemCell are dropped; if none remain, the request still
     * runs with an empty media list.
     */
    override fun onOperate(view: View, checked: List<IItemViewModel>) {
        // The subscription is handed to model.autoDispose, and the success callback is empty, so
        // only a failure shows anything.
        model.autoDispose(
            model.context.useCaseHandler.execute(
                FolderOperation(),
                FolderOperation.Request.SongRequest(
                    checked.asSequence().filterIsInstance<SongItemCell>().map { it.media }.toList(),
                    FolderOperation.Operation.DeleteFromSelfFolder(model.id)
                )
            ).subscribe(Consumer { }, Consumer { e ->
                ErrorUi.presentError("删除失败", e)
            })
        )
    }
}
