/*
 * Turns a lookup that crosses processes into a Single. getPlayExtraInfo stores the Single's
 * emitter under a generated callbackId and pushes a Request onto pushSubject. In the player
 * process, handlePush resolves the ids and emits a Response on callbackSubject. Back in the main
 * process, handleCallback completes the stored emitter and forgets it. emitterMap is the state
 * shared between the request and the reply. onCreate must register the senders first:
 * PublishSubject does not replay, so a Request emitted before that is not delivered by it.
 */
package com.tencent.blackkey.backend.playback

import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import com.tencent.blackkey.backend.frameworks.media.extra.AudioPlayExtraInfoManager
import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo
import com.tencent.blackkey.backend.usecases.event.EventInterProcessSync
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * Bridges play extra info between processes. The main process sends id lists as a Request under
 * GET_PLAY_EXTRA_INFO. The player process looks them up and answers with a Response under
 * GET_PLAY_EXTRA_INFO_CALLBACK that carries the same callbackId.
 */
class PlayExtraInfoSyncer : IManager {
    companion object {
        const val TAG = "AudioPlay#PlayExtraInfoSyncer"
        const val GET_PLAY_EXTRA_INFO_CALLBACK = "GET_PLAY_EXTRA_INFO_CALLBACK"
        const val GET_PLAY_EXTRA_INFO = "GET_PLAY_EXTRA_INFO"
    }

    private val disposable: CompositeDisposable = CompositeDisposable()

    private val pushSubject: PublishSubject<Request> = PublishSubject.create()
    private val callbackSubject: PublishSubject<Response> = PublishSubject.create()
    /**
     * Maps each pending callbackId to its emitter. An entry stays until a Response with that id
     * arrives or onDestroy clears the map.
     */
    private val emitterMap = HashMap<Long, SingleEmitter<ArrayList<PlayExtraInfo>>>()

    fun getPlayExtraInfo(list: List<Long>): Single<ArrayList<PlayExtraInfo>> {
        // Copies the caller's list into an ArrayList, which Request needs for parceling. Later
        // changes to the caller's list then do not reach the Request.
        val arrayList = ArrayList<Long>()
        arrayList.addAll(list)
        // Computed once per getPlayExtraInfo call, outside the create block. Example:
        // 5_000_000_000 ns elapsed plus a list hash of 31 gives 5_000_000_031.
        val callbackId = SystemClock.elapsedRealtimeNanos() + arrayList.hashCode()
        // The create block runs on each subscription. The emitter is stored before the Request is
        // pushed, so the matching Response can find it.
        return Single.create<ArrayList<PlayExtraInfo>> {
            L.info(TAG, "[getPlayExtraInfo] callbackId: $callbackId, arrayList: $arrayList")
            emitterMap[callbackId] = it
            pushSubject.onNext(Request(callbackId, arrayList))
        }
    }

    fun handleCallback(response: Response) {
        L.info(TAG, "[handleCallback] callbackId: ${response.callbackId}, result: ${response.extraInfos.map {"${it.getSourceType()}-${it.getSourceId()}-${it.getTrace()}" }}")
        // Ids with no stored emitter are ignored, for example replies arriving after onDestroy
        // cleared the map.
        emitterMap[response.callbackId]?.onSuccess(response.extraInfos)
        // Removing the entry after success means each callbackId completes at most one emitter.
        emitterMap.remove(response.callbackId)
    }

    fun handlePush(request: Request) {
        val list = ArrayList<PlayExtraInfo>()
        // Produces exactly one result per requested id, in the same order. Ids with no stored info
        // get an empty PlayExtraInfo() so positions still line up. For example, ids [7, 8] with 8
        // unknown give [info7, PlayExtraInfo()].
        for (id in request.ids) {
            val extraInfo = BaseContext.appInstallInfo.loadManager(AudioPlayExtraInfoManager::class.java).getExtraInfo(id)
            if (extraInfo == null) {
                list.add(PlayExtraInfo())
            } else {
                list.add(extraInfo)
            }
        }
        L.debug(TAG, "[handlePush] callbackId: ${request.callbackId}")
        callbackSubject.onNext(Response(request.callbackId, list))
    }

    override fun onCreate(c: ModularContext) {
        // The main process registers as requester and the player process as responder. Any other
        // process registers nothing.
        if (c.processInfo.isMainProcess) {
            // In the main process, the handler accepts only Responses tagged
            // GET_PLAY_EXTRA_INFO_CALLBACK. The sender forwards pushSubject items under
            // GET_PLAY_EXTRA_INFO.
            disposable.addAll(
                BaseContext.appInstallInfo
                    .loadManager(EventInterProcessSync::class.java)
                    .registerHandlerDisposable(PlayExtraInfoSyncer::class.java) { message, tag, _ ->
                        if (message is Response && tag == GET_PLAY_EXTRA_INFO_CALLBACK) {
                            handleCallback(message)
                        }
                    },
                BaseContext.appInstallInfo
                    .loadManager(EventInterProcessSync::class.java)
                    .registerSender(PlayExtraInfoSyncer::class.java, pushSubject, GET_PLAY_EXTRA_INFO)
            )
        } else if (c.processInfo.isPlayerProcess) {
            // The mirror of the main-process wiring. Requests tagged GET_PLAY_EXTRA_INFO are
            // answered, and replies go out on callbackSubject under GET_PLAY_EXTRA_INFO_CALLBACK.
            disposable.addAll(
                BaseContext.appInstallInfo
                    .loadManager(EventInterProcessSync::class.java)
                    .registerHandlerDisposable(PlayExtraInfoSyncer::class.java) { message, tag, _ ->
                        if (message is Request && tag == GET_PLAY_EXTRA_INFO) {
                            handlePush(message)
                        }
                    },
                BaseContext.appInstallInfo
                    .loadManager(EventInterProcessSync::class.java)
                    .registerSender(PlayExtraInfoSyncer::class.java, callbackSubject, GET_PLAY_EXTRA_INFO_CALLBACK)
            )
        }
    }

    override fun onDestroy(c: ModularContext) {
        // Disposing drops every handler and sender registration added in onCreate.
        disposable.dispose()
        // Pending emitters are discarded without being signalled, so their Singles receive neither
        // success nor error.
        emitterMap.clear()
    }

    class Request(val callbackId: Long, val ids: ArrayList<Long>) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Request> = RequestCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Wire format: callbackId, id count, then each id as a long. createFromParcel reads in
         * exactly this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(this.callbackId)
            dest.writeInt(this.ids.size)
            for (id in this.ids) {
                dest.writeLong(id)
            }
        }

        class RequestCreator : Parcelable.Creator<Request> {
            override fun createFromParcel(source: Parcel): Request {
                val resultId = source.readLong()
                var length = source.readInt()
                val ids = ArrayList<Long>(length)
                // Reads exactly the written count of longs. With a count of 0 the loop is skipped
                // and ids stays empty.
                while (length != 0) {
                    length--
                    ids.add(source.readLong())
                }
                return Request(resultId, ids)
            }

            override fun newArray(size: Int): Array<Request?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Response(val callbackId: Long, val extraInfos: ArrayList<PlayExtraInfo>) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Response> = ResponseCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(callbackId)
            dest.writeInt(extraInfos.size)
            for (extra in extraInfos) {
                // writeParcelable stores the class name with the content. The reading side
                // therefore needs readParcelable with a class loader.
                dest.writeParcelable(extra, flags)
            }
        }

        class ResponseCreator : Parcelable.Creator<Response> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): Response {
                val resultId = source.readLong()
                var length = source.readInt()
                // The list is typed nullable because readParcelable returns a nullable value. The
                // cast below does not check the elements.
                val extras = ArrayList<PlayExtraInfo?>(length)
                while (length != 0) {
                    length--
                    extras.add(source.readParcelable<PlayExtraInfo>(Response::class.java.classLoader))
                }
                return Response(resultId, extras as ArrayList<PlayExtraInfo>)
            }

            override fun newArray(size: Int): Array<Response?> {
                return arrayOfNulls(size)
            }
        }
    }
}
