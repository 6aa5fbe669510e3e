/*
 * Toggles one song's favourite state through the user data manager's song data module: it asks
 * whether the song is a favourite, deletes or inserts it accordingly, and emits one Response with
 * the state the song now has.
 */
package com.tencent.blackkey.backend.usecases.userdata.usecase

import android.content.Context
import com.tencent.blackkey.backend.usecases.userdata.UserDataManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.usecase.ObservableUseCase
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.component.song.SongId
import io.reactivex.Observable

/**
 * Makes one song a favourite, or no longer one if it is.
 */
class ToggleFav : ObservableUseCase<ToggleFav.ToggleFavRequest, ToggleFav.Response>() {

    class ToggleFavRequest(val context: Context, val songId: SongId) : RequestValue

    /**
     * fav is the song's state after the toggle.
     */
    class Response(val fav: Boolean) : ResponseValue

    override fun execute(request: ToggleFavRequest): Observable<Response> {
        val module = BaseContext.from(request.context).getManager(UserDataManager::class.java).songDataModule
        val songs = listOf(request.songId)
        // The result comes from the branch taken, not a re-read: a completed delete yields false,
        // an insert true; a failing step ends the stream with that error and no Response.
        return module.isFavorite(request.songId)
                .flatMap { fav ->
                    if (fav) {
                        module.delete(songs).toSingleDefault(false)
                    } else {
                        module.insert(songs).toSingleDefault(true)
                    }
                }
                .map { Response(it) }
                .toObservable()
    }
}
