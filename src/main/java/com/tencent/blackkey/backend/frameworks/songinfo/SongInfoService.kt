/*
 * Fetches song info for a batch of ids with one GetTrackInfo request, and opens the song database
 * lazily. querySongs wraps the network call in a Single through QueryEmitter, whose TrackCallback
 * turns the response or the error code into success or an error. Errors are also passed to
 * ErrorCodeSubject, and the reply is unwrapped into a list of SongInfo. onCreated must run before
 * getSongDatabase2 is first called, because the lazy builder reads the context.
 */
package com.tencent.blackkey.backend.frameworks.songinfo

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.network.ErrorCodeSubject
import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.blackkey.backend.frameworks.network.RetryErrorCodes
import com.tencent.blackkey.common.frameworks.moduler.IConfig
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.component.song.model.json.SongInfo
import com.tencent.component.song.persistence.SongDatabase
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.RequestFactory
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import com.tencent.qqmusiccommon.cgi.response.listener.TypedListener
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher
import app.database.DatabaseFactory
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.Observable
import io.reactivex.functions.Cancellable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

@Implementation
open class SongInfoService : SongInfoConfig, IConfig {

    /**
     * Set in onCreated; songDatabase2 must not be read before that, since the lazy builder needs
     * this context.
     */
    private lateinit var context: ModularContext

    /**
     * Emits true once and then completes.
     */
    override fun observeUpdates(): Observable<*> = Observable.just(true)

    override fun onCreated(context: ModularContext) {
        this.context = context
    }

    /**
     * Built once, on first read of songDatabase2, as the "song" database with all of its
     * migrations.
     */
    private val songDatabaseLazy = lazy {
        // The spread operator passes the migrations array as separate varargs.
        DatabaseFactory.createBuilder(context.application, SongDatabase::class.java, "song", *SongDatabase.migrations).build()
    }

    override fun querySongs(keys: List<IdType>): Single<List<SongInfo>> {
        return Single.create(QueryEmitter(RequestFactory
                .create(
                        "platform.platformRuleCtrl.platformRuleCtrlSvr",
                        "GetTrackInfo",
                        JsonRequest().putLongList("ids", keys.map { it.id }).putIntList("types", keys.map { it.type.value })
                ).build()
        ))
                .doOnError(NetErrorConsumer)
                .map(TrackListExtractor)
    }

    override fun getSongDatabase2(): SongDatabase = songDatabaseLazy.value

    private object NetErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            ErrorCodeSubject.onNetError(t)
        }
    }

    private class QueryEmitter(private val request: NetworkRequest2) : SingleOnSubscribe<SongQueryGson> {
        /**
         * -1 means that send has not yet returned an id, and the cancel action skips it.
         */
        private var requestId = -1

        private class TrackCallback(
                private val emitter: SingleEmitter<SongQueryGson>,
                clazz: Class<SongQueryGson>
        ) : TypedListener<SongQueryGson>(clazz) {
            override fun onResult(response: SongQueryGson) {
                emitter.onSuccess(response)
            }

            override fun onFailure(errorCode: Int) {
                // Retryable codes become a NetworkException, and every other code becomes a
                // ModuleRespException that carries the code.
                if (RetryErrorCodes.isRetryableError(errorCode))
                    emitter.onError(NetworkException())
                else
                    emitter.onError(ModuleRespException(null, errorCode))
            }
        }

        override fun subscribe(emitter: SingleEmitter<SongQueryGson>) {
            // Registered before the send, so disposing the Single after send returns cancels the
            // dispatched request.
            emitter.setCancellable(Cancellable {
                if (requestId != -1) {
                    RequestDispatcher.cancel(requestId)
                }
            })
            requestId = RequestFactory.send(
                    request, TrackCallback(emitter, SongQueryGson::class.java))
        }
    }

    private object TrackListExtractor : Function<SongQueryGson, List<SongInfo>> {
        override fun apply(response: SongQueryGson): List<SongInfo> {
            // A reply with no tracks field gives an empty list instead of null.
            return response.gsons ?: emptyList()
        }
    }

    /**
     * Gson fills gsons from the JSON field "tracks"; it stays null when that field is absent.
     */
    data class SongQueryGson(@SerializedName("tracks") val gsons: List<SongInfo>?)
}
