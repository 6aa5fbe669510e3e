/*
 * Downloads one song at one quality level. The data id encodes the song id and quality, and the
 * constructors and init block rebuild songId and quality from it. fetchRequest checks login,
 * license and the download report, and rejects the song when a local copy of equal or higher
 * quality exists. It then resolves a stream URL, and enqueueRequest verifies the file's md5.
 * enqueue records the finished file in the local song index, and notifyTask sends a statistics
 * report once a task ends. The song, fallbackQuality and retryCount fields are shared across these
 * steps, so fetchRequest must run before enqueue for enqueue to see the song.
 */
package com.tencent.blackkey.backend.adapters.download

import android.net.Uri
import android.os.Bundle
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.blackkey.backend.adapters.download.rpt.DownloadRptManager
import com.tencent.blackkey.backend.adapters.download.rpt.DownloadRptResponse
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.frameworks.download.DownloadErrors
import com.tencent.blackkey.backend.frameworks.download.DownloadModel
import com.tencent.blackkey.backend.frameworks.download.DownloadState
import com.tencent.blackkey.backend.frameworks.download.DownloadTask
import com.tencent.blackkey.backend.frameworks.download.StreamingRequest
import com.tencent.blackkey.backend.frameworks.download.exception.DownloadException
import com.tencent.blackkey.backend.frameworks.download.exception.DownloadFailedException
import com.tencent.blackkey.backend.frameworks.download.exception.DownloadTaskException
import com.tencent.blackkey.backend.frameworks.download.persistence.entity.DownloadTaskRecord
import com.tencent.blackkey.backend.frameworks.local.LocalSongManager
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.login.persistence.User
import com.tencent.blackkey.backend.frameworks.login.userselect.selectByFlag
import com.tencent.blackkey.backend.frameworks.media.audio.MediaUriResolver
import com.tencent.blackkey.backend.frameworks.media.info.MediaInfoKey
import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.blackkey.backend.frameworks.songswitch.config.SongBlockMessageManager
import com.tencent.blackkey.backend.frameworks.streaming.audio.StreamingExtraArgs
import com.tencent.blackkey.backend.frameworks.streaming.audio.file.BkcFileNames
import com.tencent.blackkey.backend.frameworks.streaming.audio.s.StreamException
import com.tencent.blackkey.backend.frameworks.streaming.audio.t.StreamUtils
import com.tencent.blackkey.backend.frameworks.streaming.audio.utils.QQMusicService
import com.tencent.blackkey.backend.frameworks.streaming.common.ICdnManager
import com.tencent.blackkey.backend.frameworks.streaming.common.ISongUrlManager
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.category.SongCategory
import com.tencent.blackkey.persistence.database.DatabaseHolder
import com.tencent.blackkey.bridge.other.ReportStatExecutor
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.DnsResolver
import com.tencent.blackkey.common.utils.isHttpUrl
import com.tencent.blackkey.component.logger.L
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import com.tencent.component.song.SongQualityUtils
import com.tencent.component.song.definition.QualityLevel
import com.tencent.component.song.definition.SongSource
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import dordara.paradox.data.store.model.LocalFileInfo

/**
 * Private so every instance comes from a data id and args string; the secondary constructors only
 * add values on top of what the init block parses.
 */
class SongDownloadModel private constructor(dataId: String, args: String) : DownloadModel(dataId, args) {

    constructor(task: DownloadTaskRecord) : this(task.id, task.url)

    /**
     * The init block runs before this body, so it fills songId and quality from the built data id
     * first, and the assignments here then overwrite them with the same values.
     */
    constructor(songId: SongId, quality: QualityLevel) : this(buildDataId(songId, quality), buildDataIdForQuality(quality)) {
        this.songId = songId
        this.quality = quality
    }

    /**
     * A license failure here does not stop construction: fallbackQuality becomes NULL, and the
     * same check runs again later through ensureQualityAllowed or the rights check.
     */
    constructor(song: SongHandle, quality: QualityLevel) : this(SongId(song), quality) {
        this.song = song
        this.fallbackQuality = try {
            /// Check license at first.
            resolveQuality(song)
        } catch (e: Exception) {
            QualityLevel.NULL
        }
    }

    private lateinit var quality: QualityLevel

    private lateinit var songId: SongId

    /**
     * If the data id does not start with the song prefix or fails to parse, both lateinit fields
     * stay unset, and getSongId or getQuality would then throw
     * UninitializedPropertyAccessException.
     */
    init {
        // fill songId and quality from the data id
        parseDataId(dataId)?.let {
            if (!this::songId.isInitialized) {
                songId = it.first
            }

            if (!this::quality.isInitialized) {
                quality = it.second
            }
        }
    }

    fun getQuality(): QualityLevel = quality

    /**
     * The quality that is actually downloaded, as returned by resolveQuality. It can differ from
     * the requested quality, and it names the file, builds the stream request and is stored in the
     * local index.
     */
    private var fallbackQuality: QualityLevel = QualityLevel.NULL

    fun getFallbackQuality(): QualityLevel = fallbackQuality

    fun getSongId(): SongId = songId

    companion object {

        /**
         * Waiters keyed by data id. Reads and writes happen under the class lock, because cancel
         * may finish on another thread.
         */
        private val callbacks = HashMap<String, ArrayList<(Throwable?) -> Unit>>()

        /**
         * Appends to the list for this id, or starts a new list, so several waiters on one id are
         * all kept.
         */
        fun addCallback(dataId: String, callback: (Throwable?) -> Unit) {
            synchronized(SongDownloadModel::class.java) {
                if (callbacks[dataId] != null) {
                    callbacks[dataId]?.add(callback)
                } else {
                    callbacks[dataId] = arrayListOf(callback)
                }
            }
        }

        /**
         * The list is removed under the lock but invoked outside it. Each callback therefore fires
         * at most once, and a callback added after this point waits for the next invocation.
         */
        fun invokeCallbacks(dataId: String, t: Throwable?) {
            val callback = synchronized(SongDownloadModel::class.java) {
                callbacks[dataId].also { callbacks.remove(dataId) }
            }
            callback?.forEach { it.invoke(t) }
        }

        /**
         * The key becomes the single path segment, and the database id, source type and quality
         * become query parameters. parseDataId reads the same layout back.
         */
        fun buildDataId(songId: SongId, quality: QualityLevel): String {
            return "bk://song/${songId.key}?${MediaInfoKey.id}=${songId.id}&${MediaInfoKey.type}=${songId.type.value}&${MediaInfoKey.quality}=${quality.value}"
        }

        /**
         * Carries only the quality. It serves as the args string, which loadSongInfo later reads
         * the quality parameter from.
         */
        fun buildDataIdForQuality(quality: QualityLevel) = "bk://song?${MediaInfoKey.quality}=${quality.value}"

        /**
         * Returns null for ids without the song prefix. The path segment must parse as a Long,
         * otherwise the exception is logged and null is returned. A missing id gives 0, a missing
         * type gives SongSource.of(0), and a missing quality gives NORMAL.
         */
        fun parseDataId(dataId: String): Pair<SongId, QualityLevel>? {
            return try {
                if (!dataId.startsWith("bk://song/")) null else {
                    val uri = Uri.parse(dataId)
                    val songId = uri.pathSegments[0].toLong()
                    val dbId = uri.getQueryParameter(MediaInfoKey.id.name)?.toLong() ?: 0L
                    val songType = SongSource.of(uri.getQueryParameter(MediaInfoKey.type.name)?.toInt() ?: 0)
                    SongId(songId, dbId, songType) to QualityLevel.of(uri.getQueryParameter(MediaInfoKey.quality.name)?.toInt()
                        ?: QualityLevel.NORMAL.value)
                }
            } catch (e: Throwable) {
                L.w("SongDownloadModel", "[parseDataId]", e)
                null
            }
        }
    }

    /**
     * Throws the same login or license failure as resolveQuality. It does nothing when no song has
     * been loaded yet.
     */
    @Throws(DownloadFailedException::class)
    fun ensureQualityAllowed() {
        song?.let {
            resolveQuality(it)
        }
    }

    /**
     * True when any indexed local song with the same key has an existing file at or above
     * fallbackQuality. For example, a stored level equal to the target level counts as a match, so
     * no new download is needed.
     */
    private fun hasLocalCopyAtQuality(): Boolean {
        // what if there already has a local copy?
        val matchedSongs = BaseContext.getInstance().getManager(LocalSongManager::class.java)
            .songs()
            .filter { it.key == songId.key }
            .map { it.localFile }
        // a local file at the same or a higher quality
        return matchedSongs.any {
            it != null && File(it.localPath).exists()
                && fallbackQuality <= QualityLevel.of(it.localQuality)
        }
    }

    /**
     * Same song load, quality resolution and local-copy check as checkRightsAndReport, but without
     * the server report. cancel uses it.
     */
    private fun checkSongExists2(): Completable {
        return loadSongInfo()
            .flatMap {
                song = it
                fallbackQuality = resolveQuality(it)
                if (hasLocalCopyAtQuality()) {
                    // there already has another local song
                    Single.error<Boolean>(DownloadFailedException(102, 1054, "已有相同或更高质量歌曲，无需下载", false, null))
                } else {
                    Single.just(true)
                }
            }
            .ignoreElement()
    }

    private var song: SongHandle? = null

    /**
     * Resets quality from the quality parameter in url, falling back to NORMAL on a missing or bad
     * value. A cached song is reused; otherwise the repository loads it, and a synchronous throw
     * from the repository is turned into an error Single.
     */
    private fun loadSongInfo(): Single<SongHandle> {
        val current = song
        quality = try {
            val uri = Uri.parse(url)
            val qulality = uri.getQueryParameter(MediaInfoKey.quality.name)?.toInt()
            QualityLevel.of(qulality ?: QualityLevel.NORMAL.value)
        } catch (e: Throwable) {
            QualityLevel.NORMAL
        }
        return if (current == null) {
            try {
                BaseContext.getInstance()
                    .getManager(SongRightRepository::class.java)
                    .song(songId)
            } catch (e: Exception) {
                Single.error<SongHandle>(e)
            }
        } else {
            Single.just(current)
        }
    }

    /**
     * The local-copy error is raised outside onErrorResumeNext and passes through unchanged.
     * Report failures are mapped: DownloadExceptions, including those thrown by checkRptResult
     * inside doOnSuccess, pass through as they are. A module response code 1000 becomes a
     * not-logged-in failure. Any other error becomes a communication failure that carries the
     * song's block message when one exists.
     */
    private fun checkRightsAndReport(context: ModularContext): Completable {
        return loadSongInfo()
            .flatMap {
                song = it
                fallbackQuality = resolveQuality(it)
                if (hasLocalCopyAtQuality()) {
                    // there already has another local song
                    Single.error<DownloadRptResponse>(DownloadFailedException(102, 1054, "已有相同或更高质量歌曲，无需下载", false, null))
                } else {
                    val rptManager = context.getManager(DownloadRptManager::class.java)
                    rptManager.rpt(it, fallbackQuality)
                        .doOnSuccess { rpt ->
                            checkRptResult(rpt, context, rptManager)
                        }
                        .onErrorResumeNext { error: Throwable ->
                            when (error) {
                                is DownloadException -> {
                                    Single.error<DownloadRptResponse>(error)
                                }
                                is ModuleRespException -> {
                                    if (error.code == 1000) {
                                        Single.error<DownloadRptResponse>(DownloadFailedException(-4, 1050, "未登录", false, error))
                                    } else {
                                        Single.error<DownloadRptResponse>(
                                            DownloadFailedException(
                                                108, 1056, getBlockMessageFor("通讯失败(RPT)"),
                                                false, error
                                            )
                                        )
                                    }
                                }
                                else -> {
                                    Single.error<DownloadRptResponse>(
                                        DownloadFailedException(
                                            108, 1056, getBlockMessageFor("通讯失败(RPT)"),
                                            false, error
                                        )
                                    )
                                }
                            }
                        }
                }
            }
            .ignoreElement()
    }

    /**
     * Order matters: the login check comes before matching, so a logged-out user never reaches
     * DownloadActionMatcher. A Download action with a NULL quality and any non-Download action are
     * both rejected; only a Download action with a real quality returns.
     */
    @Throws(DownloadFailedException::class)
    private fun resolveQuality(songInfo: SongHandle): QualityLevel {
        if (!BaseContext.getInstance().getManager(UserManager::class.java).isLogin) {
            throw DownloadFailedException(103, 1050, "请登录后下载")
        }

        // resolve by user
        val action = selectByFlag(
            onFalse = { _: User ->
                DownloadActionMatcher.resolve(quality, songInfo, false)
            },
            onTrue = { _: User ->
                DownloadActionMatcher.resolve(quality, songInfo, true)
            },
            onNoUser = {
                DownloadActionMatcher.resolve(quality, songInfo, false)
            }
        )
        L.info("SongDownloadModel", "[resolveQuality] songInfo: $songInfo, resolved strategy: ${action}")
        if (action is DownloadActionMatcher.DownloadAction.Download) {
            if (action.quality == QualityLevel.NULL) {
                throw DownloadFailedException(104, 1000, "当前歌曲暂不支持下载")
            } else {
                return action.quality
            }
        } else {
            throw DownloadFailedException(103, songInfo.sha1Hq.toLong(), "当前歌曲暂不支持下载")
        }
    }

    /**
     * Runs the song and local-copy check, then reports the outcome to every waiter registered
     * under this model's key, passing null on success or the error on failure.
     */
    override fun cancel(context: ModularContext): Completable {
        return checkSongExists2()
            .doOnComplete { invokeCallbacks(key, null) }
            .doOnError { invokeCallbacks(key, it) }
    }

    /**
     * When checkRightsAndReport completes it has set song, so the non-null assertion below relies
     * on that order. The whole callable runs on the io scheduler.
     */
    override fun fetchRequest(context: ModularContext): Single<StreamingRequest> {
        return this
            .checkRightsAndReport(context)
            .andThen(Single.fromCallable {
                val songInfo = song!!
                // Informal songs with an http preview URL download straight from it. All other
                // songs fetch a URL from the song URL manager and get the cdn prefix added when
                // the Uri is built below.
                val resultUrl: String? = if (!songInfo.type.formal && isHttpUrl(songInfo.previewUrl)) {
                    // use remote url
                    songInfo.previewUrl
                } else {
                    try {
                        // fetch url now
                        // we set retry count to zero
                        retryCount = 0
                        context.getManager(ISongUrlManager::class.java)
                            .fetch(
                                StreamingExtraArgs(
                                    songInfo.type,
                                    fallbackQuality,
                                    StreamUtils.queryParams(MediaUriResolver().buildUri(songInfo, fallbackQuality)),
                                    SongQualityUtils.PlayMode.Download
                                ),
                                useBackup = false
                            ).url
                    } catch (e: StreamException) {
                        throw DownloadFailedException(-6, 1055, "无法获取下载链接", false, e)
                    }
                }
                // VIP songs are written under the bkc extension, and enqueue later encrypts any
                // file that carries it.
                val isVip = DownloadFormatUtil.isVipSong(songInfo)
                val baseFileName = FileSongUtils.getDownloadFileName(songInfo, fallbackQuality)

                StreamingRequest(
                    if (isVip) {
                        BkcFileNames.withBkcExtension(baseFileName)
                    } else {
                        baseFileName
                    },
                    Uri.parse(
                        if (!songInfo.type.formal && isHttpUrl(songInfo.previewUrl)) resultUrl
                        else BaseContext.getInstance().getManager(ICdnManager::class.java).cdn + resultUrl
                    ),
                    null
                )
            }.subscribeOn(Schedulers.io()))
    }

    /**
     * Downloads the server md5 and compares it with the file. A lookup failure becomes error 203
     * and a mismatch becomes error 202. Both carry a retry flag that is true only if this call
     * switched the cdn to https.
     */
    override fun enqueueRequest(context: ModularContext, path: String, request: StreamingRequest, extra: Bundle): Completable {
        return QQMusicService.checkMD5(File(path), request.uri.toString())
            .onErrorResumeNext { e: Throwable ->
                L.error("SongDownloadModel", e, "failed to get md5. uri: ${request.uri}")
                // An http failure keeps its response code, IOException maps to 1, NetworkException
                // to 2, anything else to -1.
                val code = when (e) {
                    is QQMusicService.GetMd5HttpException -> e.responseCode.toLong()
                    is IOException -> 1L
                    is NetworkException -> 2L
                    else -> -1L
                }
                val retry = switchCdnToHttps(request.uri.toString())
                val error = DownloadTaskException(request, 203, code, "MD5获取失败", retry)
                error.addSuppressed(e)
                Single.error<QQMusicService.Md5CheckResult>(error)
            }
            .map { result ->
                // a known md5 that does not match the file
                if (!result.match && result.serverMd5.isNotEmpty() && result.serverMd5 != "null") {
                    val retry = switchCdnToHttps(request.uri.toString())
                    throw DownloadTaskException(request, 202, -1L, "MD5校验失败", retry)
                }
            }
            .toCompletable()
    }

    override fun setMeteredAllowed(context: ModularContext, allowed: Boolean): Completable {
        // nothing to do.
        return Completable.complete()
    }

    // count of switches to an https cdn
    private var retryCount = 0

    /**
     * Drops the cached URL for the failed request so the next fetch asks for a new one. Without a
     * request there is nothing to invalidate.
     */
    override fun resume(context: ModularContext, e: DownloadException, request: StreamingRequest?): Completable {
        return request?.let {
            Completable.fromAction {
                context.getManager(ISongUrlManager::class.java).invalidateCache(it.uri.toString())
            }
        } ?: Completable.complete()
    }

    /**
     * Allows one https switch per fetched URL. For example, after a failed md5, retryCount goes
     * from 0 to 1 and the cdn manager's result is returned; a second failure returns false without
     * switching.
     */
    private fun switchCdnToHttps(url: String): Boolean {
        if (retryCount >= 1) {
            return false
        }
        retryCount++
        return BaseContext.getInstance().getManager(ICdnManager::class.java).changeToHttps()
    }

    /**
     * Prefers a download block message configured for the loaded song at fallbackQuality, and
     * otherwise returns the given text.
     */
    private fun getBlockMessageFor(message: String): String {
        song?.let {
            BaseContext.getInstance().getManager(SongBlockMessageManager::class.java)
                .getAny(it, SongCategory.DOWNLOAD, fallbackQuality)
                ?.let { blockMessage -> return blockMessage }
        }
        return message
    }

    /**
     * A nonzero subcode means no permission. When canDownload is not 1, the code tells apart an
     * exhausted quota (quota at or below 0 for the last signed-in uin) from other refusals.
     */
    @Throws(DownloadException::class)
    private fun checkRptResult(
        rpt: DownloadRptResponse,
        context: ModularContext,
        manager: DownloadRptManager
    ) {
        if (rpt.subcode != 0) {
            throw DownloadFailedException(
                107, 1052,
                getBlockMessageFor("没有权限: msg = ${rpt.msg}, subcode = ${rpt.subcode}")
            )
        }
        if (rpt.canDownload != 1) {
            if (manager.getQuota(context.getManager(UserManager::class.java).getLastUin()) <= 0) {
                throw DownloadFailedException(105, 1051, getBlockMessageFor("没有配额"))
            }
            throw DownloadFailedException(106, 1053, getBlockMessageFor("没有权限"))
        }
    }

    /**
     * Does nothing if no song was loaded. Otherwise the file is encrypted first, when it carries
     * the bkc extension, and then indexed with fallbackQuality. That index is what later downloads
     * of this song check against.
     */
    override fun enqueue(context: ModularContext, file: String, extra: Bundle): Completable {
        return Completable.fromAction {
            song?.let {
                // Encrypt the completely download vip file.
                if (BkcFileNames.hasBkcExtension(file)) {
                    L.info("SongDownloadModel", "[onDownloadedSucceed] encrypt for song=$it,path=$file")
                    VipDownloadHelper.encryptFile(file)
                }
                // Done, update local file index data.
                it.localFile = LocalFileInfo(file, fallbackQuality.value)
                context.getManager(LocalSongManager::class.java).downloadIn(listOf(it))
            }
        }
    }

    /**
     * Only the Ended state produces a report; every other state returns at once.
     */
    override fun notifyTask(task: DownloadTask) {
        when (task.state) {
            DownloadState.Ended -> {
            }
            else -> return
        }
        L.info(
            "SongDownloadModel",
            "[report] ${song?.name}"
        )
        val urlStr = task.request?.uri?.toString() ?: ""
        //report
        val report = JsonObject()
        val db = DatabaseHolder.reportDatabase.statisticDao
        var argsRaw: String? = null
        // Source arguments are stored per task under this id. They are read once, and the row is
        // then deleted whether or not a row was found, so a second report for the task has no
        // source fields.
        val dataId = "downloadReport-" + task.id
        db.queryByDataId(dataId).apply {
            firstOrNull()?.let {
                argsRaw = it.args
            }
        }.run {
            db.deleteById(dataId)
        }

        // A missing or non-object value falls back to an empty object, and the source fields are
        // then omitted.
        val _args = try {
            // maybe argsRaw is null.
            JsonParser().parse(argsRaw)?.asJsonObject ?: JsonObject()
        } catch (exception: Exception) {
            JsonObject()
        }

        _args["srcId"]?.let {
            report.addProperty("src_id", it.asInt)
        }
        _args["srcType"]?.let {
            val property = it.asInt.toString()
            report.addProperty("src_type", property)
        }
        report.addProperty("downloadtime", task.downloadTime)
        report.addProperty("result", 1)
        // Error fields and the stream URL appear only when the task carries progress error
        // information.
        task.progress?.let {
            report.addProperty("err_info", it.message.toString())
            report.addProperty("err_code", it.errorCode.toString())
            report.addProperty("writeErr2", DownloadErrors.describeError(it, ModularAdapters.getInstance()).toString())
            report.addProperty("streamurl", urlStr)
        }
        song?.let {
            report.addProperty("content_id", it.id)
            report.addProperty("content_mid", it.sha1)
            report.addProperty("content_type", it.type.value)
            val url = it.previewUrl
            // Any preview URL, even a non-http one, marks the song type as URL in the report.
            report.addProperty("songtpe", if (url != null) SongSource.URL.value else it.type.value)
            report.addProperty("quality", quality.value)
            report.addProperty("singer_id", it.singers.firstOrNull()?.id)
        }
        var cdn = ""
        // The cdn fields are added only when the URL parses and has a non-empty host; the host is
        // also resolved to an address through DnsResolver.
        if (urlStr.isNotEmpty()) {
            cdn = try {
                URL(urlStr).host
            } catch (e: MalformedURLException) {
                ""
            }
            if (cdn.isNotEmpty()) {
                report.addProperty("cdn", cdn)
                report.addProperty("cdnip", DnsResolver.resolveHost(cdn, 100L))
            }
        }
        ReportStatExecutor.report("download", report)
    }
}
