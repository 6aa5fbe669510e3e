/*
 * Keeps a persisted set of song keys whose rights are held, and turns song ids into SongHandle
 * objects. It tries memory first, then the database, then a forced sync, then a remote query.
 * songs() first works out which ids count as expired, by calling query() against rightKeys. It
 * passes that set to songsFromRepo, whose Rx chain fills shared exists/missing/expired/needSync
 * collections stage by stage and returns handles in input order. rightKeys and lastUinWithVipFlag
 * are guarded by one ReentrantLock, and append, expire and checkShouldExpireAll each end with
 * save(), which writes the file and publishes an update event. onCreate loads the file and
 * registers that event so other processes reload on change.
 */
package com.tencent.blackkey.backend.songinfo

import android.database.sqlite.SQLiteException
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.frameworks.local.LocalSongManager
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.songinfo.SongIdentifier
import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoConfig
import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoRepository
import com.tencent.blackkey.backend.usecases.event.EventInterProcessSync
import com.tencent.blackkey.backend.user.MOOUserManagerHost
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.cacheKey
import com.tencent.blackkey.migration.getOrCreateSong
import com.tencent.blackkey.migration.hasCompleteInfo
import com.tencent.blackkey.migration.isPlayableLocalFile
import com.tencent.blackkey.migration.isPlayableSong
import com.tencent.blackkey.migration.isStreamable
import com.tencent.blackkey.migration.keyString
import com.tencent.blackkey.migration.needsDownload
import com.tencent.blackkey.migration.AsyncRunner.runOnBackground
import com.tencent.blackkey.migration.AsyncRunner.runOnComputation
import com.tencent.blackkey.migration.subscribeOnIoIfMainThread
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import com.tencent.component.song.SongManager
import com.tencent.component.song.definition.SongQualityFlags
import com.tencent.component.song.model.json.SongInfo
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.TreeSet
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Registered as an IManager. rightKeys stays empty until the first load() started in onCreate
 * completes, and onDestroy drops every subscription made there.
 */
class SongRightRepository : IManager {
    /**
     * Resolved on first use; supplies the song database used by queryFromDB and the remote
     * querySongs call used by songsFromRepo.
     */
    private val config: SongInfoConfig by lazy { ModularAdapters.context.getService(SongInfoConfig::class.java) }
    /**
     * Backing file for lastUinWithVipFlag and rightKeys; save() writes the layout and load() must
     * read it back in the same field order.
     */
    private val file: File by lazy { File(ModularAdapters.context.application.filesDir, "song_right_v2") }
    /**
     * Keys (SongId.key) of formal-type songs whose rights are held; read and written only under
     * lock. Being a set, appending an existing key leaves the size unchanged.
     */
    private val rightKeys: TreeSet<Long> = TreeSet()
    /**
     * Last seen uin-with-VIP-flag value; when checkShouldExpireAll sees a different one, every
     * right is dropped.
     */
    private var lastUinWithVipFlag = ""
    /**
     * Guards rightKeys and lastUinWithVipFlag across callers, the computation thread used by
     * save() and the IO thread used by load().
     */
    private val lock = ReentrantLock()
    /**
     * Local songs keyed by cacheKey; null means not yet built. queryLocalSongManager builds it
     * lazily and the observableSongs subscription in onCreate replaces it.
     */
    private var localSongInfoMap: Map<String, SongHandle>? = null
    /**
     * Holds the subscriptions made in onCreate.
     */
    private val disposable = CompositeDisposable()

    /**
     * Returned by query(); songs() reads only expired from it.
     */
    class QueryResult(need: HashSet<SongId>, val expired: HashSet<SongId>)

    /**
     * Parcelable payload emitted after each save() and forwarded across processes; availableCount
     * is the rightKeys size at that moment.
     */
    class SongRightUpdateEvent(private val availableCount: Int) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(availableCount)
        }

        // createFromParcel must read fields in the order writeToParcel wrote them, here a single
        // int.
        companion object CREATOR : Parcelable.Creator<SongRightUpdateEvent> {
            override fun createFromParcel(parcel: Parcel): SongRightUpdateEvent {
                return SongRightUpdateEvent(parcel.readInt())
            }

            override fun newArray(size: Int): Array<SongRightUpdateEvent?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * Events emitted by save(); onCreate registers this subject as the sender for
     * EVENT_SONG_RIGHT_UPDATE.
     */
    private val source = PublishSubject.create<SongRightUpdateEvent>()

    /**
     * Logs song ids on a background thread, split by isPlayableSong. A group is flushed once its
     * counter exceeds 100, so each chunk holds 101 ids; e.g. 250 playable songs print as 101, 101
     * and a final 48. The sb1 and sb2 labels let both builders be addressed from the inner scope.
     */
    private fun debugPrintSongSwitch(tag: String, songInfo: Collection<SongHandle>) {
        runOnBackground {
            StringBuilder().apply sb1@{
                StringBuilder().apply sb2@{
                    var sb1Count = 0
                    var sb2Count = 0
                    for (song in songInfo) {
                        if (isPlayableSong(song)) {
                            this@sb1.append(song.id).append(' ')
                            sb1Count += 1

                            if (sb1Count > 100) {
                                L.info(TAG, "[debugPrintSongSwitch@$tag] canPlay: ${this@sb1}")
                                this@sb1.clear()
                                sb1Count = 0
                            }
                        } else {
                            this@sb2.append(song.id).append(' ')
                            sb2Count += 1

                            if (sb2Count > 100) {
                                L.info(TAG, "[debugPrintSongSwitch@$tag] cannotPlay: ${this@sb2}")
                                this@sb2.clear()
                                sb2Count = 0
                            }
                        }
                    }
                    // Flush whatever remains after the last full chunk of each group.
                    if (sb1Count > 0) {
                        L.info(TAG, "[debugPrintSongSwitch@$tag] canPlay: ${this@sb1}")
                    }
                    if (sb2Count > 0) {
                        L.info(TAG, "[debugPrintSongSwitch@$tag] cannotPlay: ${this@sb2}")
                    }
                }
            }
        }
    }

    /**
     * Single-id wrapper over songs() with allowMissing true. An unresolved id yields an empty
     * list, so this map throws NullPointerException and the Single fails.
     */
    fun song(key: SongId, allowPartiallyLoaded: Boolean = false, isAllExpired: Boolean = false, expireObvious: Boolean = true, checkSaved: Boolean = true, checkSync: Boolean = true): Single<SongHandle> {
        return songs(listOf(key), true, allowPartiallyLoaded, isAllExpired, expireObvious, checkSaved, checkSync)
                .map { it.firstOrNull() ?: throw NullPointerException() }
    }

    /**
     * Resolves keys in stages that share the mutable collections below. expiredSong lists ids
     * whose cached copy must not be used; checkSaved and checkSync feed needDownloadAgain. The
     * result keeps the order of keys, repeats a handle for a repeated key and drops keys never
     * resolved; with allowMissing false, any unresolved id fails the Single instead.
     */
    private fun songsFromRepo(keys: List<SongId>, allowMissing: Boolean = true, checkSaved: Boolean = true, checkSync: Boolean = true, expiredSong: Set<SongId> = emptySet(), startTime: Long = SystemClock.uptimeMillis()): Single<List<SongHandle>> {
        if (keys.isEmpty()) {
            return Single.just(emptyList())
        }

        // exists is keyed by SongId.key, and missing starts as the distinct keys and shrinks as
        // ids resolve. Handles sorted into expired or needSync keep their ids in missing until a
        // later stage puts them into exists.
        val exists: MutableMap<Long, SongHandle> = HashMap()
        val missing = HashSet(keys)
        val expired = HashSet<SongHandle>()
        val needSync = HashSet<SongHandle>()
        val totalDistinct = missing.size
        // Maps keyString back to the caller's SongId so database rows can be matched to the
        // original id; duplicate keys collapse to one entry.
        val keyMap = keys.map { it.keyString to it }.toMap()

        // A song for which needsDownload holds is never treated as expired; otherwise it is
        // expired only when listed in expiredSong.
        fun isExpired(key: SongId, songHandle: SongHandle) : Boolean {
            return if (needsDownload(songHandle)) {
                false
            } else expiredSong.contains(key)
        }

        // Decides whether a cached handle must be refreshed before use, checking in order.
        // needsDownload gives false, and so does having both checkSaved and checkSync off. A
        // playable local file or a streamable song gives true. Otherwise the result is true for a
        // missing basic flag when checkSaved is set, or a missing extended flag when checkSync is
        // set.
        fun needDownloadAgain(key: SongId, songHandle: SongHandle) : Boolean {
            return if (needsDownload(songHandle)) {
                false
            } else if (checkSaved.not() && checkSync.not()) {
                false
            } else if (isPlayableLocalFile(songHandle)) {
                true
            } else if (isStreamable(songHandle)) {
                true
            } else if (checkSaved && SongQualityFlags.hasBasicFlag(songHandle.qualityLevel).not()) {
                true
            } else checkSync && SongQualityFlags.hasExtendedFlag(songHandle.qualityLevel).not()
        }

        // First stage: look each missing id up in SongManager, then read the remaining ids from
        // the database in one call.
        val queryMemory = Single.create<Boolean> { emitter ->
            for (key in missing.toList()) {
                // Loops over a copy of missing because the body removes from it. A matching local
                // song's key is used for the lookup, falling back to the id's own key.
                val localKey = queryLocalSongManager()?.get(key.keyString)?.key ?: key.key
                val song = SongManager.getInstance().obtainById(localKey)

                if (song != null) {
                    if (isExpired(key, song)) {
                        expired.add(song)

                        continue
                    }

                    if (needDownloadAgain(key, song)) {
                        needSync.add(song)

                        continue
                    }

                    // Only handles that are neither expired nor due for sync count as found.
                    exists[key.key] = song
                    missing.remove(key)
                }
            }

            L.info(TAG,
                    "[songsFromRepo@$startTime] query from memory done " +
                    "(OK: ${exists.size}, " +
                    "Expired: ${expired.size}, " +
                    "NeedSync: ${needSync.size}, " +
                    "Total Distinct: $totalDistinct, " +
                    "Total: ${keys.size}), " +
                    "cost: ${SystemClock.uptimeMillis() - startTime}")

            // Ids not found in memory, including those set aside as expired or needing sync, are
            // read from the database.
            if (missing.isNotEmpty()) {
                val queryKeys = missing.map { queryLocalSongManager()?.get(it.keyString)?.key ?: it.key }.toLongArray()

                for (song in queryFromDB(queryKeys)) {
                    // Rows are matched back to the caller's id by cacheKey; a row with no match
                    // gets a new SongId built from the handle.
                    val key = keyMap[song.cacheKey]?: SongId(song)

                    if (isExpired(key, song)) {
                        expired.add(song)

                        continue
                    }

                    if (needDownloadAgain(key, song)) {
                        needSync.add(song)

                        continue
                    }

                    exists[key.key] = song
                    missing.remove(key)
                }
            }

            // The emitted value only signals the next stage that both lookups are done.
            emitter.onSuccess(true)
        }

        // Second stage. When nothing expired, the missing ids pass straight on. Otherwise, expired
        // and needSync handles together are force-synced through SongInfoRepository, and each
        // returned handle moves into exists and leaves the other sets. A failed sync is ignored
        // and the current missing ids pass on.
        val syncDB = queryMemory
                .subscribeOnIoIfMainThread()
                .flatMap {
                    L.info(TAG,
                            "[songsFromRepo@$startTime] query from DB done " +
                                    "(OK: ${exists.size}, " +
                                    "Expired: ${expired.size}, " +
                                    "NeedSync: ${needSync.size}, " +
                                    "Total Distinct: $totalDistinct, " +
                                    "Total: ${keys.size}), " +
                                    "cost: ${SystemClock.uptimeMillis() - startTime}")

                    if (expired.isEmpty()) {
                        Single.just<List<SongId>>(missing.toList())
                    } else {
                        BaseContext.context.loadManager(SongInfoRepository::class.java)
                                .forceSync((expired + needSync).toList())
                                .map { songHandles ->
                                    songHandles.forEach {
                                        val id0 = SongId(it)
                                        exists[id0.key] = it
                                        missing.remove(id0)
                                        expired.remove(it)
                                        needSync.remove(it)
                                    }
                                    missing.toList()
                                }
                                .onErrorReturn { missing.toList() }
                    }
                }

        // Third stage: ids still missing whose type is formal are fetched through
        // config.querySongs. A remote error becomes an empty list, so this stage does not fail on
        // its own.
        val querySaver = syncDB
                .flatMap {
                    L.info(TAG,
                            "[songsFromRepo@$startTime] forceSync done " +
                                    "(OK: ${exists.size}, " +
                                    "Expired: ${expired.size}, " +
                                    "NeedSync: ${needSync.size}, " +
                                    "Total Distinct: $totalDistinct, " +
                                    "Total: ${keys.size}), " +
                                    "cost: ${SystemClock.uptimeMillis() - startTime}")

                    val identifiers = it.filter { song -> song.type.formal }.map { SongIdentifier(it.id, it.type) }

                    if (identifiers.isEmpty()) {
                        Single.just(emptyList<SongInfo>())
                    } else {
                        config.querySongs(identifiers)
                                .onErrorResumeNext(Single.just(emptyList<SongInfo>()))
                    }
                }
                .map { songInfos ->
                    val songHandles = songInfos.takeIf { it.isNotEmpty() }?.map { getOrCreateSong(it) }?.toList() ?: emptyList()

                    songHandles.forEach {
                        val id = SongId(it)
                        exists[id.key] = it
                        missing.remove(id)
                    }

                    L.info(TAG,
                            "[songsFromRepo@$startTime] query done " +
                                    "(OK: ${exists.size}, " +
                                    "Expired: ${expired.size}, " +
                                    "NeedSync: ${needSync.size}, " +
                                    "Total Distinct: $totalDistinct, " +
                                    "Total: ${keys.size}), " +
                                    "cost: ${SystemClock.uptimeMillis() - startTime}")

                    // Handles flagged only for sync are accepted as they are at this point;
                    // expired handles stay missing unless an earlier stage replaced them.
                    needSync.toList().forEach {
                        val id = SongId(it)
                        exists[id.key] = it
                        missing.remove(id)
                    }

                    // Only with allowMissing false: any id still unresolved fails the whole
                    // Single.
                    if (allowMissing.not() && missing.isNotEmpty()) {
                        throw RuntimeException("Some songs are lost")
                    }

                    debugPrintSongSwitch("songsFromRepo@$startTime", exists.values)
                    // Built in the order of the input keys, so a key given twice yields its handle
                    // twice.
                    keys.mapNotNull { exists[it.key] }
                }

        return querySaver
    }

    /**
     * Public entry point, run lazily on subscription. It first picks the expired set: none with
     * allowPartiallyLoaded, every key with isAllExpired, otherwise query() against rightKeys with
     * expireObvious as its second argument. The flags are checked in that order, so
     * allowPartiallyLoaded wins when both are set.
     */
    fun songs(keys: List<SongId>, allowMissing: Boolean = true, allowPartiallyLoaded: Boolean = false, isAllExpired: Boolean = false, expireObvious: Boolean = true, checkSaved: Boolean = true, checkSync: Boolean = true): Single<List<SongHandle>> {

        if (keys.isEmpty()) {
            return Single.just(listOf())
        }

        // Passed on to songsFromRepo so every log line reports time since this call.
        val startTime = SystemClock.uptimeMillis()

        return Single
                .fromCallable {
                    if (allowPartiallyLoaded) {
                        emptySet<SongId>()
                    } else if (isAllExpired) {
                        keys.toSet()
                    } else {
                        query(keys.toSet(), expireObvious).expired
                    }
                }
                .subscribeOnIoIfMainThread()
                .flatMap { expired ->
                    L.debug(TAG, "[songs] query expired list, size: ${expired.size}, cost: ${SystemClock.uptimeMillis() - startTime}")
                    songsFromRepo(keys, allowMissing, checkSaved, checkSync, expired, startTime)
                }
    }

    /**
     * Reads songs from the database in batches of 400 ids. loopCount is a ceiling division: 1000
     * ids give two full batches plus one of 200, so three loops, while 800 give exactly two. After
     * an SQLiteException it retries each id singly and skips ids with no row. A failure during the
     * retry is only logged, and whatever was collected is returned.
     */
    private fun queryFromDB(keysArray: LongArray): List<SongHandle> {
        val targetSongHandles = ArrayList<SongHandle>()

        try {
            /**
             * Keys are queried in batches of at most 400.
             */
            val limit = 400

            val keys = keysArray.toList()

            val loopCount = (if (keys.size % limit == 0) {
                keys.size / limit
            } else {
                keys.size / limit + 1
            })

            for (i in 0 until loopCount) {
                // The end index is capped at keys.size, so the last batch may be shorter.
                val subKeysArray = keys.subList(i * limit, minOf(keys.size, (i + 1) * limit)).toLongArray()
                val subSongHandles = config.songDatabase2.songDao.findSongWrappers(subKeysArray)

                targetSongHandles.addAll(subSongHandles)

                L.debug(TAG, "[queryFromDB] loop $i, input ${subKeysArray.size}, output ${subSongHandles.size}")
            }

        } catch (e: SQLiteException) {
            L.error(TAG, "[queryFromDB]", e)

            try {
                for (id in keysArray) {
                    val songHandle = config.songDatabase2.songDao.findSongWrapper(id)

                    if (songHandle != null) {
                        targetSongHandles.add(songHandle)
                    }
                }
            } catch (e: SQLiteException) {
                L.error(TAG, "[queryFromDB] error when retry: ", e)
            }
        }

        return targetSongHandles
    }

    /**
     * Records rights for the given ids, keeping only formal types. The set changes under the lock;
     * then save() persists it and publishes the new size.
     */
    fun append(keys: List<SongId>) {
        lock.withLock {
            val oldSize = rightKeys.size
            rightKeys.addAll(keys.filter { it.type.formal }.map { it.key })
            L.info(TAG, "[append] rightKeys size: $oldSize -> ${rightKeys.size}")
        }
        save()
    }

    /**
     * Clears every right when force is set or when the uin-with-VIP-flag differs from the last one
     * seen, then stores the new value. save() runs in both cases, so an update event is published
     * even when nothing changed.
     */
    fun checkShouldExpireAll(force: Boolean = false) {
        L.info(TAG, "[checkShouldExpireAll]")

        // Read outside the lock; only the comparison and reset are guarded.
        val uin = BaseContext.context.loadManager(MOOUserManagerHost::class.java).uinWithVipFlag

        lock.withLock {
            if (force || uin != lastUinWithVipFlag) {
                L.info(TAG, "[checkShouldExpireAll] EXPIRE ALL! last: $lastUinWithVipFlag, current: $uin")

                rightKeys.clear()
                lastUinWithVipFlag = uin
            }
        }

        save()
    }

    /**
     * Removes rights for the given ids. Later query() calls report them as expired unless its
     * non-formal or needsDownload exceptions apply.
     */
    fun expire(vararg key: SongId) {
        L.info(TAG, "[expire] $key")
        lock.withLock {
            key.forEach { id ->
                rightKeys.remove(id.key)
            }
        }
        save()
    }

    /**
     * Returns the cached local-song map, building it from LocalSongManager on first use. Keys are
     * cacheKey values, looked up by callers with SongId.keyString.
     */
    private fun queryLocalSongManager(): Map<String, SongHandle>? {
        localSongInfoMap?.let {
            return it
        }

        val localSongManager = BaseContext.context.loadManager(LocalSongManager::class.java)

        localSongInfoMap = localSongManager.songs().map {
            it.cacheKey to it
        }.toMap()

        L.info(TAG, "queryLocalSongManager localSongInfoMap.size = ${localSongInfoMap?.size}")

        return localSongInfoMap
    }

    /**
     * Splits keys into those with a held right and expired ones. A key in rightKeys always passes.
     * With expireNotObvious true, non-formal ids pass too, as do ids whose local song meets
     * needsDownload; all others are expired. With it false, any key not in rightKeys is expired.
     * Example: A in rightKeys and B formal with no local copy give result {A}, expired {B}.
     */
    fun query(keys: Set<SongId>, expireNotObvious: Boolean = true): QueryResult {
        val result = HashSet<SongId>()
        val expired = HashSet<SongId>()

        lock.withLock {
            for (key in keys) {
                if (rightKeys.contains(key.key)) {
                    result.add(key)

                    continue
                }

                if (expireNotObvious && key.type.formal.not()) {
                    result.add(key)

                    continue
                }

                if (expireNotObvious) {
                    val localSong = queryLocalSongManager()?.get(key.keyString)
                    if (localSong != null && needsDownload(localSong)) {
                        result.add(key)

                        continue
                    }
                    expired.add(key)
                } else {
                    expired.add(key)
                }
            }
        }

        // Each key lands in exactly one of the two sets, so the logged total equals their sum.
        L.info(TAG, "[query] result: ${keys.size}=${result.size}+${expired.size}")

        return QueryResult(result, expired)
    }

    /**
     * Reads the file on an IO thread and replaces the in-memory state. The field order must match
     * save(): string, int count, then the long array. With no file, empty defaults are applied, so
     * the in-memory set is cleared. A parse error is only logged, and the values read before it
     * are applied.
     */
    private fun load(): Single<Boolean> = Single.fromCallable {
        var uinWithVipFlag = ""
        var rightKeys: LongArray? = null

        if (file.exists() && file.isFile) {
            val byteArray = file.readBytes()

            try {
                val parcel = Parcel.obtain()
                parcel.unmarshall(byteArray, 0, byteArray.size)
                // unmarshall leaves the position at the end, so it is rewound before reading.
                parcel.setDataPosition(0)
                uinWithVipFlag = parcel.readString() ?: ""
                // The count written by save() sizes the array; readLongArray then reads the
                // array's own stored length and values into it.
                rightKeys = LongArray(parcel.readInt())
                parcel.readLongArray(rightKeys)
                @Suppress("DEPRECATION")
                parcel.recycle()

            } catch (t: Throwable) {
                L.error(TAG, "[load]", t)
            }
        }

        // The clear and refill happen under the lock, so query() never sees a half-filled set.
        lock.withLock {
            lastUinWithVipFlag = uinWithVipFlag
            this.rightKeys.clear()
            rightKeys?.forEach { id ->
                this.rightKeys.add(id)
            }
            L.info(TAG, "[load] rightKeys size: ${this.rightKeys.size}, lastUin: $lastUinWithVipFlag, isMainProcess: ${ModularAdapters.context.processInfo.isMainProcess}")
        }

        true

    }.subscribeOn(Schedulers.io())

    /**
     * Persists the current state on the computation scheduler while holding the lock. It then
     * emits an update event to source, even when the write failed.
     */
    private fun save() {
        runOnComputation {
            lock.withLock {
                @Suppress("DEPRECATION")
                val parcel = Parcel.obtain()
                try {
                    parcel.writeString(lastUinWithVipFlag)
                    val keys = rightKeys.toLongArray()
                    // The count is written before writeLongArray, which stores its own length as
                    // well; load() reads both.
                    parcel.writeInt(keys.size)
                    parcel.writeLongArray(keys)
                    parcel.setDataPosition(0)
                    val byteArray = parcel.marshall()
                    if (!file.exists()) {
                        file.createNewFile()
                    }
                    file.writeBytes(byteArray)
                } catch (t: Throwable) {
                    L.error(TAG, "[save]", t)
                }
                @Suppress("DEPRECATION")
                parcel.recycle()

                L.info(TAG, "[save] rightKeys size: ${rightKeys.size}, lastUin: $lastUinWithVipFlag, isMainProcess: ${ModularAdapters.context.processInfo.isMainProcess}")

                source.onNext(SongRightUpdateEvent(rightKeys.size))
            }
        }
    }

    /**
     * Keeps the non-null SongInfo entries that pass hasCompleteInfo and turns them into handles.
     * It records their rights with append and stores them through SongInfoRepository.save with
     * false as the second argument. When none are complete, it logs and returns an empty list
     * without touching rights.
     */
    fun saveSongInfoGsonIfLegal(songInfoList: List<SongInfo>?): Single<List<SongHandle>> {
        val fullSongInfo = songInfoList?.filterNotNull()
                ?.filter { hasCompleteInfo(it) }
                ?.map { getOrCreateSong(it) } ?: emptyList()

        val addIds = fullSongInfo.map { SongId(it) }

        return if (fullSongInfo.isNotEmpty() && addIds.isNotEmpty()) {
            L.info(TAG, "[saveSongInfoGsonIfLegal] fullSongInfo: ${fullSongInfo.size}")

            debugPrintSongSwitch("saveSongInfoGsonIfLegal", fullSongInfo)

            append(addIds)

            BaseContext.context
                    .loadManager(SongInfoRepository::class.java)
                    .save(fullSongInfo, false)
                    .subscribeOnIoIfMainThread()
        } else {
            L.error(TAG, "[saveSongInfoGsonIfLegal] No SongInfo added. ")

            Single.just(ArrayList())
        }
    }

    /**
     * Sets up cross-process sync, the first load and local-song tracking; every subscription goes
     * into disposable.
     */
    override fun onCreate(context: ModularContext) {

        val isMainProc = ModularAdapters.context.processInfo.isMainProcess

        // Forwards source events to other processes under EVENT_SONG_RIGHT_UPDATE, and reloads
        // from the file when such an event arrives. Events with before set are only logged.
        disposable.addAll(
                BaseContext.context
                        .loadManager(EventInterProcessSync::class.java)
                        .registerSender(SongRightRepository::class.java, source, EVENT_SONG_RIGHT_UPDATE),

                BaseContext.context
                        .loadManager(EventInterProcessSync::class.java)
                        .registerHandlerDisposable(SongRightRepository::class.java) { event, name, before ->
                            if (event is SongRightUpdateEvent && name == EVENT_SONG_RIGHT_UPDATE) {
                                if (before) {
                                    L.error(TAG, "[onCreate->EventHandler] before == true, skip. isMainProc: $isMainProc")
                                } else {
                                    load().subscribe { _ ->
                                        L.info(TAG, "[onCreate->EventHandler] handle event done. ")
                                    }
                                }
                            }
                        }
        )

        // Initial load. The main process starts listening to login status only after it completes,
        // so checkShouldExpireAll compares against the stored uin.
        disposable.add(
                load().subscribe { _ ->
                    L.info(TAG, "[onCreate] first load done. isMainProc: $isMainProc")
                    if (isMainProc) {
                        disposable.add(
                                BaseContext.context
                                        .loadManager(UserManager::class.java)
                                        .sourceSticky
                                        .observeOn(Schedulers.io())
                                        .subscribe { status ->
                                            L.info(TAG, "[onCreate->LoginStatus] $status")

                                            // Runs on each login status emission. A changed uin
                                            // clears all rights, and the save that follows
                                            // notifies the other processes.
                                            checkShouldExpireAll()
                                        })
                    }
                }
        )

        // On each non-null emission, rebuilds the local-song map from LocalSongManager.songs()
        // rather than from the emitted value.
        disposable.add(BaseContext.context
                .loadManager(LocalSongManager::class.java)
                .observableSongs()
                .subscribe {
                    if (it != null){
                        localSongInfoMap = BaseContext.context
                                .loadManager(LocalSongManager::class.java)
                                .songs().map {
                                    it.cacheKey to it
                                }.toMap()
                        L.info(TAG,"observableSongs localSongInfoMap.size = ${localSongInfoMap?.size}")
                    }

                })
    }

    /**
     * clear() disposes every subscription but leaves the container usable for a later onCreate.
     */
    override fun onDestroy(context: ModularContext) {
        disposable.clear()
    }

    companion object {

        /**
         * Log tag shared by every message in this class.
         */
        const val TAG = "SongRightRepo"

        /**
         * Event name used both when sending and when filtering received events, so both sides must
         * use the same value.
         */
        const val EVENT_SONG_RIGHT_UPDATE = "EVENT_SONG_RIGHT_UPDATE"
    }

    /**
     * Defers to the IManager default with no extra handling.
     */
    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }
}
