/*
 * Resolves songs as RxJava Singles by trying the in-memory SongManager, then the song database,
 * and optionally a remote query through the config. It also refreshes songs against remote data in
 * the background and saves them. sync() queues handles that are neither already synced nor in
 * flight, and a debounced signal drains the queue on the io scheduler into syncLogic, which
 * updates the matched handles and saves them. save() writes handles to the database, may fill in
 * missing local file info, clears the captured change flags and publishes a per-flag change event.
 * onCreate must run first, because config, context and eventDispatcher are lateinit and throw if
 * read earlier.
 */
package com.tencent.blackkey.backend.frameworks.songinfo

import com.tencent.blackkey.backend.frameworks.songinfo.events.PropertyChangedEvent
import com.tencent.blackkey.backend.frameworks.songinfo.events.PropertyChangedPublisher
import com.tencent.blackkey.backend.frameworks.songinfo.events.SongInfoQuery
import com.tencent.blackkey.common.frameworks.moduler.Export
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import com.tencent.component.song.SongManager
import com.tencent.component.song.SongMapper
import com.tencent.component.song.definition.SongSource
import com.tencent.component.song.model.json.SongInfo
import com.tencent.component.song.persistence.SongDatabase
import com.tencent.tme.platform.inject.contracts.ensureInjectProvider
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import dordara.paradox.data.store.model.LocalFileInfo
import java.util.concurrent.TimeUnit

@Export(
    config = SongInfoConfig::class,
    injects = [LocalSongInject::class]
)
class SongInfoRepository : IManager {
    @Suppress("unused")
    enum class Source {
        CACHE, DB, REMOTE
    }

    /**
     * The first two constructors only format a message from the id, type or key and the source,
     * then delegate to the message-and-cause constructor.
     */
    class SongNotFoundException : RuntimeException {
        constructor(id: Long, type: SongSource, source: Source, cause: Throwable? = null) : this("song not found for id=$id, type=$type, source=$source", cause)

        constructor(key: Long, source: Source, cause: Throwable? = null) : this("song not found for key=$key, source=$source", cause)

        constructor(message: String, cause: Throwable?) : super(message, cause)
    }

    private val disposable = CompositeDisposable()

    // 判断是否已经同步了
    private val syncSet = HashSet<Long>()
    /**
     * Handles waiting for the next debounced batch. Both sync() and the io-thread drain lock on
     * this set before touching it.
     */
    private val syncWaiting = HashSet<SongHandle>()
    /**
     * Keys whose syncLogic is subscribed and not yet finished. sync() reads it so that songs
     * already being fetched are not queued again.
     */
    private val syncingSet = HashSet<Long>()
    /**
     * sync() emits on this subject on every call, and the debounce below collapses bursts of calls
     * into one drain.
     */
    private val syncSignal = PublishSubject.create<Unit>()

    private lateinit var context: ModularContext

    private lateinit var config: SongInfoConfig

    private lateinit var eventDispatcher: PropertyChangedPublisher

    val songDatabase: SongDatabase
        get() = config.songDatabase2

    val event: SongInfoQuery
        get() = eventDispatcher

    override fun onCreate(context: ModularContext) {
        this.context = context
        this.config = context.getManager(SongInfoConfig::class.java)
        this.eventDispatcher = PropertyChangedPublisher()

        // 观测变化，变后清空 syncSet 状态
        disposable.add(config.observeUpdates()
                .distinctUntilChanged()
                .subscribe {
                    // Every distinct config update forgets which songs were synced, so all songs
                    // become eligible for sync() again.
                    syncSet.clear()
                })

        // A drain happens only after one second with no new signal. For example, three sync()
        // calls 200 ms apart give a single batch about 1 s after the last call. Because
        // flatMapSingle is used, a new batch can start while an earlier one is still running.
        disposable.add(syncSignal
                .debounce(1000, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .flatMapSingle {
                    // The queue is copied and cleared under the lock, so handles that sync() adds
                    // during the network request go into the next batch.
                    val list = synchronized(syncWaiting) {
                        val copy = syncWaiting.toList()
                        syncWaiting.clear()
                        copy
                    }
                    if (list.isNotEmpty()) {
                        this.syncLogic(list)
                                .onErrorReturn { e ->
                                    L.info(TAG, "[sync] batch failed: $e")
                                    emptyList<SongHandle>()
                                }
                    } else {
                        Single.just(emptyList<SongHandle>())
                    }
                }
                .subscribe(
                        Consumer<List<SongHandle>> {
                        },
                        Consumer<Throwable> {
                            // This is reached only if the stream itself fails, and no further
                            // batches run after it.
                            L.info(TAG, "[sync] stopped: $it")
                        }
                ))

        object : SongMapper.SongCreatedListener {
            override fun onSongCreated(id: Long) {
                syncSet.add(id)
            }
        }
    }

    /**
     * Disposing ends both the config observer and the sync pipeline. Handles still in syncWaiting
     * are not processed.
     */
    override fun onDestroy(context: ModularContext) {
        disposable.dispose()
    }

    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }

    /**
     * The id is used directly as the lookup key for both SongManager and the dao. The callable
     * runs on whatever thread subscribes, and a miss in both places fails with the key form of the
     * exception.
     */
    fun song(id: Long): Single<SongHandle> {
        return Single.fromCallable {
            // 先查内存，再查数据库
            SongManager.getInstance().obtainById(id)
                    ?: config.songDatabase2.songDao.findSongWrapper(id)
                    ?: throw SongNotFoundException(id, Source.DB)
        }
    }

    fun song(id: Long, type: Int): Single<SongHandle> {
        return song(id, SongSource.of(type))
    }

    /**
     * Any error from the local lookup, not only a not-found error, falls back to the network. The
     * fallback uses id.id and id.type rather than id.key.
     */
    fun song(id: SongId, fallbackToNet: Boolean = true): Single<SongHandle> {
        return if (fallbackToNet) {
            song(id.key)
                    .subscribeOn(Schedulers.io())
                    .onErrorResumeNext { fromNet(id.id, id.type) }
        } else {
            song(id.key)
                    .subscribeOn(Schedulers.io())
        }
    }

    /**
     * The lookup is all-or-nothing: one missing id fails the whole list. Otherwise the results
     * keep the order of ids.
     */
    fun songs(ids: List<Long>): Single<List<SongHandle>> {
        return Single.fromCallable {
            ids.map {
                SongManager.getInstance().obtainById(it)
                        ?: config.songDatabase2.songDao.findSongWrapper(it)
                        ?: throw SongNotFoundException(it, Source.DB)
            }
        }
    }

    /**
     * On failure the entire list is fetched remotely. associate keeps only the last type for a
     * repeated id, and fromNet drops non-formal sources, so the remote result can be shorter than
     * ids.
     */
    fun songs(ids: List<SongId>, fallbackToNet: Boolean = true): Single<List<SongHandle>> {
        return if (fallbackToNet) {
            songs(ids.map { it.key })
                    .subscribeOn(Schedulers.io())
                    .onErrorResumeNext(Function {
                        val set = ids.associate { sid -> sid.id to sid.type }
                        fromNet(set).map(SongInfoListToHandles)
                    })
        } else {
            songs(ids.map { it.key })
                    .subscribeOn(Schedulers.io())
        }
    }

    /**
     * Any error from the cache lookup resumes with a DbFallback built from this repository, id and
     * type.
     */
    fun song(id: Long, type: SongSource): Single<SongHandle> {
        return fromCache(id, type)
                .onErrorResumeNext(DbFallback(this, id, type))
    }

    private fun fromCache(id: Long, type: SongSource): Single<SongHandle> {
        return Single.fromCallable(SongByIdCallable(id, type))
    }

    /**
     * The row is found by the composite key from SongHandle.keyOf(id, type) and is additionally
     * matched on type.
     */
    internal fun fromDB(id: Long, type: SongSource): Single<SongHandle> {
        return Single.fromCallable {
            config.songDatabase2.songDao.findSongWrapperOfType(SongHandle.keyOf(id, type), type)
                    ?: throw SongNotFoundException(id, type, Source.DB)
        }
    }

    fun fromNet(id: Long, type: SongSource): Single<SongHandle> {
        return gsonFromNet(id, type).map(SongInfoToSongHandle)
    }

    /**
     * Only formal sources are queried remotely. Other sources fail at once with a REMOTE-sourced
     * SongNotFoundException.
     */
    fun gsonFromNet(id: Long, type: SongSource): Single<SongInfo> {
        return if (type.formal) {
            config
                    .querySongs(listOf(SongIdentifier(id, type)))
                    .map(FirstSongInfoOrThrow(id, type))
                    .onErrorResumeNext(RemoteErrorMapper(
                            id, type
                    ))
        } else {
            Single.error(SongNotFoundException(id, type, Source.REMOTE))
        }
    }

    /**
     * Unlike sync(), this skips the syncSet and syncingSet filtering and the debounce, and it runs
     * as soon as it is subscribed.
     */
    fun forceSync(list: List<SongHandle>): Single<List<SongHandle>> {
        L.info(TAG, "[forceSync] size=${list.size}")
        return syncLogic(list)
                .subscribeOn(Schedulers.io())
    }

    /**
     * A remote entry matches a handle only when both songId and type value are equal. Handles with
     * non-formal types are never sent, so they never match and never enter syncSet.
     */
    private fun syncLogic(songs: List<SongHandle>): Single<List<SongHandle>> {
        L.info(TAG, "[syncLogic] size=${songs.size}")
        return fromNet(songs)
                .doOnSubscribe {
                    // Keys are marked in flight on subscribe. doFinally removes them after
                    // success, error or disposal.
                    songs.forEach { syncingSet.add(it.key) }
                }
                .flatMap { songInfos: List<SongInfo> ->
                    L.info(TAG, "[syncLogic] gson size=${songInfos.size}")
                    val toSave = mutableListOf<SongHandle>()

                    songs.forEach { song ->
                        val gson = songInfos.firstOrNull {
                            it.songId == song.id && it.type == song.type.value
                        }

                        if (gson != null) {
                            syncSet.add(song.key)
                        }

                        // update is called for every handle, including those with no remote match,
                        // where gson is null.
                        song.update(gson)

                        if (gson != null) {
                            toSave.add(song)
                        }
                    }

                    // Only matched handles are saved, with local files merged. The flatMap then
                    // emits the saved list, which can be empty.
                    this@SongInfoRepository.save(toSave, false)
                }
                .doFinally {
                    songs.forEach { syncingSet.remove(it.key) }
                }
    }

    /**
     * @param skipLocalFiles when false, local file info loaded from [LocalSongInject] is set on songs
     * that have none before saving
     */
    fun save(songs: List<SongHandle>, skipLocalFiles: Boolean): Single<List<SongHandle>> {
        L.info(TAG, "[save] size=${songs.size}")
        return Single.fromCallable {
            // map groups handles by change flag for the event. flags snapshots each handle's flags
            // before the insert, so clearChanges later receives exactly the set captured here.
            val map = HashMap<String, HashSet<SongHandle>>()
            val flags = HashMap<SongHandle, Set<String>>()
            songs.forEach {
                val c = it.changeFlags
                flags[it] = c
                c.forEach { f ->
                    map.getOrPut(f) { hashSetOf() }.add(it)
                }
            }
            if (!skipLocalFiles) {
                // Each injector's onInjected is called on every save before any loadLocalSongs
                // call.
                val inject = ensureInjectProvider(context.application).getInjector(LocalSongInject::class.java)
                inject.forEach {
                    it.onInjected(context.application)
                }
                val temp = mutableListOf<SongHandle>()
                inject.forEach { i ->
                    val result = i.loadLocalSongs(context)
                    temp.addAll(result)
                }

                // If the loaders return several handles with the same key, associateBy keeps the
                // last one.
                val sToFile = temp.associateBy { it.key }

                songs.forEach {
                    val f: LocalFileInfo? = sToFile[it.key]?.localFile
                    // Local file info is only filled in where it is missing. An existing value is
                    // never overwritten.
                    if (f != null && it.localFile == null) {
                        it.localFile = f
                    }
                }
            }
            // The order is insert, then clear flags, then publish. If the insert throws, the flags
            // stay set and no event is sent.
            config.songDatabase2.songDao.insertSongWrappers(songs)
            for ((song, changes) in flags) {
                song.clearChanges(changes)
            }
            // No event is published when none of the handles had change flags.
            if (map.isNotEmpty()) {
                eventDispatcher.publish(PropertyChangedEvent(map))
            }
            songs
        }
                .subscribeOn(Schedulers.io())
    }

    fun sync(list: List<SongHandle>) {
        synchronized(syncWaiting) {
            // Keys already synced or in flight are skipped. Because syncWaiting is a set, a handle
            // queued twice is held once, going by SongHandle equality.
            syncWaiting.addAll(list.filterNot { syncSet.contains(it.key) || syncingSet.contains(it.key) })
        }
        // The signal is sent even when nothing was added. The drain then finds an empty list and
        // makes no request.
        syncSignal.onNext(Unit)
    }

    fun fromNet(
        map: Map<Long, SongSource>
    ): Single<List<SongInfo>> {
        // Non-formal entries are dropped. If none remain, an empty list is returned without
        // calling querySongs.
        val formal = map.filterValues { it.formal }
        L.info(TAG, "[fromNet] formal=${formal.size}, all=${map.size}")
        return if (formal.isEmpty()) {
            Single.just(mutableListOf<SongInfo>())
        } else {
            config.querySongs(formal
                    .map { SongIdentifier(it.key, it.value) }
            )
        }
    }

    private fun fromNet(
            songs: List<SongHandle>
    ): Single<List<SongInfo>> {
        // This follows the same rule as the map overload, but builds identifiers from each
        // handle's id and type.
        val formal = songs
                .filter { it.type.formal }
        L.info(TAG, "[fromNet] formal=${formal.size}, all=${songs.size}")
        return if (formal.isEmpty()) {
            Single.just(mutableListOf<SongInfo>())
        } else {
            config.querySongs(formal
                    .map { SongIdentifier(it.id, it.type) }
            )
        }
    }

    companion object {
        /**
         * Used as the tag for every log line in this class.
         */
        internal val TAG = SongInfoRepository::class.java.simpleName
    }
}
