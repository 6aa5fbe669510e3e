/*
 * Handles broadcasts that favourite a song, refusing to run outside the main process and ignoring
 * intents that carry no SongId under the "id" extra. A SONG_FAV action hands the id to a looked-up
 * SongFavTask and subscribes to the user data song observable through that task's function and
 * consumers, storing the subscription on the task. A FAV_TOGGLE action runs the ToggleFav use case
 * and keeps its subscription in toggling, so further toggles are dropped until it finishes. Toggle
 * failures are logged and shown as a toast.
 */
package com.tencent.blackkey.backend.adapters.ipc.adapters

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tencent.blackkey.backend.adapters.ipc.annotations.MainProcess
import com.tencent.blackkey.backend.usecases.userdata.UserDataErrorHandler
import com.tencent.blackkey.backend.usecases.userdata.UserDataManager
import com.tencent.blackkey.backend.usecases.userdata.usecase.ToggleFav
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.lookupManager
import com.tencent.blackkey.component.logging.Logger
import com.tencent.blackkey.frontend.widget.ToastUtil
import com.tencent.component.song.SongId
import com.tencent.component.song.persistence.RelateType
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

@MainProcess
class DataActionReceiver : BroadcastReceiver() {
    companion object {
        private const val TAG = "DataActionReceiver"
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // The application's AppContainer has run the phases up to PermissionGranted at process start.
        val processInfo = BaseContext.from(context).processInfo
        // Delivery in any other process is treated as an error and thrown, not silently ignored.
        if (!processInfo.isMainProcess) {
            throw IllegalArgumentException("this receiver can only run in main process! now: ${processInfo.processName}")
        }
        val action = intent?.action
        val songId = intent?.getParcelableExtra<SongId>("id")
        // A null intent also ends here, because the safe calls leave both action and songId null.
        if (songId == null) {
            Logger.i(TAG, "no songId in intent!")
            return
        }
        Logger.i(TAG, "receive action: $action")
        if (action == DataActions.SONG_FAV) {
            lookupManager(SongFavTask::class, context).also { songFavTask: SongFavTask ->
                songFavTask.songId = songId
                if (songId == null) {
                    songFavTask.disposable?.dispose()
                } else {
                    // The new subscription replaces whatever disposable the task held. Passing
                    // false to flatMap means errors are not delayed, so the first error ends the
                    // stream and goes to the error consumer.
                    songFavTask.disposable = songFavTask.context.getManager(UserDataManager::class.java).songDataModule.let {
                        module ->
                        module
                                .songObservable
                                .flatMap(SongFavTask.SongFavFunction(module, songId), false)
                                .subscribe(
                                        SongFavTask.SongFavSuccessConsumer(songFavTask, songId),
                                        SongFavTask.SongFavErrorConsumer
                                )
                    }
                }
            }
        } else if (action == "com.tencent.blackkey.FAV_TOGGLE") {
            // Only one toggle request may run at a time.
            if (toggling != null) {
                return
            }

            toggling = BaseContext.from(context)
                    .useCaseHandler
                    .execute(
                            ToggleFav(),
                            ToggleFav.ToggleFavRequest(context, songId)
                    )
                    .doFinally(object : Action {
                        // Clearing on completion or error lets the next FAV_TOGGLE through.
                        override fun run() {
                            // Disposes the subscription this callback belongs to and then clears
                            // the field, so the check above lets the next request start.
                            toggling?.dispose()
                            toggling = null
                        }
                    })
                    .subscribe(
                            FavToggleDoneConsumer,
                            FavToggleErrorConsumer
                    )
        }
    }

    /**
     * Holds the in-flight FAV_TOGGLE subscription for this receiver instance. While it is
     * non-null, new toggle broadcasts are ignored.
     */
    private var toggling: Disposable? = null

    /**
     * Gets the message from UserDataErrorHandler for the FAVOR_SONG relation type. It uses the
     * application from BaseContext because this object has no receiver context of its own.
     */
    private object FavToggleErrorConsumer : Consumer<Throwable> {

        override fun accept(t: Throwable) {
            Logger.e(TAG, t, "FAV_TOGGLE failed.")
            ToastUtil.helper.show(
                    UserDataErrorHandler.getErrorMessage(
                            BaseContext.get().application,
                            t,
                            RelateType.FAVOR_SONG))
        }
    }

    /**
     * Success is only logged and no toast is shown.
     */
    private object FavToggleDoneConsumer : Consumer<ToggleFav.Response> {

        override fun accept(it: ToggleFav.Response) {
            Logger.i(TAG, "FAV_TOGGLE done.")
        }
    }
}
