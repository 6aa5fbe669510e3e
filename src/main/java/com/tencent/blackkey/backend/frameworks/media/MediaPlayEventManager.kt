/*
 * Turns a media play manager's event dispatcher into replayable state streams: current media,
 * index, range, play position and the media reported by play-state changes. onCreate must run
 * first. It waits for getMediaPlaManager, then merges index, content and shift-mode events into
 * separate pipelines, each with its own newest-timestamp filter, and subscribes them into
 * BehaviorSubjects. Play-state events start and stop a local timer that advances the position
 * between the manager's own position reports. Every subscription is collected in one
 * CompositeDisposable that onDestroy releases.
 */
package com.tencent.blackkey.backend.frameworks.media

import com.tencent.blackkey.backend.frameworks.media.event.MediaPlayStateEvent
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.optional.Optional
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import dordara.paradox.data.entity.PlayMediaInfo
import dordara.paradox.modules.media.event.TimedEvent
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * T is the resolved media type produced by getMedia; subclasses supply both the manager and that
 * lookup.
 */
abstract class MediaPlayEventManager<T : Any, out TManager : IMediaPlayManager> : IManager {

    private val TAG: String = "MediaPlayEventManager"

    protected lateinit var context: ModularContext

    /**
     * Created in onCreate, so every disposable!! use depends on onCreate having run first.
     */
    private var disposable: CompositeDisposable? = null

    /**
     * Tick length of the position timer and also the amount added per tick, so the estimated
     * position advances in real time.
     */
    private val progressUpdateIntervalMs = 333

    private val currentMediaPublisher: BehaviorSubject<Optional<T>> = BehaviorSubject.create()
    /**
     * Backed by a BehaviorSubject, so a late subscriber first gets the latest value, if any.
     */
    val currentMedia: Observable<Optional<T>> = this.currentMediaPublisher

    private val currentIndexPublisher: BehaviorSubject<Int> = BehaviorSubject.create()
    val currentIndex: Observable<Int> = this.currentIndexPublisher

    private val currentPlayPositionPublisher: BehaviorSubject<Int> = BehaviorSubject.create()
    val currentPlayPosition: Observable<Int> = this.currentPlayPositionPublisher

    private val currentPlayMediaPublisher: BehaviorSubject<PlayMediaInfo> = BehaviorSubject.create()
    val currentPlayMedia: Observable<PlayMediaInfo> = this.currentPlayMediaPublisher

    private val currentRangePublisher: BehaviorSubject<TimedValue<List<PlayMediaInfo>>> = BehaviorSubject.create()
    val currentRange: Observable<TimedValue<List<PlayMediaInfo>>> = this.currentRangePublisher

    /**
     * Cold interval: each subscription starts its own timer, whose first tick comes after 333 ms
     * and emits 333.
     */
    private val playPositionTimer = Observable.interval(progressUpdateIntervalMs.toLong(), TimeUnit.MILLISECONDS).map { progressUpdateIntervalMs }

    /**
     * Held apart from the composite so it can be stopped and restarted on each play-state change.
     */
    private var playProgressDisposable: Disposable? = null

    /**
     * Implements TimedEvent so range values carry the same timestamp as the event they came from.
     */
    class TimedValue<R>(val playSessionId: Long, override val timestamp: Long, val value: R) : TimedEvent

    private fun hookPlayProgress(timer: Observable<Int>, mediaPlaManager: IMediaPlayManager): Disposable {
        return timer.subscribe(
                Consumer<Int> {
                    // Adds one tick to the latest position, with 0 if none was published; for
                    // example 1000 becomes 1333, then 1666.
                    currentPlayPositionPublisher.onNext((currentPlayPositionPublisher.value ?: 0) + it)
                },
                Consumer<Throwable> {
                    L.error(TAG, it, "[hookPlayProgress] failed.")
                }
        )
    }

    /**
     * Subscribed once in onCreate; nothing is wired until this Single succeeds.
     */
    abstract fun getMediaPlaManager(): Single<out TManager>

    /**
     * Called for each new media; switchMapSingle drops a pending lookup when a newer media
     * arrives.
     */
    abstract fun getMedia(info: PlayMediaInfo): Single<T>

    // lets through only events newer than the last one passed and remembers the timestamp of each
    private fun <U : TimedEvent> withTimeFilter(source: Observable<U>, lastTimestamp: AtomicLong): Observable<U> {
        return source.filter(NewerThanFilter(lastTimestamp)).doOnNext(TimestampRecorder(lastTimestamp))
    }

    override fun onCreate(context: ModularContext) {
        this.context = context
        this.disposable = CompositeDisposable()
        listOf<BehaviorSubject<*>>(
                currentMediaPublisher,
                currentIndexPublisher,
                currentPlayPositionPublisher,
                currentPlayMediaPublisher,
                currentRangePublisher
        ).forEach { publisher ->
            publisher.doOnSubscribe { disposable!!.add(it) }
        }
        // All pipelines below are built inside this callback, so they exist only after the manager
        // resolves.
        disposable!!.add(
                getMediaPlaManager().subscribe { mediaPlaManager ->
                    var lastTimestamp = AtomicLong(0)
                    // Index and content events share one timestamp counter here, so an older event
                    // of either kind is dropped once a newer one has passed.
                    Observable.merge(
                            withTimeFilter(mediaPlaManager.eventDispatcher.indexChanged(), lastTimestamp).map(IndexToMedia),
                            // content changes only count when their type is 0
                            withTimeFilter(mediaPlaManager.eventDispatcher.contentChanged(), lastTimestamp).filter(ZeroIndexFilter).map(ContentToMedia)
                    ).distinctUntilChanged(MediaToTimestamp).switchMapSingle {
                        // Without a media value no lookup is made and an empty Optional is
                        // published.
                        it.value
                                ?.let {
                                    getMedia(it).map(ToOptional())
                                }
                                ?: Single.just(Optional.empty())
                    }.doOnNext { L.info(TAG, "currentMedia changed to $it") }.doOnSubscribe { disposable!!.add(it) }.subscribe(currentMediaPublisher)

                    // A fresh counter is needed because the media pipeline's filter still holds
                    // the earlier object; sharing it would let one pipeline suppress the other's
                    // events.
                    lastTimestamp = AtomicLong(0)
                    // Unlike the media stream, content changes of every type update the index
                    // here.
                    Observable.merge(
                            withTimeFilter(mediaPlaManager.eventDispatcher.indexChanged(), lastTimestamp).map(IndexChangeToIndex),
                            withTimeFilter(mediaPlaManager.eventDispatcher.contentChanged(), lastTimestamp).map(ContentChangeToIndex)
                    ).doOnSubscribe { disposable!!.add(it) }.subscribe(currentIndexPublisher)

                    lastTimestamp = AtomicLong(0)
                    // Shift-mode changes also republish the range, in addition to index and
                    // content changes.
                    Observable.merge(
                            withTimeFilter(mediaPlaManager.eventDispatcher.indexChanged(), lastTimestamp).map(IndexChangeToRange),
                            withTimeFilter(mediaPlaManager.eventDispatcher.shiftModeChanged(), lastTimestamp).map(ShiftModeToRange),
                            withTimeFilter(mediaPlaManager.eventDispatcher.contentChanged(), lastTimestamp).map(ContentChangeToRange)
                    ).doOnSubscribe { disposable!!.add(it) }.subscribe(currentRangePublisher)

                    // Reported positions replace the estimate, and the timer then keeps adding to
                    // the reported value.
                    mediaPlaManager.eventDispatcher.positionChanged().map(ProgressToInt).doOnSubscribe { disposable!!.add(it) }.subscribe(currentPlayPositionPublisher)

                    disposable!!.addAll(
                            mediaPlaManager.eventDispatcher.playStateChanged().subscribe(Consumer<MediaPlayStateEvent> { event ->
                                L.info(TAG, "currentPlayState: ${event.playState}. playProgressDisposable.isDisposed: ${playProgressDisposable?.isDisposed}")
                                when (event.playState) {
                                    2 -> {
                                        // True when no timer exists yet or the last one was
                                        // disposed, so a repeated state 2 does not start a second
                                        // timer.
                                        if (playProgressDisposable?.isDisposed != false) {
                                            // Seeds the position from the manager before the timer
                                            // starts, so ticks build on the real progress.
                                            currentPlayPositionPublisher.onNext(mediaPlaManager.currentProgress.toInt())
                                            playProgressDisposable = hookPlayProgress(playPositionTimer, mediaPlaManager)
                                        }
                                    }
                                    3 -> {
                                        // Publishes the exact progress, then stops the timer so
                                        // the value stays put.
                                        currentPlayPositionPublisher.onNext(mediaPlaManager.currentProgress.toInt())
                                        playProgressDisposable?.dispose()
                                    }
                                    0, 1 -> {
                                        // Publishes the event's media, stops the timer and resets
                                        // the position to 0.
                                        currentPlayMediaPublisher.onNext(event.playMediaInfo)
                                        playProgressDisposable?.dispose()
                                        currentPlayPositionPublisher.onNext(0)
                                    }
                                    else -> playProgressDisposable?.dispose()
                                }
                            }, Consumer<Throwable> {
                                L.error(TAG, it, "currentPlayState failed")
                            })
                    )
                }
        )
    }

    override fun onDestroy(context: ModularContext) {
        // Disposes every pipeline added to the composite; the timer is held apart and needs its
        // own dispose.
        disposable?.dispose()
        playProgressDisposable?.dispose()
    }

    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }
}
