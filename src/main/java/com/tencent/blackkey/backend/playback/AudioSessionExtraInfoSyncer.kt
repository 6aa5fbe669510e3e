/*
 * Lets the main process fetch AudioSessionExtraInfo by id from the player process over
 * EventInterProcessSync. In the main process, getAudioSessionExtraInfo stores the Single's emitter
 * under a callback id and pushes a Request, which is sent as GET_AUDIO_SESSION_EXTRA_INFO. In the
 * player process, handlePush looks the info up and sends a Response back as
 * GET_AUDIO_SESSION_EXTRA_INFO_CALLBACK. The main process's handleCallback then completes the
 * matching emitter and drops it. onCreate has to run in both processes to wire both directions,
 * and onDestroy disposes the wiring and forgets pending emitters.
 */
package com.tencent.blackkey.backend.playback

import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import com.tencent.blackkey.backend.frameworks.media.extra.AudioSessionExtraInfoManager
import com.tencent.blackkey.backend.frameworks.statistics.path.AudioSessionExtraInfo
import com.tencent.blackkey.backend.usecases.event.EventInterProcessSync
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class AudioSessionExtraInfoSyncer : IManager {
    companion object {
        const val TAG = "AudioPlay#AudioSessionExtraInfoSyncer"
        const val GET_AUDIO_SESSION_EXTRA_INFO = "GET_AUDIO_SESSION_EXTRA_INFO"
        const val GET_AUDIO_SESSION_EXTRA_INFO_CALLBACK = "GET_AUDIO_SESSION_EXTRA_INFO_CALLBACK"
    }

    /**
     * Written as callbackId and then id. RequestCreator must read the fields back in that same
     * order.
     */
    class Request(val callbackId: Long, val id: Long) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(callbackId)
            dest.writeLong(id)
        }

        companion object {
            @JvmField
            val CREATOR = RequestCreator()
        }

        class RequestCreator : Parcelable.Creator<Request> {
            override fun createFromParcel(source: Parcel): Request {
                // Named arguments are evaluated in the order written, so the reads follow the
                // order of writeToParcel.
                return Request(callbackId = source.readLong(), id = source.readLong())
            }

            override fun newArray(size: Int): Array<Request?> {
                // Per the Parcelable.Creator contract, this returns an array of the requested size
                // filled with nulls.
                return Array(size) { null }
            }
        }
    }

    class Response(val callbackId: Long, val extraInfo: AudioSessionExtraInfo) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(callbackId)
            // Read back by readParcelable in ResponseCreator. The !! there throws if a null was
            // written, but handlePush always supplies a non-null value.
            dest.writeParcelable(extraInfo, flags)
        }

        companion object {
            @JvmField
            val CREATOR = ResponseCreator()
        }

        class ResponseCreator : Parcelable.Creator<Response> {
            override fun createFromParcel(source: Parcel) = Response(
                    callbackId = source.readLong(),
                    extraInfo = source.readParcelable<AudioSessionExtraInfo>(Response::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<Response?> {
                return Array(size) { null }
            }
        }
    }


    fun getAudioSessionExtraInfo(id: Long): Single<AudioSessionExtraInfo> {
        // The id is elapsed-realtime nanos plus the id, so 5_000_000_000 ns and id 7 give
        // 5_000_000_007. It is fixed when this method is called, so every subscription to the
        // returned Single uses the same key.
        val callbackId = SystemClock.elapsedRealtimeNanos() + id
        return Single.create<AudioSessionExtraInfo> {
            L.info(TAG, "[getPlayExtraInfo] callbackId: $callbackId, id: $id")
            // The emitter is registered before the request is pushed, so a reply can always find
            // it.
            emitterMap[callbackId] = it
            pushSubject.onNext(Request(callbackId, id))
        }
    }


    private val disposable = CompositeDisposable()

    private val pushSubject: PublishSubject<Request> = PublishSubject.create()
    private val callbackSubject: PublishSubject<Response> = PublishSubject.create()

    /**
     * Pending emitters keyed by callback id. An entry goes away when its response arrives or when
     * onDestroy runs.
     */
    private val emitterMap = HashMap<Long, SingleEmitter<AudioSessionExtraInfo>>()

    fun handleCallback(response: Response) {
        L.info(TAG, "[handleCallback] callbackId: ${response.callbackId}, result: ${response.extraInfo.getFirstString()}")
        // A response whose callback id is unknown is ignored, and the entry is removed after the
        // emitter has been completed.
        emitterMap[response.callbackId]?.onSuccess(response.extraInfo)
        emitterMap.remove(response.callbackId)
    }

    fun handlePush(request: Request) {
        val extraInfo = BaseContext.get()
                .loadManager(AudioSessionExtraInfoManager::class.java)
                .getExtraInfo(request.id) ?: AudioSessionExtraInfo()
        L.debug(TAG, "[handlePush] callbackId: ${request.callbackId}")
        callbackSubject.onNext(Response(request.callbackId, extraInfo))
    }

    override fun onCreate(modularContext: ModularContext) {
        // The main process sends requests and handles callbacks, and the player process does the
        // reverse. Other processes register nothing.
        if (modularContext.processInfo.isMainProcess) {
            disposable.addAll(
                    BaseContext.get().loadManager(EventInterProcessSync::class.java)
                            .registerHandlerDisposable(AudioSessionExtraInfoSyncer::class.java) { msgObj, msg, logId ->
                                when (msg) {
                                    GET_AUDIO_SESSION_EXTRA_INFO_CALLBACK -> {
                                        // Any other message name or payload type is silently
                                        // ignored.
                                        when (msgObj) {
                                            is Response -> {
                                                handleCallback(msgObj)
                                            }
                                            else -> {
                                            }
                                        }
                                    }
                                    else -> {
                                    }
                                }
                            },
                    BaseContext.get().loadManager(EventInterProcessSync::class.java)
                            .registerSender(AudioSessionExtraInfoSyncer::class.java, pushSubject, GET_AUDIO_SESSION_EXTRA_INFO)
            )
        } else if (modularContext.processInfo.isPlayerProcess) {
            disposable.addAll(
                    BaseContext.get().loadManager(EventInterProcessSync::class.java)
                            .registerHandlerDisposable(AudioSessionExtraInfoSyncer::class.java) { msgObj, msg, logId ->
                                when (msg) {
                                    // Only Request payloads under this message name reach
                                    // handlePush.
                                    GET_AUDIO_SESSION_EXTRA_INFO -> {
                                        when (msgObj) {
                                            is Request -> {
                                                handlePush(msgObj)
                                            }
                                            else -> {
                                            }
                                        }
                                    }
                                    else -> {
                                    }
                                }
                            },
                    BaseContext.get().loadManager(EventInterProcessSync::class.java)
                            .registerSender(AudioSessionExtraInfoSyncer::class.java, callbackSubject, GET_AUDIO_SESSION_EXTRA_INFO_CALLBACK)
            )
        }
    }

    override fun onDestroy(modularContext: ModularContext) {
        disposable.dispose()
        // Pending Singles whose emitters are dropped here never receive a result.
        emitterMap.clear()
    }
}
