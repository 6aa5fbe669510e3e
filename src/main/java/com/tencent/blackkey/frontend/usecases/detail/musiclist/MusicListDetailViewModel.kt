package com.tencent.blackkey.frontend.usecases.detail.musiclist

import android.view.View
import com.tencent.blackkey.backend.usecases.home.detail.musiclist.FetchFolder
import com.tencent.blackkey.backend.usecases.home.detail.musiclist.FetchFolderDetailCount
import com.tencent.blackkey.backend.usecases.userdata.modules.UserDataSelfSongManager
import com.tencent.blackkey.backend.usecases.userdata.usecase.FolderOperation
import com.tencent.blackkey.component.logging.Logger
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.cell.PlayableAudioCell
import com.tencent.blackkey.frontend.usecases.actionsheets.ActionSheets
import com.tencent.blackkey.frontend.usecases.media.notification.views.NotificationToaster
import com.tencent.blackkey.frontend.usecases.song.SongItemCell
import com.tencent.component.song.SongInfo
import io.reactivex.functions.Consumer

class MusicListDetailViewModel(
        useCaseExecutor: UseCaseExecutor,
        private val folderId: Long
) : DetailPageViewModel(useCaseExecutor) {

    companion object {
        private const val TAG = "MusicListDetailViewModel"
    }

    /**
     * Rebuilt on every call from the current rootCell, so it reflects later list changes; cells
     * that are not PlayableAudioCell are skipped.
     */
    inner class AllSongsProvider : () -> List<SongInfo> {
        override fun invoke(): List<SongInfo> =
                rootCell.filterIsInstance<PlayableAudioCell>().map { it.media }
    }

    inner class FetchFolderConsumer : Consumer<FetchFolder.Response> {
        override fun accept(it: FetchFolder.Response) {
            Logger.info(TAG, "[init] fetch finish")
            // Detail is stored before the description is built, which may only happen later once
            // the count request finishes.
            detail = it.detail
            // An empty folder gets no edit or batch mode.
            if (it.detail.songs.isEmpty()) {
                editComponent.isEditAvailable += false
                editComponent.isBatchAvailable += false
            }
            // Cached responses keep their own counts and never trigger the count request.
            if (it.isCached) {
                addDesc(it, it.detail.playCount, it.detail.favorCount)
            } else {
                // Counts come from a separate request; the folder's own counts are used if it fails.
                val queryDetailTask = useCaseExecutor
                        .handler()
                        .execute(FetchFolderDetailCount(), FetchFolderDetailCount.Request(folderId))
                        .subscribe(FolderResponseConsumer(it), FolderFailureConsumer(it))
                // The count subscription is added to the view model rather than left unreferenced.
                this@MusicListDetailViewModel += queryDetailTask
            }
        }

        /**
         * Holds the folder response so its detail can be paired with the freshly fetched counts.
         */
        private inner class FolderResponseConsumer(
                private val response: FetchFolder.Response
        ) : Consumer<FetchFolderDetailCount.Response> {
            override fun accept(result2: FetchFolderDetailCount.Response) {
                onFetchResult(result2)
            }

            private fun onFetchResult(result2: FetchFolderDetailCount.Response) {
                addDesc(response, result2.playCount, result2.favorCount)
            }
        }

        private inner class FolderFailureConsumer(
                private val response: FetchFolder.Response
        ) : Consumer<Throwable> {
            override fun accept(it: Throwable) {
                onFetchFailure()
            }

            /**
             * The error itself is dropped; only the fallback counts are used.
             */
            private fun onFetchFailure() {
                addDesc(response, response.detail.playCount, response.detail.favorCount)
            }
        }
    }

    object NoOpConsumer : Consumer<FolderOperation.Response> {
        override fun accept(it: FolderOperation.Response) = noOp()

        private fun noOp() {}
    }

    object DeleteErrorConsumer : Consumer<Throwable> {
        override fun accept(it: Throwable) = showError(it)

        private fun showError(e: Throwable) {
            NotificationToaster.showError("删除失败", e)
        }
    }

    object SongExtractor : (SongItemCell) -> SongInfo {
        override fun invoke(cell: SongItemCell) = cell.songInfo
    }

    // Editable actions.

    object EditNoOpConsumer : Consumer<FolderOperation.Response> {
        override fun accept(it: FolderOperation.Response) = noOp()

        private fun noOp() {}
    }

    object EditDeleteErrorConsumer : Consumer<Throwable> {
        override fun accept(it: Throwable) = showError(it)

        private fun showError(e: Throwable) {
            NotificationToaster.showError("删除失败", e)
        }
    }

    /**
     * The cell must be a PlayableAudioCell, or the cast throws ClassCastException when the manager
     * arrives.
     */
    class EditActionSheetConsumer(
            val view: View,
            val cell: ICell
    ) : Consumer<UserDataSelfSongManager> {
        override fun accept(it: UserDataSelfSongManager) = showActionSheet(it)

        private fun showActionSheet(manager: UserDataSelfSongManager) {
            ActionSheets.create(
                    view.context,
                    (cell as PlayableAudioCell).media,
                    manager
            ).show()
        }
    }

    /**
     * Same PlayableAudioCell precondition as EditActionSheetConsumer.
     */
    class EditFailureConsumer(
            val view: View,
            val cell: ICell
    ) : Consumer<Throwable> {
        override fun accept(it: Throwable) = showFailure(it)

        private fun showFailure(e: Throwable) {
            Logger.error(TAG, e, "failed to get item manager")

            // The sheet still opens when the manager cannot be fetched, just with a null manager.
            ActionSheets.create(
                    view.context,
                    (cell as PlayableAudioCell).media,
                    null
            ).show()
        }
    }
}
