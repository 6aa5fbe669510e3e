/*
 * Lives as a manager in the modular context. SongFavFunction turns the list it receives into
 * either a write or a no-op, SongFavSuccessConsumer logs the outcome and clears songId, and
 * SongFavErrorConsumer logs failures. onDestroy disposes whatever subscription is stored in
 * disposable.
 */
package com.tencent.blackkey.backend.adapters.ipc.adapters

import com.tencent.blackkey.backend.usecases.userdata.modules.SongDataModule
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logging.Logger
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * The favourite write that a SONG_FAV broadcast started: the song and its running subscription,
 * kept in the context so that a later broadcast finds them.
 */
class SongFavTask : IManager {

    /**
     * Set in onCreate; reading it earlier throws.
     */
    lateinit var context: ModularContext
        private set

    var songId: SongId? = null

    var disposable: Disposable? = null

    override fun onCreate(context: ModularContext) {
        this.context = context
    }

    override fun onDestroy(context: ModularContext) {
        // Disposing cancels a write still running when the context tears the manager down.
        disposable?.dispose()
    }

    /**
     * Adds the song to the favourites unless the list holds it already; emits whether it wrote.
     */
    class SongFavFunction(private val module: SongDataModule, private val songId: SongId) :
            Function<List<SongHandle>, ObservableSource<Boolean>> {
        /**
         * A song matches only when both id and type are equal, so the same id under another type
         * is still inserted.
         */
        override fun apply(songs: List<SongHandle>): ObservableSource<Boolean> =
                if (songs.any { it.id == songId.id && it.type == songId.type }) {
                    Observable.just(false)
                } else {
                    // insert completes without a value; toSingleDefault turns its completion into
                    // true.
                    module.insert(listOf(songId)).toSingleDefault(true).toObservable()
                }
    }

    class SongFavSuccessConsumer(private val task: SongFavTask, private val songId: SongId) : Consumer<Boolean> {
        override fun accept(written: Boolean) {
            Logger.i(TAG, if (written) "song $songId added to favourites." else "song $songId is a favourite already.")
            // songId is cleared only if it still names this song; if a later broadcast replaced it
            // with another song, that one stays pending. On failure songId is left as it was.
            if (task.songId == songId) {
                task.songId = null
            }
        }
    }

    object SongFavErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Logger.e(TAG, t, "SONG_FAV failed.")
        }
    }

    companion object {
        private const val TAG = "SongFavTask"
    }
}
