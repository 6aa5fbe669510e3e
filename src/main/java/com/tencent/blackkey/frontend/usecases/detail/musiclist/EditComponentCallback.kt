package com.tencent.blackkey.frontend.usecases.detail.musiclist

import android.view.View
import com.tencent.blackkey.backend.usecases.userdata.usecase.FolderOperation
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.cell.PlayableAudioCell
import com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListDetailViewModel.EditActionSheetConsumer
import com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListDetailViewModel.EditFailureConsumer
import com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListDetailViewModel.EditNoOpConsumer
import com.tencent.blackkey.frontend.usecases.song.SongItemCell
import com.tencent.blackkey.frontend.usecases.actionsheets.ActionSheets
import com.tencent.blackkey.frontend.usecases.actionsheets.FolderActionSheet
import com.tencent.blackkey.frontend.utils.cell.play
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheet
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Returns true only for the four cell/op pairs below; any other pairing yields false.
 */
class EditComponentCallback(internal val vm: MusicListDetailViewModel) : Function3<View, Int, ICell, Boolean> {
    override fun invoke(view: View, op: Int, cell: ICell): Boolean {
        // 97: whole layout clicked, 96: delete, 95: play all
        return when {
            cell is PlayableAudioCell && op == 97 -> {
                // With no folder loaded nothing is shown, yet the click still counts as handled.
                vm.detail?.let { folder ->
                    if (vm.readOnly(folder)) {
                        ActionSheets.create(view.context, cell.media, null).show()
                    } else {
                        // Otherwise get the folder's song manager first and switch to the main
                        // thread before the consumers run; the subscription is registered with vm.
                        vm.autoDispose(Single.fromCallable { vm.userDataManager.selfFolderManager.songManager(vm.id) }
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(EditActionSheetConsumer(view, cell), EditFailureConsumer(view, cell)))
                    }
                }
                true
            }
            cell == vm.compositeOperationCell && op == 97 -> {
                // The provider is invoked at click time, so the sheet receives the songs present
                // then.
                val songs = vm.AllSongsProvider()
                vm.detail?.data?.let {
                    ActionSheet(view.context, FolderActionSheet(view.context, it.info, songs())).show()
                }
                true
            }
            cell is SongItemCell && op == 96 -> {
                // Deletes only this song from the folder; success is ignored and failures go to
                // EditDeleteErrorConsumer.
                vm.context.useCaseHandler.execute(FolderOperation()
                        , FolderOperation.Request.SongRequest(listOf(cell.media), FolderOperation.Operation.DeleteFromSelfFolder(vm.id)))
                        .subscribe(EditNoOpConsumer, EditDeleteErrorConsumer)
                true
            }
            // Plays the list's songs from the first; with no song nothing plays, yet it counts as handled.
            op == 95 -> vm.rootCell.items.filterIsInstance<PlayableAudioCell>().firstOrNull()?.let { play(it, view).subscribe() }.let { true }
            else -> false
        }
    }
}
