/*
 * Turns a playback error into a reactive outcome based on its root cause. A network-restriction
 * error asks the MediaErrorHandler for the user's choice, then applies a media-play network
 * restriction through NetworkRestrictUseCase. Every other error may show PlayErrorDialog, may
 * trigger a background song-info resync, and is re-emitted unchanged. onCreate must run before
 * handleError, since the ModularContext it stores backs both branches.
 */
package com.tencent.blackkey.frontend.frameworks.media

import android.net.Uri
import com.tencent.blackkey.apn.restrict.RestrictScene
import com.tencent.blackkey.apn.restrict.exception.RestrictException
import com.tencent.blackkey.backend.frameworks.media.MediaPlayerConfig
import com.tencent.blackkey.backend.frameworks.media.error.MediaException
import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoRepository
import com.tencent.blackkey.cache.policy.NetworkRestrictUseCase
import com.tencent.blackkey.cache.policy.NetworkRestrictUseCase.NetworkRestrictRequest.RestrictDuration
import com.tencent.blackkey.cache.policy.NetworkRestrictUseCase.NetworkRestrictRequest.SetRestrict
import com.tencent.blackkey.cache.policy.NetworkRestrictUseCase.NetworkRestrictRequest.TimedRestrict
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.common.utils.getRootCause
import com.tencent.blackkey.media.download.error.DownloadException
import com.tencent.component.song.SongHandle
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import dordara.paradox.data.entity.PlayMediaInfo

@Implementation
class DefaultPlayErrorDispatcher : IPlayErrorDispatcher {
    /**
     * Swallows sync results, so the background resync subscription needs no handling.
     */
    private class NoOpListConsumer : Consumer<List<SongHandle>> {
        override fun accept(list: List<SongHandle>?) { }

        companion object {
            @JvmField
            val instance = NoOpListConsumer()
        }
    }

    /**
     * Swallows sync errors, so a failed background resync never reaches the caller.
     */
    private class NoOpErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable?) { }

        companion object {
            @JvmField
            val instance = NoOpErrorConsumer()
        }
    }

    private class RepositorySync(private val repository: SongInfoRepository) : Function<SongHandle, Single<List<SongHandle>>> {
        override fun apply(song: SongHandle): Single<List<SongHandle>> {
            return repository.forceSync(listOf(song))
        }
    }

    private lateinit var context: ModularContext

    override fun onCreate(context: ModularContext) {
        this.context = context
    }

    override fun onDestroy(modularContext: ModularContext) {
    }

    /**
     * The error type is tested on the root cause, but origin, not the root cause, is what the
     * handler and the returned error carry.
     */
    override fun handleError(origin: Throwable, baseMediaInfo: PlayMediaInfo?): Flowable<Any> = origin.getRootCause().let { error ->
        if (error is RestrictException) {
            // The handler drives the emitter directly; LATEST backpressure keeps only the newest
            // unconsumed choice.
            Flowable.create<Boolean>({ k ->
                // 拿到当前的 Activity
                val activity = this.context.activityTracker.currentActivity
                // 交给 Dialog 处理, 然后得到一个值
                this.context.getManager(MediaErrorHandler::class.java)
                    .handleError(activity, origin, k)
            }, BackpressureStrategy.LATEST).flatMap { share: Boolean ->
                val duration = if (share) {
                    // true selects a temporary, timed restriction; false selects an eternal one,
                    // applied as SetRestrict with false for media play.
                    RestrictDuration.Temporary
                } else {
                    RestrictDuration.Eternal
                }
                context.createManager(UseCaseHandler::class.java)
                    .execute(
                        NetworkRestrictUseCase(),
                        if (duration == RestrictDuration.Temporary) {
                            TimedRestrict(RestrictScene.MediaPlay, duration)
                        } else {
                            SetRestrict(RestrictScene.MediaPlay, false)
                        }
                    ).toFlowable()
            }
        } else {
            // A MediaException shows the dialog only when recoverable; any other root cause always
            // shows it with origin.
            if (error is MediaException) {
                if (error.recoverable) {
                    PlayErrorDialog.onPlayError(baseMediaInfo, error)
                }
            } else {
                PlayErrorDialog.onPlayError(baseMediaInfo, origin)
            }

            val celestakeMediaStreamer = context.getManager(MediaPlayerConfig::class.java).streamer
            if (error is DownloadException) {
                // Only downloads whose source begins with the streamer's playUrl are resynced; the
                // source is parsed as a Uri and passed to getFileLength to obtain the song handle.
                if (error.source.startsWith(celestakeMediaStreamer.playUrl)) {
                    val songHandle = celestakeMediaStreamer.getFileLength(Uri.parse(error.source))
                    val repository = BaseContext.instance.loadManager(SongInfoRepository::class.java)
                    // Fire-and-forget: the subscription is not kept, and both outcomes are
                    // ignored.
                    repository.song(songHandle)
                            .flatMap(RepositorySync(repository))
                            .subscribe(NoOpListConsumer.instance, NoOpErrorConsumer.instance)
                }
            }
            // Whatever side effects ran, a non-restriction error always ends in an error Flowable
            // carrying origin.
            Flowable.error<Any>(origin)
        }
    }
}
