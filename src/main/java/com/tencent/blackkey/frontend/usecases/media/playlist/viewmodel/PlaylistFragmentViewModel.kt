package com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.runtime.modularContext
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.blackkey.common.frameworks.usecase.UseCase
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import io.reactivex.Single

/**
 * The model of playlist_fragment, a page of the play queue: the queue ([playlist]), its shift
 * mode ([playMode], 3 shuffles) and repeat mode ([loopMode], 1 repeats one song), and the use
 * cases its buttons run. No page of this program shows playlist_fragment: the jukebox's play
 * list (NewJukeboxPlayListFragment) is the one that shows the queue.
 */
class PlaylistFragmentViewModel(@JvmField val context: Context) {

    @JvmField
    val playlist = PlaylistItem(0)

    @JvmField
    val playMode: LiveData<Int> = MutableLiveData<Int>(2)

    @JvmField
    val loopMode: LiveData<Int> = MutableLiveData<Int>(2)

    @JvmField
    val useCaseExecutor = UseCaseExecutor(context.modularContext())

    /** Runs a page's use cases through the program's UseCaseHandler ([handler]). */
    class UseCaseExecutor(private val context: ModularContext) {

        val handler = Handler()

        inner class Handler {
            @Suppress("UNCHECKED_CAST")
            fun execute(useCase: UseCase<*, *>, values: RequestValue): Single<out ResponseValue> =
                context.getManager(UseCaseHandler::class.java)
                    .execute(useCase as SingleUseCase<RequestValue, ResponseValue>, values)
        }
    }
}
