/*
 * Carries play-statistics parameter maps one way, from the main process to the player process,
 * with no reply. emit wraps a map in an Event and pushes it onto emitSubject. In the main process,
 * onCreate registers emitSubject as a sender under PLAY_EVENT. In the player process, the
 * registered handler republishes each matching Event on source for local subscribers.
 */
package com.tencent.blackkey.backend.playback

import android.os.Parcel
import android.os.Parcelable
import com.tencent.blackkey.backend.usecases.event.EventInterProcessSync
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.LinkedHashMap

class PlayStatisticsSyncer : IManager {
    companion object {
        const val TAG = "AudioPlay#PlayStatisticsSyncer"
        const val PLAY_EVENT = "PLAY_EVENT"
    }

    private val disposable = CompositeDisposable()
    private val emitSubject: PublishSubject<Event> = PublishSubject.create()
    /**
     * Receives items only in the player process. Being a PublishSubject, it gives subscribers only
     * events that arrive after they subscribe.
     */
    val source: PublishSubject<Event> = PublishSubject.create()

    fun emit(params: Map<String, String>) {
        emitSubject.onNext(Event(params))
    }

    override fun onCreate(c: ModularContext) {
        if (c.processInfo.isPlayerProcess) {
            // Ignores any message that is not an Event tagged PLAY_EVENT.
            disposable.addAll(BaseContext.appInstallInfo.loadManager(EventInterProcessSync::class.java).registerHandlerDisposable(PlayStatisticsSyncer::class.java) { msg, what, _ ->
                if (msg is Event && what == PLAY_EVENT) {
                    L.info(TAG, "[onEvent] params: ${msg.params}")
                    source.onNext(msg)
                }
            })
        } else if (c.processInfo.isMainProcess) {
            disposable.addAll(BaseContext.appInstallInfo.loadManager(EventInterProcessSync::class.java)
                .registerSender(PlayStatisticsSyncer::class.java, emitSubject, PLAY_EVENT))
        }
    }

    override fun onDestroy(c: ModularContext) {
        disposable.dispose()
    }

    class Event(val params: Map<String, String>) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Event> = EventCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Wire format: entry count, then each key followed by its value as strings.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(this.params.size)
            for ((key, value) in params) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }

        class EventCreator : Parcelable.Creator<Event> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): Event {
                var countEntry = source.readInt()
                // LinkedHashMap keeps entries in the order they were written, which is the source
                // map's iteration order. readString may return null, hence the nullable types and
                // the unchecked cast below.
                val params = LinkedHashMap<String?, String?>(countEntry)
                while (countEntry != 0) {
                    countEntry--
                    params[source.readString()] = source.readString()
                }
                return Event(params as Map<String, String>)
            }

            override fun newArray(size: Int): Array<Event?> {
                return arrayOfNulls(size)
            }
        }
    }
}
