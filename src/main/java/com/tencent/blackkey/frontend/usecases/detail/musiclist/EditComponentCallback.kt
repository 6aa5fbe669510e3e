package com.tencent.blackkey.frontend.usecases.detail.musiclist

import android.view.View
import com.tencent.blackkey.backend.usecases.userdata.usecase.FolderOperation
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.cell.PlayableAudioCell
import com.tencent.blackkey.frontend.usecases.songlist.SongListItem
import com.tencent.blackkey.frontend.usecases.actionsheets.ActionSheets
import com.tencent.blackkey.frontend.usecases.actionsheets.FolderActionSheet
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheet
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.jvm.functions.Function3

/**
 * Returns true only for the three cell/op pairs below; any other pairing yields false.
 */
class EditComponentCallback(internal val vm: MusicListDetailViewModel) : Function3<View, Int, ICell, Boolean> {
    override fun invoke(view: View, op: Int, cell: ICell): Boolean {
        // 97: whole layout clicked, 96: delete
        return when {
            cell is PlayableAudioCell && op == 97 -> {
                // With no folder loaded nothing is shown, yet the click still counts as handled.
                vm.folder?.let { folder ->
                    if (vm.canShowSongSheet(folder)) {
                        ActionSheets.create(view.context, cell.media, null).show()
                    } else {
                        // Otherwise fetch the folder first and switch to the main thread before
                        // the consumers run; the subscription is registered with vm.
                        vm.addDisposable(vm.userDataManager.fetch().forFolder(vm.folderId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(EditActionSheetConsumer(this, view, cell), EditFailureConsumer(this, view, cell)))
                    }
                }
                true
            }
            cell == vm.compositeOperationCell && op == 97 -> {
                // The provider is invoked at click time, so the sheet receives the songs present
                // then.
                val songs = AllSongsProvider(this)
                (vm.compositeOperationCell.binding.folder)?.let {
                    ActionSheet(view.context, FolderActionSheet(view.context, it.info, songs())).show()
                }
                true
            }
            cell is SongListItem && op == 96 -> {
                // Deletes only this song, by id, from folderId; success is ignored and failures go
                // to EditDeleteErrorConsumer.
                vm.handlerHolder.handler().execute(FolderOperation()
                        , FolderOperation.Request.Songs(listOf(cell.id), FolderOperation.Target.Id(vm.folderId)))
                        .subscribe(EditNoOpConsumer, EditDeleteErrorConsumer)
                true
            }
            else -> false
        }
    }
}
