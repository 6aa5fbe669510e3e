/*
 * Starts playback from a tapped audio cell. It checks the cell's media id, then builds the play
 * list from either the cell alone or its parent's playable siblings. SongControl turns that list
 * into songs and a start index, and StartPlayUseCase plays them. When SongControl fails,
 * IPlayErrorDispatcher decides whether the request is retried. The result wraps the
 * MediaPlayResponse, or null when nothing can be played.
 */
package com.tencent.blackkey.frontend.usecases.media.play

import android.content.Context
import com.tencent.blackkey.backend.frameworks.media.MediaPlayResponse
import com.tencent.blackkey.backend.frameworks.media.extra.MainExtraInfo
import com.tencent.blackkey.backend.frameworks.songswitch.SongAction
import com.tencent.blackkey.backend.frameworks.songswitch.SongControl
import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo
import com.tencent.blackkey.backend.frameworks.statistics.path.PortalSource
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.modularContext
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.common.utils.pick
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.frameworks.cell.PlayableAudioCell
import com.tencent.blackkey.frontend.frameworks.media.IPlayErrorDispatcher
import com.tencent.blackkey.frontend.utils.cell.collect
import com.tencent.blackkey.playback.StartPlayUseCase
import com.tencent.component.song.SongHandle
import com.tencent.tme.platform.ui_delegation.contracts.UI
import io.reactivex.Single
import dordara.paradox.modules.media.list.AppendMode
import dordara.paradox.modules.media.list.RepeatMode

class PlayAudioFromCell :
    SingleUseCase<PlayAudioFromCell.Request, PlayAudioFromCell.Response>() {

    /**
     * Carries the cell and playback settings; appendMode, shiftMode and repeatMode go unchanged
     * into the StartPlayUseCase play context, and uriParams becomes its extra map.
     */
    class Request(
        val context: Context,
        val cell: PlayableAudioCell,
        val includeSibling: Boolean,
        @AppendMode val appendMode: Int,
        val shiftMode: Int,
        @RepeatMode val repeatMode: Int,
        val continueIfCantPlay: Boolean,
        val uriParams: Map<Long, Map<String, String>>? = null
    ) : RequestValue

    /**
     * response is null when execute stops early, either because the cell id is invalid or because
     * the list is empty.
     */
    class Response(val response: MediaPlayResponse?) : ResponseValue

    private val TAG = "PlayAudioFromCell"

    override fun execute(request: Request): Single<Response> {
        val cell = request.cell

        // A cell whose media id is 0 (or that has no media) is rejected with a toast and a null response before any list
        // is built.
        if ((cell.media?.id ?: 0L) == 0L) {
            UI.toast("歌曲id无效")
            return Single.just(Response(null))
        }

        val playableCellList: List<PlayableAudioCell>
        // With includeSibling, every PlayableAudioCell under the parent is gathered and exclusive
        // ones are skipped; the parent must be non-null or the !! throws. Siblings with a missing
        // or zero id trigger a single toast and are dropped, so the SongHandle cast below never
        // meets a null media.
        if (request.includeSibling) {
            playableCellList = cell
                .parent!!
                .collect(PlayableAudioCell::class.java)
                .filterNot { it.exclusive }.let { list ->
                    if (list.any { (it.media?.id ?: 0L) == 0L }) {
                        UI.toast("过滤掉了一些id无效的歌曲")
                    }
                    list.filterNot { (it.media?.id ?: 0L) == 0L }
                }
        } else {
            playableCellList = listOf(request.cell)
        }

        val source = cell.source(request.context)
        // Without a source, a default PlayExtraInfo is used, while the nullable source still goes
        // into MainExtraInfo.
        val playExtraInfo = source?.let { PortalSource.getPlayExtraInfo(it) } ?: PlayExtraInfo()

        L.i(TAG, "[execute] source=$source")

        // Only the sibling branch can yield an empty list, because the single-cell branch holds
        // the cell that was already checked.
        if (playableCellList.isEmpty()) {
            UI.toast("没有歌曲可以播放")
            return Single.just(Response(null))
        }

        return context.getManager(UseCaseHandler::class.java).execute(
            SongControl(),
            SongControl.Request(
                request.continueIfCantPlay.pick(-1, playableCellList.indexOf(cell)),
                playableCellList.map { it.media as SongHandle },
                SongAction.PLAY
            )
        ).retryWhen { errors ->
            errors.flatMap { e ->
                BaseContext
                    .get()
                    .getManager(IPlayErrorDispatcher::class.java)
                    .handleError(e, null)
            }
        }.flatMap { response ->
            context.getManager(UseCaseHandler::class.java)
                .execute(
                    StartPlayUseCase(),
                    StartPlayUseCase.SongListPlayRequest(
                        response.songs,
                        StartPlayUseCase.PlayContext(
                            request.context.modularContext(),
                            request.repeatMode,
                            request.shiftMode,
                            request.appendMode,
                            true,
                            response.newIndex,
                            MainExtraInfo(source),
                            playExtraInfo
                        ),
                        extraMap = request.uriParams
                    )
                ).map { response ->
                    Response(response.response)
                }
        }
    }
}
