/*
 * Caches RadioSource objects per id and keeps per-id ReachingEnd subjects telling observers
 * whether a play session sits at its first item, last item or neither. onCreate subscribes to
 * index and content changes from a remote IAudioMediaPlayManager and maps each event to a
 * ReachingEnd; onDestroy disposes both subscriptions. Subjects exist only once getRadioReaching
 * asks for them, so notify drops events for other ids.
 */
package com.tencent.blackkey.backend.frameworks.media.audio.radio

import com.tencent.blackkey.backend.frameworks.media.MediaPlayerConfig
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.player.session.radio.RadioSource
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.Collections
import java.util.LinkedHashMap

class RadioManager : IManager {
    private lateinit var mContext: ModularContext

    enum class ReachingEnd {
        None, Start, End
    }

    private val radioRack = Collections.synchronizedMap(LinkedHashMap<Long, RadioSource>())
    private val reachingEndDispatcherMap = LinkedHashMap<Long, BehaviorSubject<ReachingEnd>>()

    fun getRadio(id: Long): RadioSource {
        return radioRack.getOrPut(id) {
            mContext.getManager(MediaPlayerConfig::class.java).getQueueItem(id)
        }
    }

    @Synchronized
    fun getRadioReaching(id: Long): Observable<ReachingEnd> {
        // Starts at None so a new subscriber gets a value at once.
        return reachingEndDispatcherMap.getOrPut(id) { BehaviorSubject.createDefault(ReachingEnd.None) }
    }

    @Synchronized
    private fun notify(id: Long, status: ReachingEnd) {
        reachingEndDispatcherMap[id]?.onNext(status)
    }

    override fun onCreate(mContext: ModularContext) {
        this.mContext = mContext
        with(mContext.createRemoteManager(IAudioMediaPlayManager::class.java)) {
            disposable.add(
                flatMapObservable(IndexEventSelector).subscribe({
                    // When the event's session id equals MediaPlayerConfig.duration, every subject
                    // is reset to None rather than only the event's own.
                    if (mContext.getManager(MediaPlayerConfig::class.java).duration == it.playSessionId) {
                        synchronized(this@RadioManager) {
                            reachingEndDispatcherMap.values.forEach {
                                it.onNext(ReachingEnd.None)
                            }
                        }
                    } else when (it.newIndex) {
                        0 -> notify(it.playSessionId, ReachingEnd.Start)
                        it.total - 1 -> notify(it.playSessionId, ReachingEnd.End)
                        else -> notify(it.playSessionId, ReachingEnd.None)
                    }
                }, IndexErrorHandler)
            )
            disposable.add(
                flatMapObservable(ContentEventSelector).subscribe({
                    if (it.playSessionId == mContext.getManager(MediaPlayerConfig::class.java).duration) {
                        synchronized(this@RadioManager) {
                            reachingEndDispatcherMap.values.forEach {
                                it.onNext(ReachingEnd.None)
                            }
                        }
                    } else when (it.startIndex) {
                        0 -> notify(it.playSessionId, ReachingEnd.Start)
                        it.data.size - 1 -> notify(it.playSessionId, ReachingEnd.End)
                        else -> notify(it.playSessionId, ReachingEnd.None)
                    }
                }, ContentErrorHandler)
            )
        }
    }

    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }

    override fun onDestroy(mContext: ModularContext) {
        disposable.dispose()
    }

    /**
     * Initialized at construction, before onCreate runs, although declared last; once disposed it
     * disposes anything added later, so this instance cannot resubscribe.
     */
    private val disposable = CompositeDisposable()
}
