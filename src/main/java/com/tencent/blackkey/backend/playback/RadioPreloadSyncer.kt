/*
 * Sends radio preload song data from the player process to the main process and returns the
 * acknowledgement as a Single<Boolean>. pushPreloadSongs stores the Single's emitter and pushes
 * the bean. In the main process, handlePush keeps the bean for a later consumePreloadSongs and
 * replies Callback(true). Back in the player process, handlePushCallback completes the stored
 * emitter. Only one emitter and one bean are held at a time, so each newer push or subscription
 * replaces the previous one.
 */
package com.tencent.blackkey.backend.playback

import android.os.Parcel
import android.os.Parcelable
import com.tencent.blackkey.backend.api.executors.media.PlayRadioExecutor
import com.tencent.blackkey.backend.usecases.event.EventInterProcessSync
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class RadioPreloadSyncer : IManager {
    companion object {
        const val TAG = "Radio#PreloadSyncer"

        const val EVENT_PUSH = "RADIO_PRELOAD_EVENT_PUSH"
        const val EVENT_CALLBACK = "RADIO_PRELOAD_EVENT_CALLBACK"
    }

    private val disposable = CompositeDisposable()
    private val pushSubject: PublishSubject<PlayRadioExecutor.PreloadRadioSongBean> = PublishSubject.create()
    private val callbackSubject: PublishSubject<Callback> = PublishSubject.create()

    /**
     * A single slot, used in the player process. A new subscription overwrites it, so an earlier
     * pending Single is no longer completed by handlePushCallback.
     */
    private var emitter: SingleEmitter<Boolean>? = null
    /**
     * Used in the main process. handlePush sets it; a matching consumePreloadSongs call or
     * onDestroy clears it.
     */
    private var preloadRadioSongBean: PlayRadioExecutor.PreloadRadioSongBean? = null

    /**
     * Nothing is sent until the Single is subscribed, and each subscription pushes the bean again.
     */
    fun pushPreloadSongs(bean: PlayRadioExecutor.PreloadRadioSongBean) = Single
        .create<Boolean> {
            emitter = it
            L.info(TAG, "[pushPreloadSongs] radioId: ${bean.radioId}, songs: ${bean.songIds.size}")
            pushSubject.onNext(bean)
        }


    fun consumePreloadSongs(radioId: Long): PlayRadioExecutor.PreloadRadioSongBean? {
        // The stored bean is handed out once, and only for a matching radioId. A mismatch leaves
        // it stored. Example: stored radioId 5; consume(6) returns null and keeps it; consume(5)
        // returns it; a second consume(5) returns null.
        preloadRadioSongBean?.let {
            if (it.radioId == radioId) {
                L.info(TAG, "[handlePushCallback] $radioId, ${it.songIds.size} songs found")
                preloadRadioSongBean = null
                return it
            }
        }
        L.info(TAG, "[consumePreloadSongs] no preload songs for $radioId")
        return null
    }

    fun handlePush(bean: PlayRadioExecutor.PreloadRadioSongBean) {
        preloadRadioSongBean = bean
        L.debug(TAG, "[handlePush] radioId: ${bean.radioId}, songs: ${bean.songIds.size}")
        // Always acknowledges with true, since storing the bean has no failure path.
        callbackSubject.onNext(Callback(true))
    }

    fun handlePushCallback(callback: Boolean) {
        L.info(TAG, "[handlePushCallback] $callback")
        // The emitter is not cleared afterwards. A repeated callback calls onSuccess on an already
        // completed emitter, which RxJava ignores.
        emitter?.onSuccess(callback)
    }

    override fun onCreate(c: ModularContext) {
        // The roles are reversed here: the player process pushes beans and handles callbacks,
        // while the main process handles pushes and sends callbacks.
        if (c.processInfo.isPlayerProcess) {
            disposable.addAll(
                BaseContext.appInstallInfo
                    .loadManager(EventInterProcessSync::class.java)
                    .registerHandlerDisposable(RadioPreloadSyncer::class.java) { message, tag, _ ->
                        if (message is Callback && tag == EVENT_CALLBACK) {
                            handlePushCallback(message.result)
                        }
                    },
                BaseContext.appInstallInfo
                    .loadManager(EventInterProcessSync::class.java)
                    .registerSender(RadioPreloadSyncer::class.java, pushSubject, EVENT_PUSH)
            )
        } else if (c.processInfo.isMainProcess) {
            disposable.addAll(
                BaseContext.appInstallInfo
                    .loadManager(EventInterProcessSync::class.java)
                    .registerHandlerDisposable(RadioPreloadSyncer::class.java) { message, tag, _ ->
                        if (message is PlayRadioExecutor.PreloadRadioSongBean && tag == EVENT_PUSH) {
                            handlePush(message)
                        }
                    },
                BaseContext.appInstallInfo
                    .loadManager(EventInterProcessSync::class.java)
                    .registerSender(RadioPreloadSyncer::class.java, callbackSubject, EVENT_CALLBACK)
            )
        }
    }

    override fun onDestroy(c: ModularContext) {
        // Disposing removes the registrations. Clearing the fields drops any pending bean and
        // emitter without signalling the emitter.
        disposable.dispose()
        preloadRadioSongBean = null
        emitter = null
    }

    private class Callback(val result: Boolean) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Callback> = CallbackCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The boolean is encoded as an int, 1 or 0. Reading treats any nonzero value as true.
            dest.writeInt(if (result) 1 else 0)
        }

        class CallbackCreator : Parcelable.Creator<Callback> {
            override fun createFromParcel(source: Parcel): Callback {
                val flag = source.readInt()
                return Callback(flag != 0)
            }

            override fun newArray(size: Int): Array<Callback?> {
                return arrayOfNulls(size)
            }
        }
    }
}
