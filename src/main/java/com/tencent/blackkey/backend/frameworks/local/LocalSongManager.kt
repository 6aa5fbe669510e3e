/*
 * Keeps the list of local songs in step with the song database, and gives out new local ids that
 * persist across runs. The scan, download, delete and create paths each write to the database
 * first. They then call dispatchChange, which reloads the full list and pushes it to subscribers
 * of observableSongs. Id handing-out is serialized on localIdLock, so that concurrent scans or
 * creates never reuse an id. onCreate must run before any other member, because it sets context,
 * db and disposable.
 */
package com.tencent.blackkey.backend.frameworks.local

import com.tencent.blackkey.backend.frameworks.local.songtag.SongIdTagModifyUtil
import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoRepository
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.ListUtils
import com.tencent.blackkey.component.logger.L
import com.tencent.component.song.SongHandle
import com.tencent.component.song.definition.QualityLevel
import com.tencent.component.song.persistence.SongDatabase
import app.prefs.BooleanPreference
import app.prefs.FloatPreference
import app.prefs.IntPreference
import app.prefs.LongPreference
import app.prefs.PreferenceProperty
import app.prefs.StringPreference
import app.prefs.StringSetPreference
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import dordara.paradox.data.entity.MediaEntry
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

class LocalSongManager : IManager {
    private val TAG = "LocalSongManager"

    private lateinit var context: ModularContext
    override fun onCreate(context: ModularContext) {
        this.context = context
        // The database comes from the SongInfoRepository manager, so both managers work on the
        // same SongDatabase.
        db = BaseContext.get().createManager(SongInfoRepository::class.java).songDatabase
        disposable = CompositeDisposable()
    }

    override fun onDestroy(context: ModularContext) {
        disposable.dispose()
    }

    /**
     * A BehaviorSubject replays the latest list to each new subscriber.
     */
    private val source = BehaviorSubject.create<List<SongHandle>>()
    private val downloadSubject = BehaviorSubject.create<List<SongHandle>>()

    fun observableSongs(): Observable<List<SongHandle>> = source
        .doOnSubscribe {
            if (!source.hasValue()) {
                source.onNext(songs)
            }
        }
        .subscribeOn(Schedulers.io())

    /**
     * Emits only the batch passed to downloadIn, not the full list.
     */
    fun observableDownloadSongs(): Observable<List<SongHandle>> {
        return downloadSubject.subscribeOn(Schedulers.io())
    }

    private lateinit var db: SongDatabase

    // 按值的类型选择对应的偏好存储实现，应用实例在首次读写时才取得
    @Suppress("UNCHECKED_CAST")
    private var localId: Long by run<PreferenceProperty<Long>> {
        val applicationProvider = { context.application }
        val defaultValue: Long = 0L
        // Long::class.javaObjectType is java.lang.Long, and only the Long branch tests true.
        // localId is therefore a LongPreference named "localId" in the "local" store, with default
        // 0.
        val preference: PreferenceProperty<*> = when {
            Long::class.javaObjectType.isAssignableFrom(Boolean::class.javaObjectType) ->
                BooleanPreference(applicationProvider, "local", defaultValue as Any as Boolean, "localId")
            Long::class.javaObjectType.isAssignableFrom(Int::class.javaObjectType) ->
                IntPreference(applicationProvider, "local", defaultValue as Any as Int, "localId")
            Long::class.javaObjectType.isAssignableFrom(Long::class.javaObjectType) ->
                LongPreference(applicationProvider, "local", defaultValue, "localId")
            Long::class.javaObjectType.isAssignableFrom(Float::class.javaObjectType) ->
                FloatPreference(applicationProvider, "local", defaultValue as Any as Float, "localId")
            Long::class.javaObjectType.isAssignableFrom(String::class.java) ->
                StringPreference(applicationProvider, "local", defaultValue as Any as? String, "localId")
            Long::class.javaObjectType.isAssignableFrom(Set::class.java) ->
                StringSetPreference(applicationProvider, "local", defaultValue as Any as Set<String?>, "localId")
            else -> throw IllegalArgumentException("unsupported type: ${Long::class.javaObjectType}")
        }
        preference as PreferenceProperty<Long>
    }
    /**
     * Loaded from the database on first access. A CopyOnWriteArrayList lets readers iterate while
     * dispatchChange replaces its contents.
     */
    private val songs by lazy { CopyOnWriteArrayList(db.songRelateDao.songs) }

    private lateinit var disposable: CompositeDisposable
    // convertMediaInfoToSongInfo 生成的扫描结果
    private val scanSongInfoList = CopyOnWriteArrayList<SongHandle>()
    /**
     * Guards every read-increment-write of localId, so that two callers cannot hand out the same
     * id.
     */
    private val localIdLock = Any()

    /**
     * Returns the shared list instance itself, not a copy.
     */
    fun songs(): List<SongHandle> = songs

    fun querySongs(): Single<List<SongHandle>> =
        Single.fromCallable { songs as List<SongHandle> }.subscribeOn(Schedulers.io())

    fun clearScanSongInfoList() {
        scanSongInfoList.clear()
    }

    fun fetchScanSongInfo(): List<SongHandle> {
        return scanSongInfoList
    }

    fun insert(songInfo: List<SongHandle>) {
        // 先插入到数据库中
        db.songRelateDao.insertSongs(songInfo)
        // 完成之后，进行一次dump
        dispatchChange()
    }

    /**
     * Builds handles for media not already known, without writing them to the database. For
     * example, with localId 10 and three new entries, the ids are 11, 12 and 13, and localId is
     * saved as 13. The returned list is scanSongInfoList itself, so a later clear also empties it
     * for the caller.
     */
    fun convertMediaInfoToSongInfo(medias: List<MediaEntry>): List<SongHandle> {
        synchronized(localIdLock) {
            scanSongInfoList.clear()

            var nextLocalId: Long = localId

            // Known songs are matched by their local path against each MediaEntry uri. Songs with
            // no local file are dropped by mapNotNull.
            val allExist = songs.asSequence()
                .mapNotNull { it.localFile?.localPath }
                .toHashSet()

            scanSongInfoList
                .addAll(
                    medias.asSequence()
                        .filter { !allExist.contains(it.uri) }
                        .map { LocalSongFactory.createSong(it, ++nextLocalId) }
                        .toList()
                )

            // If nothing is new, nextLocalId is unchanged and the same value is written back.
            localId = nextLocalId

            return scanSongInfoList
        }
    }

    // 计算差异后，返回新增的song数量
    fun scanIn(medias: List<MediaEntry>): Int {
        synchronized(localIdLock) {
            var nextLocalId: Long = localId

            val allExist = songs.asSequence()
                .mapNotNull { it.localFile?.localPath }
                .toHashSet()

            val filter = medias.asSequence()
                .filter { !allExist.contains(it.uri) }
                .map { LocalSongFactory.createSong(it, ++nextLocalId) }
                .toList()

            L.v(TAG, "[add] media=${medias.size}, exist=${allExist.size}, add=${filter.size}, local_id=$nextLocalId")

            localId = nextLocalId

            if (filter.isNotEmpty()) {
                // Only songs whose type is not local are synced. Failures are only logged. Adding
                // the subscription to disposable lets onDestroy cancel it.
                disposable.add(context.createManager(SongInfoRepository::class.java)
                    .forceSync(filter.filterNot { it.type.isLocal() })
                    .subscribe({ /* give nothing, we don't care */ }, {
                        L.e(TAG, it, "[scanIn] failed to sync songInfo")
                    }))

                db.songRelateDao.insertSongs(filter)

                dispatchChange()
            }

            return filter.size
        }
    }

    /**
     * Each mutating path calls this after its database write. It reloads the full song list from
     * the database into songs and then emits it.
     */
    private fun dispatchChange() {
        L.v(TAG, "[dispatchChange]")
        ListUtils.replaceContents(songs, db.songRelateDao.songs)
        source.onNext(songs)
    }

    fun downloadIn(songs: List<SongHandle>) {
        L.v(TAG, "[addSongInfo] songs=${songs.size}")
        songs.forEach { song ->
            val file = song.localPath
            // Songs with no local file are tagged with QualityLevel.NULL as the quality.
            SongIdTagModifyUtil.INSTANCE.writeSongIdTag(
                file,
                song,
                song.localFile?.localQuality ?: QualityLevel.NULL.value)
        }

        db.songRelateDao.insertSongs(songs)
        // skipLocalFiles is set because the rows were just inserted above. Errors are only logged.
        context.createManager(SongInfoRepository::class.java)
            .save(songs, skipLocalFiles = true)
            .subscribe({ /* give nothing, we don't care */ }, {
                L.e(TAG, it, "[downloadIn] failed to save songInfo")
            })

        // 完成之后，进行一次dump
        dispatchChange()
        // This is emitted after dispatchChange, so listeners on the download stream can read the
        // refreshed songs list.
        downloadSubject.onNext(songs)
    }

    /**
     * Nothing runs until the Single is subscribed, and no scheduler is set, so the work runs on
     * the subscriber's thread. The result counts every song passed in, whether or not a file was
     * removed.
     */
    fun delete(songs: List<SongHandle>, deleteFile: Boolean): Single<Int> {
        return Single.fromCallable {
            L.v(TAG, "[delete] songs" + songs.size)
            val toDelete = ArrayList<String>()
            val setUnavailable = ArrayList<SongHandle>()
            songs.forEach { song ->
                fun setInvalid() {
                    val file = File(song.localPath)
                    val absolutePath = file.absolutePath
                    // The caller's SongHandle objects are changed in place. They are later written
                    // back without a local file.
                    song.localFile = null
                    if (deleteFile) {
                        if (file.exists()) {
                            if (file.delete()) {
                                // Only files that were actually removed are recorded, so only
                                // their paths go to songDao.delete.
                                toDelete.add(absolutePath)
                                L.v(TAG, "[delete] ok for song=$song,file=$absolutePath")
                            } else {
                                L.w(TAG, "[delete] fail for song=$song,file=$absolutePath")
                            }
                        } else {
                            L.w(TAG, "[delete] file not exist song=$song,file=$absolutePath")
                        }
                    }
                    setUnavailable.add(song)
                }
                setInvalid()
            }

            // The updated song rows and the path deletions are written in a single transaction.
            db.runInTransaction {
                db.songRelateDao.insertSongsZeroOrder(setUnavailable)
                db.songDao.delete(toDelete)
            }

            dispatchChange()

            setUnavailable.size
        }
    }

    /**
     * The factory is given localId + 1. localId only advances if the handle it returns actually
     * uses that id. For example, with localId 41 the factory gets 42, and localId becomes 42 only
     * if create.id is 42.
     */
    fun create(c: (Long) -> SongHandle): Single<SongHandle> {
        return Single.fromCallable<SongHandle> {
            synchronized(localIdLock) {
                val nextId = localId + 1
                val create = c(nextId)
                if (create.id == nextId) localId = nextId
                create
            }
        }.flatMap {
            context.createManager(SongInfoRepository::class.java)
                .save(listOf(it), skipLocalFiles = true)
        }.doOnSuccess {
            // The first saved handle is added to the database only after the repository save
            // succeeds. The same handle is then emitted by map.
            db.songRelateDao.addSong(it.first())
            dispatchChange()
        }.map { it.first() }
    }
}
