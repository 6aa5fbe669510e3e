/*
 * Keeps the logged-in user's favourite songs as rows in a local relation table and answers list
 * reads and per-song favourite checks from those rows. In the main process, the table is first
 * filled from the network after each login change, and the isDBAvailableForMainProcess flag
 * records whether that has happened. A running network fetch is exposed through
 * fetchFromNetSignal, so callers that arrive while it runs wait for the same result instead of
 * starting another fetch. Writes send one batch add or remove request and then change only the
 * rows of the songs that succeeded. The succeeded ids go to updateEventReceiver in this process
 * and, as a Bundle, to other processes. onCreate must run first, because it registers the
 * cross-process handler and sender and, in the main process, the login listener.
 */
package com.tencent.blackkey.backend.userdata

import android.os.Bundle
import com.google.gson.JsonArray
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.frameworks.login.LoginStatus
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.network.ErrorCodeSubject
import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.blackkey.backend.frameworks.network.RetryErrorCodes
import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoConfig
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.backend.usecases.event.EventInterProcessSync
import com.tencent.blackkey.backend.userdata.fav.FavSongIdsBody
import com.tencent.blackkey.backend.userdata.fav.FavSongModifyResult
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.JsonDsl.Companion.JsonBuilder
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.BackgroundScheduler
import com.tencent.blackkey.migration.computeIdFromSong
import com.tencent.blackkey.migration.normalizeSongId
import com.tencent.blackkey.migration.subscribeOnIoIfMainThread
import com.tencent.blackkey.migration.unpackSongId
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import com.tencent.component.song.definition.SongSource
import com.tencent.component.song.persistence.BelongTypeHelper
import com.tencent.component.song.persistence.ModifyStatus
import com.tencent.component.song.persistence.SongBelongType
import com.tencent.component.song.persistence.SongRelateDaoBase
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.RequestFactory
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import com.tencent.qqmusiccommon.cgi.response.listener.TypedListener
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Cancellable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.SingleSubject

/**
 * Manager whose subscriptions are started in onCreate, collected in disposable and released in
 * onDestroy; every public query first checks login and falls back to an empty or all-false answer.
 */
class UserFavSongManager : IManager {
    /**
     * 内存
     */
    private var fetchFromNetSignal: SingleSubject<List<SongHandle>>? = null

    /**
     * onCreate registers this subject with EventInterProcessSync as the sender for
     * EVENT_USER_FAV_SONG_WRITE_CHANGED, and writeUserFavSong pushes one Bundle per write into it.
     */
    private val updateEventIPCSender: PublishSubject<Bundle> = PublishSubject.create()
    /**
     * 可靠回调（主进程和自己进程发生过修改操作，会走此回调，字段一样的时候是直接查数据库,不可靠）
     */
    val updateEventReceiver = PublishSubject.create<WriteFavRequest>()

    /**
     * Lazy, so the DAO is looked up from SongInfoConfig at first use rather than when the manager
     * is built; favourite rows are kept apart from other rows in this DAO only by
     * SONG_RELATE_FAV_ID and SongBelongType.FAVOR_SONG.
     */
    private val songRelateDao: SongRelateDaoBase by lazy {
        ModularAdapters.instance.modularContext.getManager(SongInfoConfig::class.java).songDatabase2.playListHistoryDao
    }

    // 主进程的数据库内容是否已经和网络同步
    @Volatile
    private var isDBAvailableForMainProcess = false
    /**
     * Set by updateLocal to the uin whose rows were just rewritten; the login listener reads it
     * and then clears it, so that on logout it can delete that user's rows.
     */
    private var lastUin: String? = null

    /**
     * Reads the stored favourite keys for the current uin, counting only rows with
     * MODIFY_STATUS_NULL, and turns them into SongHandles through SongRightRepository; returns an
     * empty list when logged out.
     */
    private fun fetchFromDB(): Single<List<SongHandle>> {
        if (!BaseContext.get().manager(UserManager::class.java)
                        .isLogin()) {
            return Single.just(ArrayList())
        }

        val uin = BaseContext.get().manager(UserManager::class.java).uin()
        L.info(TAG, "[fetchFromDB] start. " +
                "isMainProc: ${ModularAdapters.instance.modularContext.processInfo.isMainProcess}, " +
                "uin: $uin")

        // The DAO query sits inside flatMap, so it runs when the Single is subscribed, on the
        // thread chosen there, and not when fetchFromDB is called.
        return Single.just(uin).subscribeOnIoIfMainThread()
                .flatMap { key ->
                    songRelateDao.getSongKeys(key, SONG_RELATE_FAV_ID, SongBelongType.FAVOR_SONG, intArrayOf(0),
                            ModifyStatus.MODIFY_STATUS_NULL.ordinal)
                            .map {
                                // The suppression only silences the compiler's experimental-API
                                // warning for unpackSongId.
                                @Suppress("EXPERIMENTAL_API_USAGE")
                                unpackSongId(it)
                            }
                            .run {
                                // allowPartiallyLoaded takes the stored songs as they are, with no
                                // forced sync. The keys come from rows stored by updateLocal or
                                // writeUserFavSong.
                                BaseContext.get().manager(SongRightRepository::class.java)
                                        .songs(this, allowPartiallyLoaded = true)
                            }
                }.doOnSuccess {
                    L.debug(TAG, "[fetchFromDB] success. size: ${it.size}")
                }
    }

    /**
     * Returns one pair per input id, in input order, and runs one countRelates query per id; when
     * logged out, every id is paired with false and no query runs.
     */
    private fun fetchFromDBWithSongId(songIdList: List<SongId>): Single<List<Pair<SongId, Boolean>>> {
        if (!BaseContext.get().manager(UserManager::class.java).isLogin()) {
            return Single.just( songIdList.map { it to false })
        }

        val uin = BaseContext.get().manager(UserManager::class.java).uin()
        L.info(TAG, "[fetchFromDBWithSongId] start. " +
                "isMainProc: ${ModularAdapters.instance.modularContext.processInfo.isMainProcess}, " +
                "uin: $uin, songInfoLength: ${songIdList.size}")

        return Single.just(uin).subscribeOnIoIfMainThread()
                .map { key ->
                    songIdList.map {
                        // Uses the normalised id's key, the same form writeUserFavSong compares
                        // with computeIdFromSong when it matches handles back to the ids it was
                        // given.
                        val songKey = normalizeSongId(it).key
                        // The count is read as a belong type; only a value that BelongTypeHelper
                        // maps to FAVOR_SONG marks the song as favourite, and every other value
                        // reads as false.
                        val isFav = BelongTypeHelper.fromValue(songRelateDao.countRelates(key, songKey, SONG_RELATE_FAV_ID,
                                SongBelongType.FAVOR_SONG, intArrayOf(0))) == SongBelongType.FAVOR_SONG
                        it to isFav
                    }
                }.doOnSuccess {
                    L.info(TAG, "[fetchFromDBWithSongId] success. " +
                            "isMainProc: ${ModularAdapters.instance.modularContext.processInfo.isMainProcess}, " +
                            "uin: $uin, songInfoLength: ${songIdList.size}")
                }
    }

    /**
     * Same as fetchFromDBWithSongId, except that each handle's key comes from computeIdFromSong,
     * the form that updateLocal and writeUserFavSong insert.
     */
    private fun fetchFromDBWithSongInfo(songInfoList: List<SongHandle>): Single<List<Pair<SongHandle, Boolean>>> {
        if (!BaseContext.get().manager(UserManager::class.java).isLogin()) {
            return Single.just( songInfoList.map { it to false })
        }

        val uin = BaseContext.get().manager(UserManager::class.java).uin()
        L.info(TAG, "[fetchFromDBWithSongInfo] start. " +
                "isMainProc: ${ModularAdapters.instance.modularContext.processInfo.isMainProcess}, " +
                "uin: $uin, songInfoLength: ${songInfoList.size}")

        return Single.just(uin).subscribeOnIoIfMainThread()
                .map { key ->
                    songInfoList.map {
                        val songKey = computeIdFromSong(it)
                        val isFav = BelongTypeHelper.fromValue(songRelateDao.countRelates(key, songKey, SONG_RELATE_FAV_ID,
                                SongBelongType.FAVOR_SONG, intArrayOf(0))) == SongBelongType.FAVOR_SONG
                        it to isFav
                    }
                }.doOnSuccess {
                    L.info(TAG, "[fetchFromDBWithSongInfo] success. " +
                            "isMainProc: ${ModularAdapters.instance.modularContext.processInfo.isMainProcess}, " +
                            "uin: $uin, songInfoLength: ${songInfoList.size}")
                }
    }

    /**
     * Fetches the favourite id list from the server, resolves the ids to songs, rewrites the local
     * table, and then completes the shared signal with the same result or error.
     */
    private fun fetchFromNet(): Single<List<SongHandle>> {
        if (!BaseContext.get().manager(UserManager::class.java).isLogin()) {
            return Single.just(ArrayList())
        }

        val uin = BaseContext.get().manager(UserManager::class.java).uin()
        L.debug(TAG, "[fetchFromNet] start. uin: $uin")

        // The subject is stored in fetchFromNetSignal as soon as fetchFromNet is called, before
        // anyone subscribes, so readers arriving from now on receive this subject instead of
        // starting a new fetch.
        val signal = SingleSubject.create<List<SongHandle>>()
        fetchFromNetSignal = signal

        // The dotted name is split at its last dot, giving method "ListFavId" and module
        // "moo.mooFav.MooFavService".
        return Single.create(FavSongNetSource(
                "moo.mooFav.MooFavService.ListFavId".split(".").run {
                    last() to dropLast(1).joinToString(".")
                }.let { (method, module) ->
                    JsonBuilder().buildObject {
                        putValue("bizType", 1)
                        putValue("uin", BaseContext.get().manager(UserManager::class.java).uin())
                    }.let {
                        // If JsonBuilder returns null, the request is built without a body.
                        if (it != null) {
                            RequestFactory.create(module, method, JsonRequest.fromJsonObject(it)).build()
                        } else {
                            RequestFactory.create(module, method).build()
                        }
                    }
                }
        )).doOnError { ErrorCodeSubject.onNetError(it) }
                .subscribeOn(BackgroundScheduler.getScheduler())
                .flatMap {
                    val songList = ArrayList<SongId>()

                    // Ids and types are paired by index. For example, songIds [10, 11] with
                    // exSongTypes [0, 1] give two SongIds. If either list is null or their sizes
                    // differ, songList stays empty, and updateLocal then clears every stored
                    // favourite for this uin.
                    if (it.songIds != null && it.exSongTypes != null && it.songIds.size == it.exSongTypes.size) {
                        for (i in it.songIds.indices) {
                            val songId = it.songIds[i]
                            val exSongType = SongSource.of(it.exSongTypes[i].toInt())
                            val key = SongHandle.keyOf(songId, exSongType)
                            songList.add(SongId(key, songId, exSongType))
                        }
                    }

                    BaseContext.get().manager(SongRightRepository::class.java)
                            .songs(songList)
                }
                .flatMap {
                    L.debug(TAG, "[fetchFromNet] success. size: ${it.size}")
                    // The table rewrite runs inside the chain, before doOnSuccess, so anyone
                    // waiting on the signal and then reading the database sees the new rows.
                    updateLocal(uin, it)
                }
                .doOnSuccess {
                    L.debug(TAG, "[fetchFromNet] send success signal. ")
                    signal.onSuccess(it)
                    // The field is cleared only if it still holds this fetch's subject, so a newer
                    // fetch started in the meantime keeps its own signal.
                    if (fetchFromNetSignal === signal) {
                        fetchFromNetSignal = null
                    }
                }
                .doOnError {
                    L.error(TAG, "[fetchFromNet] send error signal. ", it)
                    signal.onError(it)
                    if (fetchFromNetSignal === signal) {
                        fetchFromNetSignal = null
                    }
                }
                .doOnDispose {
                    // On dispose, only the field is cleared; the subject itself receives neither a
                    // success nor an error here.
                    if (fetchFromNetSignal === signal) {
                        fetchFromNetSignal = null
                    }
                }
    }

    /**
     * The default uin is read when updateLocal is called. The DAO work runs inside map, at
     * subscription time, and the input list is passed on unchanged.
     */
    private fun updateLocal(uin: String = BaseContext.get().manager(UserManager::class.java).uin(),
                            songList: List<SongHandle>): Single<List<SongHandle>> {
        return Single.just(songList).map {
            L.info(TAG, "[updateLocal] start. ")
            // Every old key is reset with deleteSongKeys before insertAll marks the fetched list,
            // so a song no longer favourited on the server drops out locally. Swapping the two
            // calls would reset the songs just written.
            val oldSongKey = songRelateDao.getSongKeys(uin, SONG_RELATE_FAV_ID, SongBelongType.FAVOR_SONG, intArrayOf(0),
                    ModifyStatus.MODIFY_STATUS_NULL.ordinal)
            songRelateDao.deleteSongKeys(uin, SONG_RELATE_FAV_ID, SongBelongType.FAVOR_SONG, oldSongKey)
            songRelateDao.insertAll(uin, SONG_RELATE_FAV_ID, SongBelongType.FAVOR_SONG, songList.map { computeIdFromSong(it) }, 0,
                    ModifyStatus.MODIFY_STATUS_NULL)
            // The flag is set only after the delete and insert have both run, so main-process
            // reads use the database only after a full sync; for example, with 3 old keys and 5
            // fetched songs the log reads "3->5".
            isDBAvailableForMainProcess = true
            lastUin = uin

            L.debug(TAG, "[updateLocal] success. ${oldSongKey.size}->${songList.size}")
            it
        }
    }

    /**
     * 获取用户喜爱歌曲列表
     */
    fun getUserFavSongList(forceFetchFromNet: Boolean = false): Single<List<SongHandle>> {
        L.info(TAG, "[getUserFavSongList] " +
                "forceFetchFromNet: $forceFetchFromNet, " +
                "isMainProc: ${ModularAdapters.instance.modularContext.processInfo.isMainProcess}, " +
                "uin: ${BaseContext.get().manager(UserManager::class.java).uin()}")
        // Logged-out callers get an empty list at once, even when forceFetchFromNet is true.
        if (!BaseContext.get().manager(UserManager::class.java)
                        .isLogin()) {
            return Single.just(ArrayList<SongHandle>())
        }

        // 有一个在途的请求，复用在途请求结果
        var task: Single<List<SongHandle>>? = fetchFromNetSignal

        // If a fetch is already running, its subject is returned as is: forceFetchFromNet is
        // ignored, and the subscribeOn and observeOn of the other branch are not applied. The
        // forced branch returns fetchFromNet() without those operators too.
        if (task == null) {
            val currentTask = if (forceFetchFromNet) {
                fetchFromNet()
            } else {
                /**
                 * 判断从哪里获取
                 * 1. 如果是子进程, 从数据库直接取
                 * 2. 如果是主进程
                 *   2.1. 如果当前数据库的内容是可用的(fetch from net 之后), 从数据库获取
                 *   2.2. 如果数据库的内容不可用，从网络获取
                 */
                if (ModularAdapters.instance.modularContext.processInfo.isMainProcess && !isDBAvailableForMainProcess) {
                    // Reached only in the main process before a sync has finished since the last
                    // login change; every other case reads the database.
                    L.error(TAG, "[getUserFavSongList] DB not available, invoke fetchFromNet() ")
                    fetchFromNet()
                } else {
                    fetchFromDB()
                }.subscribeOnIoIfMainThread()
                        .observeOn(BackgroundScheduler.getScheduler())
            }

            task = currentTask
        }

        return task
    }

    /**
     * 判断歌曲是不是喜欢的歌
     */
    fun isUserFavSongBySongId(songIdList: List<SongId>): Single<List<Pair<SongId, Boolean>>> {
        L.info(TAG, "[isUserFavSongBySongId] " +
                "isMainProc: ${ModularAdapters.instance.modularContext.processInfo.isMainProcess}, " +
                "uin: ${BaseContext.get().manager(UserManager::class.java).uin()}, " +
                "songInfoLength: ${songIdList.size}")
        if (!BaseContext.get().manager(UserManager::class.java)
                        .isLogin()) {
            return Single.just( songIdList.map { it to false })
        }

        // 有一个在途的请求，复用在途请求结果
        var task: Single<List<SongHandle>>? = fetchFromNetSignal

        /**
         * 判断从哪里获取
         *
         * 1. 如果是子进程, 从数据库直接取
         * 2. 如果是主进程
         *   2.1. 如果当前数据库的内容是可用的(fetch from net 之后), 从数据库获取
         *   2.2. 如果数据库的内容不可用，从网络获取
         */
        if (task == null && ModularAdapters.instance.modularContext.processInfo.isMainProcess
                && !isDBAvailableForMainProcess) {
            L.error(TAG, "[isUserFavSongBySongId] DB not available, invoke fetchFromNet() ")
            task = fetchFromNet()
        }

        // A running or newly started fetch is waited on first, and only then is the table queried.
        // For example, right after login in the main process with no fetch running, a fetch
        // starts, and each id is checked after updateLocal has rewritten the rows.
        val currentTask = if (task != null) {
            task.flatMap {
                L.info(TAG, "[isUserFavSongBySongId] fetchFromNet() done, continue fetching from DB. ")
                fetchFromDBWithSongId(songIdList)
            }
        } else {
            fetchFromDBWithSongId(songIdList)
        }.subscribeOnIoIfMainThread()
                .observeOn(BackgroundScheduler.getScheduler())

        return currentTask
    }


    /**
     * 判断歌曲是不是喜欢的歌
     */
    fun isUserFavSongBySongInfo(songInfoList: List<SongHandle>): Single<List<Pair<SongHandle, Boolean>>> {
        L.info(TAG, "[isUserFavSongBySongInfo] " +
                "isMainProc: ${ModularAdapters.instance.modularContext.processInfo.isMainProcess}, " +
                "uin: ${BaseContext.get().manager(UserManager::class.java).uin()}, " +
                "songInfoLength: ${songInfoList.size}")
        if (!BaseContext.get().manager(UserManager::class.java)
                        .isLogin()) {
            return Single.just( songInfoList.map { it to false })
        }

        // 有一个在途的请求，复用在途请求结果
        var task: Single<List<SongHandle>>? = fetchFromNetSignal

        /**
         * 判断从哪里获取
         *
         * 1. 如果是子进程, 从数据库直接取
         * 2. 如果是主进程
         *   2.1. 如果当前数据库的内容是可用的(fetch from net 之后), 从数据库获取
         *   2.2. 如果数据库的内容不可用，从网络获取
         */
        if (task == null && ModularAdapters.instance.modularContext.processInfo.isMainProcess
                && !isDBAvailableForMainProcess) {

            L.error(TAG, "[isUserFavSongBySongInfo] DB not available, invoke fetchFromNet() ")
            task = fetchFromNet()
        }

        // Same sequence as isUserFavSongBySongId: wait for the fetch, then query by
        // computeIdFromSong keys.
        val currentTask = if (task != null) {
            task.flatMap {
                L.info(TAG, "[isUserFavSongBySongInfo] fetchFromNet() done, continue fetching from DB. ")
                fetchFromDBWithSongInfo(songInfoList)
            }
        } else {
            fetchFromDBWithSongInfo(songInfoList)
        }.subscribeOnIoIfMainThread()
                .observeOn(BackgroundScheduler.getScheduler())

        return currentTask
    }

    /**
     * Holds the two cross-process registrations, the login subscription and each fetch started by
     * a login change; all of them end in onDestroy.
     */
    private val disposable = CompositeDisposable()

    override fun onCreate(modularContext: ModularContext) {
        L.debug(TAG, "[onCreate] isMainProc: ${ModularAdapters.instance.modularContext.processInfo.isMainProcess}")
        // The handler passes Bundles of the write-changed type from other processes into
        // updateEventReceiver, so listeners in any process see writes made in another one.
        disposable.addAll(
                BaseContext.get().manager(EventInterProcessSync::class.java)
                        .registerHandlerDisposable(UserFavSongManager::class.java) { data, type, _ ->
                            if (data is Bundle && type == EVENT_USER_FAV_SONG_WRITE_CHANGED) {
                                updateEventReceiver.onNext(WriteFavRequest.fromBundle(data))
                            }
                        },
                BaseContext.get().manager(EventInterProcessSync::class.java)
                        .registerSender(UserFavSongManager::class.java, updateEventIPCSender, EVENT_USER_FAV_SONG_WRITE_CHANGED))

        // Only the main process follows login state, so only it clears the flag, refetches or
        // deletes rows on login changes.
        if (ModularAdapters.instance.modularContext.processInfo.isMainProcess) {
            // 登录成功之后需要获取一下收藏列表
            disposable.add(BaseContext.get().manager(UserManager::class.java).source.subscribe {
                L.debug(TAG, "[loginStateChanged] $it")

                // Captured before lastUin is cleared below, so the logout branch still knows whose
                // rows to delete.
                val previousUin = lastUin

                // 更新当前主进程，本地内容可获取状态
                isDBAvailableForMainProcess = false
                lastUin = null

                // On LoginStatus.NULL, that user's rows are deleted on the background scheduler;
                // if no sync happened since the previous change, previousUin is null and nothing
                // is deleted. Any other status starts a fetch, which refills the table and sets
                // the flag again.
                if (it == LoginStatus.NULL) {
                    BackgroundScheduler.getScheduler().scheduleDirect {
                        previousUin?.let { pu ->
                            val oldSongKey = songRelateDao.getSongKeys(pu, SONG_RELATE_FAV_ID, SongBelongType.FAVOR_SONG, intArrayOf(0),
                                    ModifyStatus.MODIFY_STATUS_NULL.ordinal)

                            L.debug(TAG, "[loginStateChanged] remove fav songs for $pu, count: ${oldSongKey.size}")
                            songRelateDao.deleteSongKeys(pu, SONG_RELATE_FAV_ID, SongBelongType.FAVOR_SONG, oldSongKey)
                        }
                    }
                } else {
                    // The fetch subscription is added to disposable, so onDestroy disposes it
                    // along with the rest.
                    disposable.add(fetchFromNet().observeOn(BackgroundScheduler.getScheduler())
                            .subscribe({
                                L.debug(TAG, "[loginStateChanged] fetchFromNet success")
                            }, {
                                L.error(TAG, "[loginStateChanged] fetchFromNet", it)
                            }))
                }
            })
        }
    }

    /**
     * Disposing the CompositeDisposable ends every registration and running fetch it holds;
     * anything added to it afterwards is disposed at once.
     */
    override fun onDestroy(modularContext: ModularContext) {
        disposable.dispose()
    }

    /**
     * 写收藏
     */

    fun writeUserFavSong(request: WriteFavRequest): Single<Int> {
        // Returns -1 when logged out or when there are no ids, without any network or database
        // work.
        if (!BaseContext.get().manager(UserManager::class.java).isLogin() || request.songIdList.isEmpty()) {
            return Single.just(-1)
        }

        val uin = BaseContext.get().manager(UserManager::class.java).uin()

        L.debug(TAG, "[writeUserFavSong] songInfoList: ${request.songIdList}, " +
                "isMainProc: ${ModularAdapters.instance.modularContext.processInfo.isMainProcess}, " +
                "uin: $uin")

        // The three arrays are filled in parallel, so index i in each one describes the same song
        // in favList.
        val songArray = JsonArray()
        val typeArray = JsonArray()
        val singerIdArray = JsonArray()
        val favList = ArrayList<SongHandle>()

        return BaseContext.get().manager(SongRightRepository::class.java)
                .songs(request.songIdList)
                .subscribeOn(BackgroundScheduler.getScheduler())
                .observeOn(BackgroundScheduler.getScheduler())
                .map {
                    favList.addAll(it)
                    favList.forEach {
                        songArray.add(it.id)
                        typeArray.add(it.type.value)
                        // A song with no singers sends 0 as its singer id.
                        singerIdArray.add(it.singers.firstOrNull()?.id ?: 0L)
                    }
                }
                .flatMap {
                    "moo.mooFav.MooFavService.BatchSetFavV2".split(".").run {
                        // This split gives method "BatchSetFavV2" and module
                        // "moo.mooFav.MooFavService"; op is FavOperation.operation, which is 1 for
                        // ADD and 2 for REMOVE.
                        last() to dropLast(1).joinToString(".")
                    }.let { (method, module) ->
                        JsonBuilder().buildObject {
                            putValue("bizType", 1)
                            putValue("op", request.action.operation)
                            putValue("bizIdList", songArray)
                            putValue("exSongTypeList", typeArray)
                            putValue("contentUser", singerIdArray)
                        }.let {
                            if (it != null) {
                                RequestFactory.create(module, method, JsonRequest.fromJsonObject(it)).build()
                            } else {
                                RequestFactory.create(module, method).build()
                            }
                        }
                    }.let {
                        // A failed request does not fail the Single. It resumes with an empty
                        // FavSongModifyResult whose pendingCount is the ModuleRespException code
                        // (1 if that code is null), or 1 for any other error, including the
                        // NetworkException used for retryable codes. The map below still runs and
                        // asks filterSuccessSongs which songs succeeded.
                        Single.create(WriteNetSource(it))
                                .doOnError { ErrorCodeSubject.onNetError(it) }
                                .onErrorResumeNext { error ->
                                    val pendingResult = FavSongModifyResult()

                                    if (error is ModuleRespException) {
                                        pendingResult.pendingCount = error.code ?: 1
                                    } else {
                                        pendingResult.pendingCount = 1
                                    }

                                    Single.just(pendingResult)
                                }
                    }
                }
                .map { result ->
                    val successSongs = result.filterSuccessSongs(favList, request.action)

                    // The local table changes only for songs that filterSuccessSongs reports as
                    // succeeded.
                    if (request.action == FavOperation.ADD) {
                        songRelateDao.insertAll(uin, SONG_RELATE_FAV_ID, SongBelongType.FAVOR_SONG,
                                successSongs.map { computeIdFromSong(it) }, 0,
                                ModifyStatus.MODIFY_STATUS_NULL)
                    } else if (request.action == FavOperation.REMOVE) {
                        // Removal deletes by both each handle's key and its computeIdFromSong key,
                        // so rows stored under either form are removed.
                        songRelateDao.deleteSongKeys(uin, SONG_RELATE_FAV_ID, SongBelongType.FAVOR_SONG, successSongs.map { it.key })
                        songRelateDao.deleteSongKeys(uin, SONG_RELATE_FAV_ID, SongBelongType.FAVOR_SONG, successSongs.map { computeIdFromSong(it) })
                    }

                    // 回调
                    val successSongIds = request.songIdList.filter { songId ->
                        successSongs.any { songHandle ->
                            computeIdFromSong(songHandle) == normalizeSongId(songId).key
                        }
                    }

                    // Only the ids whose normalised key matches a succeeded song are announced,
                    // both locally and to other processes; the announcement is sent even when that
                    // list is empty.
                    val writeFavRequest = WriteFavRequest(successSongIds, request.action)

                    updateEventReceiver.onNext(writeFavRequest)
                    updateEventIPCSender.onNext(writeFavRequest.toBundle())
                    L.debug(TAG, "[writeUserFavSong] success. ")
                    // Returns 0 if any song succeeded. Otherwise it returns pendingCount, or 1
                    // when pendingCount is 0. For example, no successes with pendingCount 3 return
                    // 3, and no successes with pendingCount 0 return 1.
                    if (successSongs.isNotEmpty()) 0 else result.pendingCount.takeIf { it != 0 } ?: 1
                }
    }


    /**
     * 喜爱歌曲网络获取包装，保存 id 类型信息
     */
    private class FavSongNetSource constructor(private val requestArgs: NetworkRequest2) : SingleOnSubscribe<FavSongIdsBody> {
        /**
         * -1 means no request has been sent yet. The cancellable is set before the send, so a
         * dispose before the send finds -1 and cancels nothing.
         */
        var requestId = -1

        override fun subscribe(emitter: SingleEmitter<FavSongIdsBody>) {
            emitter.setCancellable(Cancellable {
                if (requestId != -1) {
                    RequestDispatcher.cancel(requestId)
                }
            })

            // The dispatcher id is stored so that a later dispose can cancel this exact request.
            requestId = RequestFactory.send(requestArgs, FavSongNetCallback(emitter, FavSongIdsBody::class.java))
        }

        private class FavSongNetCallback internal constructor(private val emitter: SingleEmitter<FavSongIdsBody>, clazz: Class<FavSongIdsBody>) : TypedListener<FavSongIdsBody>(clazz) {
            override fun onResult(resp: FavSongIdsBody) {
                emitter.onSuccess(resp)
            }

            override fun onFailure(errCode: Int) {
                // Retryable codes become NetworkException; every other code is carried in a
                // ModuleRespException, whose code writeUserFavSong reads as pendingCount.
                if (RetryErrorCodes.isRetryableError(errCode)) {
                    emitter.onError(NetworkException())
                } else {
                    emitter.onError(ModuleRespException(null, errCode))
                }
            }
        }
    }

    /**
     * Same send-and-cancel pattern as FavSongNetSource, but the response is parsed as
     * FavSongModifyResult for the batch write.
     */
    private class WriteNetSource constructor(private val requestArgs: NetworkRequest2) : SingleOnSubscribe<FavSongModifyResult> {
        var requestId = -1

        override fun subscribe(emitter: SingleEmitter<FavSongModifyResult>) {
            emitter.setCancellable(Cancellable {
                if (requestId != -1) {
                    RequestDispatcher.cancel(requestId)
                }
            })

            requestId = RequestFactory.send(requestArgs, WriteCgiCallback(emitter, FavSongModifyResult::class.java))
        }

        private class WriteCgiCallback internal constructor(private val emitter: SingleEmitter<FavSongModifyResult>, clazz: Class<FavSongModifyResult>) : TypedListener<FavSongModifyResult>(clazz) {

            override fun onResult(resp: FavSongModifyResult) {
                emitter.onSuccess(resp)
            }

            /**
             * Retryable codes become NetworkException, which writeUserFavSong turns into
             * pendingCount 1; other codes are passed on through ModuleRespException.
             */
            override fun onFailure(errCode: Int) {
                if (RetryErrorCodes.isRetryableError(errCode)) {
                    emitter.onError(NetworkException())
                } else {
                    emitter.onError(ModuleRespException(null, errCode))
                }
            }
        }
    }

    /**
     * Adds nothing beyond the IManager default handling.
     */
    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }

    /**
     * SONG_RELATE_FAV_ID is passed as the relate id in every DAO call here, which keeps favourite
     * rows apart from other rows in the same DAO.
     */
    companion object {
        const val TAG = "User#FavSongManager"
        /**
         * 喜爱歌曲表id
         */
        const val SONG_RELATE_FAV_ID = 201L

        /**
         * 写收藏，可靠回调（主进程和自己进程发生过修改操作，会走此回调，字段一样的时候是直接查数据库,不可靠）
         */
        const val EVENT_USER_FAV_SONG_WRITE_CHANGED = "EVENT_USER_FAV_SONG_WRITE_CHANGED"
    }

    /**
     * operation is the value sent as "op" in the batch write request.
     */
    enum class FavOperation constructor(val operation: Int, val apiName: String) {
        ADD(1, "ADD"),
        REMOVE(2, "DELETE");

        companion object {
            /**
             * Unknown values fall back to ADD; for example, fromOperation(2) gives REMOVE and
             * fromOperation(7) gives ADD.
             */
            fun fromOperation(operation: Int): FavOperation {
                return values().firstOrNull { it.operation == operation } ?: ADD
            }
        }
    }
}
