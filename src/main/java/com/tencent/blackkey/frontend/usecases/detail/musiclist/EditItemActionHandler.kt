/*
 * Turns list edit actions into behaviour: invoke takes the view, an integer action code and the
 * cell, and returns true when one of four codes is handled. The song and whole-list codes open
 * action sheets. The delete code runs FolderOperation through the model's runner. The header
 * favourite code runs the model's current request and picks its consumers by the kind of operation
 * in that request.
 */
package com.tencent.blackkey.frontend.usecases.detail.musiclist

import android.view.View
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.usecases.userdata.usecase.FolderOperation
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.cell.PlayableAudioCell
import com.tencent.blackkey.frontend.usecases.actionsheets.ActionSheetListener
import com.tencent.blackkey.frontend.usecases.actionsheets.ActionSheets
import com.tencent.blackkey.frontend.usecases.song.SongItemCell

class EditItemActionHandler(private val provider: EditComponentProvider) {
    private val model = provider.model

    /**
     * A false result means the action was not consumed, which happens for any other code or for a
     * cell of the wrong type.
     */
    operator fun invoke(view: View, action: Int, item: ICell): Boolean {
        // 97: action sheet for a single song
        if (item is PlayableAudioCell && action == 97) {
            val userFolder = model.userFolder
            // With no userFolder no sheet opens, but the action is still reported as handled.
            if (userFolder != null) {
                // A folder that is not the user's own gets the plain sheet with no listener.
                if (!model.isSelfFolder(userFolder)) {
                    ActionSheets.show(
                        view.context,
                        item.media
                    )
                        .show()
                } else {
                    // When the folder is the user's own, the sheet gets a listener bound to
                    // selfFolderId.
                    ActionSheets.show(
                        view.context, item.media,
                        ActionSheetListener.DefaultActionSheetListener(
                            model.selfFolderId
                        )
                    ).show()
                }
            }
            return true
        // 91: action sheet for the whole list
        } else if (action == 91) {
            ActionSheets.showForSongs(view.context, model.songs, model.actionSheetListener).show()
            return true
        // 96: remove the song from this folder
        } else if (item is SongItemCell && action == 96) {
            // Deletion always sends a one-song list against selfFolderId, and its results go to
            // the shared delete consumers; the call returns without waiting for the result.
            model.useCaseRunner.executor.execute(
                FolderOperation(),
                FolderOperation.Request.SongRequest(
                    listOf(item.song),
                    FolderOperation.Operation.DeleteFromSelfFolder(model.selfFolderId)
                )
            ).subscribe(
                DeleteSongsSuccessConsumer.instance,
                DeleteSongsErrorConsumer.instance
            )
            return true
        // 99: favourite button of the header
        } else if (action == 99
            && view.id == R.id.favButton
        ) {
            // currentRequest may be null, and then nothing runs, but true is still returned below.
            val request = model.currentRequest()

            request?.let {
                // A DeleteFromFav operation means the list is already collected, so running it
                // cancels the favourite. Any other operation is treated as a collect, and a
                // failure shows the collect error.
                val collected = request.op is FolderOperation.Operation.DeleteFromFav

                if (collected) {
                    // Both branches run the same request; only the success and error consumers
                    // differ.
                    BaseContext.getInstance(view.context).executor.execute(
                        FolderOperation(),
                        request
                    )
                        .subscribe(
                            CancelFavSuccessConsumer.instance,
                            CancelFavErrorConsumer.instance
                        )
                } else {
                    BaseContext.getInstance(view.context).executor.execute(
                        FolderOperation(),
                        request
                    )
                        .subscribe(
                            CollectSuccessConsumer.instance,
                            CollectErrorConsumer
                        )
                }
            }
            return true
        }

        // Other codes, and codes 97 or 96 on cells of the wrong type, fall through to here.
        return false

    }
}
