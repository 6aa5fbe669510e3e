/*
 * Serves MV song items by packed key through three tiers: an in-memory LRU cache, the MV database,
 * and a pair of remote requests. fetch tries memory first, then the database for the keys still
 * missing, then the remote service for the rest, and writes remote results back to both stores.
 * onCreate must run before any query, since it sets db. It also ties both stores to the user
 * manager's source so they are emptied on each emission. save and remove keep memory and database
 * in step.
 */
package com.tencent.blackkey.backend.usecase.media.video

import android.util.LruCache
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.media.video.SongItem
import com.tencent.blackkey.backend.frameworks.media.video.SongSource
import com.tencent.blackkey.backend.frameworks.media.video.persistance.MvDatabase
import com.tencent.blackkey.backend.frameworks.network.ErrorCodeSubject
import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.blackkey.backend.frameworks.network.NetworkRequests
import com.tencent.blackkey.backend.frameworks.network.RetryErrorCodes
import com.tencent.blackkey.backend.usecase.media.video.mvquery.QueryMvInfoGson
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.getInt
import com.tencent.blackkey.migration.getJsonObject
import com.tencent.blackkey.persistence.database.DatabaseHolder
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.RequestFactory
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import com.tencent.qqmusiccommon.cgi.response.listener.TypedListener
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File

class MvInfoRepository : IManager {

    override fun onCreate(modularContext: ModularContext) {
        context = modularContext as ModularAdapters
        db = DatabaseHolder.mvDatabase

        // Each emission clears the LRU cache and deletes every MV row the DAO lists as a key. The
        // subscription is held in disposable so that onDestroy ends it.
        val p = BaseContext.current()
            .loadManager(UserManager::class.java)
            .source
            .subscribe {
                L.e(TAG, "[UserManager.source.subscribe] remove all MV caches! ")
                cache.evictAll()
                db.mvInfoDao().deleteMvs(db.mvInfoDao().allKeys())
            }
        disposable.add(p)
    }

    override fun onDestroy(modularContext: ModularContext) {
        disposable.dispose()
    }

    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }

    /**
     * Reads straight from the DAO's observable query and bypasses the memory cache, so it reflects
     * the database only.
     */
    fun queryLocal(): Flowable<List<SongItem>> {
        return db.mvInfoDao().observeLocal()
    }

    /**
     * Writes the database before the cache on the io scheduler. It returns the same list so fetch
     * can chain it after a remote call.
     */
    fun save(list: List<SongItem>): Single<List<SongItem>> {
        return Single.fromCallable {
            db.mvInfoDao().upsert(list)
            list.forEach {
                cache.put(it.uniqueId, it)
            }
            list
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Has no subscribeOn, so it runs on the subscriber's thread. Cache entries go first, then
     * database rows; when removeFile is set, only items with a localFile have their path deleted,
     * and the boolean result of delete is ignored.
     */
    fun remove(list: List<SongItem>, removeFile: Boolean): Completable {
        return Completable.fromAction {
            list.forEach {
                cache.remove(it.uniqueId)
            }
            db.mvInfoDao().deleteMvs(list.map { it.uniqueId })
            if (removeFile) {
                list.mapNotNull { mv -> mv.localFile }.forEach {
                    File(it.localPath).delete()
                }
            }
        }
    }

    /**
     * Runs synchronously. Keys absent from the cache are dropped, so the list can be shorter than
     * keys.
     */
    private fun fromCache(keys: List<Long>): Single<List<SongItem>> {
        val list = keys.mapNotNull { cache[it] }
        return Single.just(list)
    }

    internal fun fromDb(keys: List<Long>): Single<List<SongItem>> {
        return Single.fromCallable {
            db.mvInfoDao().getByKeys(keys)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Each key is split into a song id and a source type, and both lists are sent in the same
     * order.
     */
    internal fun fromRemote(keys: List<Long>): Single<List<SongItem>> {
        val result = mutableListOf<SongItem>()
        val req = JsonRequest()
            .putLongList("mv_watch_ids", keys.map { SongItem.decodeSongId(it) })
            .putIntList("mv_watch_types", keys.map { SongItem.decodeSource(it).value })

        return RequestFactory.create(
            "BlackKey.BlackKeyMvInfoProxy",
            "QueryMvInfo",
            req
        ).build().let { request ->
            Single.create(RemoteMvSource(request)).doOnError {
                // Errors are reported to ErrorCodeSubject and then still propagate downstream.
                ErrorCodeSubject.onNetError(it)
            }
        }.flatMap {
            // A null data field gives an empty list rather than an error.
            val listItems = it.data.orEmpty().map { mvItem -> mvItem.mediaItem }
            result.addAll(listItems)
            // query the rule control of the fetched videos to fill in their quality
            val req2 = JsonRequest()
                .putStringList("vid_list", result.map { item ->
                    item.title
                })

            val r2 = RequestFactory.create(
                "moo.MooMvRuleCtrlServer",
                "QueryMvRuleCtrl",
                req2
            ).build()

            NetworkRequests.requestModule(r2).map { r2Resp ->
                val mergeQuality = r2Resp.items.entries.firstOrNull()?.value?.jsonData?.getJsonObject("switch_list")
                mergeQuality?.let {
                    val keySet = it.keySet()
                    keySet.forEach { k ->
                        val item = result.find { r -> r.title == k }
                        val infoObj = it.getJsonObject(k)
                        val switch = infoObj?.getInt("video_switch") ?: 0
                        // A missing entry or a nonzero pay value makes the quality depend on
                        // login. For example, with pay 1 and video_switch 3, a logged-out user
                        // gets 0 and a logged-in user gets 3. A missing entry gives 0 either way.
                        if (infoObj == null || infoObj.getInt("pay") != 0) {
                            val userManager = BaseContext.current().loadManager(UserManager::class.java)
                            if (userManager.user()?.isLoggedIn == true) {
                                item?.quality = switch
                            } else {
                                item?.quality = 0
                            }
                        } else {
                            item?.quality = switch
                        }
                    }
                }
                result
            }
        }
    }

    /**
     * dataList gathers hits from every tier, while missedKeys shrinks as each tier answers. Each
     * tier is consulted only for the keys the earlier tiers did not find.
     */
    fun fetch(keys: List<Long>): Single<List<SongItem>> {
        val missedKeys = mutableListOf<Long>()
        missedKeys.addAll(keys)
        val dataList = mutableListOf<SongItem>()

        return fromCache(keys).flatMap { cacheList ->
            dataList.addAll(cacheList)
            missedKeys.removeAll(cacheList.map { it.uniqueId })
            if (missedKeys.isEmpty()) {
                // The value passed here is not used by the final map, which reads dataList
                // instead.
                Single.just(cacheList)
            } else {
                fromDb(missedKeys).flatMap { dbList ->
                    dataList.addAll(dbList)
                    missedKeys.removeAll(dbList.map { it.uniqueId })
                    if (missedKeys.isEmpty()) {
                        Single.just(dbList)
                    } else {
                        // Remote results go through save, which stores them in the database and
                        // cache before they are added to dataList.
                        fromRemote(missedKeys).flatMap {
                            save(it)
                        }.doOnSuccess {
                            dataList.addAll(it)
                        }
                    }
                }.doOnSuccess { newlyFetchedResourceList ->
                    newlyFetchedResourceList.forEach { resources ->
                        cache.put(resources.uniqueId, resources)
                    }
                }
            }
        }.map {
            // Restores the caller's key order. For example, with keys [7, 3], where 3 is cached
            // and 7 comes from the database, dataList [3, 7] becomes [7, 3]. Keys found in no tier
            // are simply absent, and indexOf makes the sort quadratic in the key count.
            dataList.sortedBy {
                keys.indexOf(it.uniqueId)
            }
        }
    }

    /**
     * Turns the callback-based RequestFactory.send into a Single. The id it returns is kept so the
     * request can be cancelled.
     */
    private class RemoteMvSource(private val request: NetworkRequest2) : SingleOnSubscribe<QueryMvInfoGson> {
        private var requestId: Int = -1

        override fun subscribe(emitter: SingleEmitter<QueryMvInfoGson>) {
            // The cancellable is registered before sending. A requestId of -1 means nothing has
            // been dispatched yet, so cancelling at that point does nothing.
            emitter.setCancellable {
                val scope = this
                if (this@RemoteMvSource.requestId != -1) {
                    RequestDispatcher.cancel(scope.requestId)
                }
            }
            this.requestId = RequestFactory.send(
                request,
                MvInfoCallback(emitter, QueryMvInfoGson::class.java)
            )
        }

        private class MvInfoCallback(private val emitter: SingleEmitter<QueryMvInfoGson>, clazz: Class<QueryMvInfoGson>) : TypedListener<QueryMvInfoGson>(clazz) {
            override fun onResult(result: QueryMvInfoGson) {
                emitter.onSuccess(result)
            }

            /**
             * Retryable codes become a NetworkException, and every other code is wrapped in a
             * ModuleRespException that carries it.
             */
            override fun onFailure(code: Int) {
                if (RetryErrorCodes.isRetryableError(code)) {
                    emitter.onError(NetworkException())
                } else {
                    emitter.onError(ModuleRespException(null, code))
                }
            }
        }
    }

    private lateinit var context: ModularAdapters

    /**
     * Accessing this before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var db: MvDatabase

    private val disposable = CompositeDisposable()

    /**
     * Holds up to 1000 items keyed by uniqueId and evicts the least recently used entry beyond
     * that.
     */
    internal val cache = LruCache<Long, SongItem>(1000)

    /**
     * An MV detail's own title, cover and description, laid over the MV's (MvDetailInfo.toMvInfo).
     */
    data class InfoOverride(val title: String?, val cover: String?, val description: String?)

    companion object {
        private const val TAG = "MvInfoRepository"

        // Packs an MV id and its source type into one key.
        fun combineKey(id: Long, source: SongSource): Long {
            // The id occupies the bits from 31 upward and the source value the low 31 bits. For
            // example, id 5 with source value 2 gives 5 × 2^31 + 2 = 10737418242. Source values
            // must stay below 2^31 or they overlap the id bits.
            return (id shl 31) or source.value.toLong()
        }
    }
}
