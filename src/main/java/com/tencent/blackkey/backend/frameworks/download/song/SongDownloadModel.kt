/*
 * Builds and tracks the download of one song: it turns a song into a download request, checks the
 * downloaded file, records it locally and reports statistics. The base class's hooks are filled in
 * here. createStreamingRequest first runs rpt, which loads the SongInfo, resolves the quality and
 * asks for download permission. Only then does it work out the URL and a cleaned file name.
 * validateDownloadResult checks the MD5 before onDownloadedSucceed encrypts and registers the
 * file. The report, validation and failure paths share songInfo, quality, resolvedQuality and the
 * cdnChangedTimes counter.
 */
package com.tencent.blackkey.backend.frameworks.download.song

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.tencent.blackkey.apn.restrict.exceptions.NoNetworkException
import com.tencent.blackkey.backend.frameworks.download.DownloadModel
import com.tencent.blackkey.backend.frameworks.download.DownloadRptErrorHelper
import com.tencent.blackkey.backend.frameworks.download.DownloadTask
import com.tencent.blackkey.backend.frameworks.download.DownloadTaskState
import com.tencent.blackkey.backend.frameworks.download.StreamingRequest
import com.tencent.blackkey.backend.frameworks.download.exceptions.DownloadException
import com.tencent.blackkey.backend.frameworks.download.exceptions.PrepareException
import com.tencent.blackkey.backend.frameworks.download.exceptions.StreamingException
import com.tencent.blackkey.backend.frameworks.download.persistence.entity.DownloadEntity
import com.tencent.blackkey.backend.frameworks.download.song.encrypt.EncryptFileHelper
import com.tencent.blackkey.backend.frameworks.download.song.rpt.DownloadRptManager
import com.tencent.blackkey.backend.frameworks.download.song.rpt.DownloadRptResponse
import com.tencent.blackkey.backend.frameworks.local.LocalManager
import com.tencent.blackkey.backend.frameworks.login.LoginManager
import com.tencent.blackkey.backend.frameworks.login.byLoginState
import com.tencent.blackkey.backend.frameworks.login.byUserType
import com.tencent.blackkey.backend.frameworks.login.persistence.User
import com.tencent.blackkey.backend.frameworks.media.schema.MediaSchema
import com.tencent.blackkey.backend.frameworks.mediastore.util.MediaFileNameHelper
import com.tencent.blackkey.backend.frameworks.network.speedtest.CdnManager
import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoRepository
import com.tencent.blackkey.backend.frameworks.statistics.BkTracker
import com.tencent.blackkey.backend.frameworks.statistics.trackEvent
import com.tencent.blackkey.backend.frameworks.streaming.audio.AudioStreamingArgs
import com.tencent.blackkey.backend.frameworks.streaming.audio.encrypt.AudioEncryptionHelper
import com.tencent.blackkey.backend.frameworks.streaming.audio.statistics.StatBundle
import com.tencent.blackkey.backend.frameworks.streaming.audio.statistics.StatisticsUrlHelper
import com.tencent.blackkey.backend.frameworks.streaming.audio.url.CantGetUrlException
import com.tencent.blackkey.backend.frameworks.streaming.audio.utils.QQMusicService
import com.tencent.blackkey.backend.frameworks.streaming.common.ISongUrlManager
import com.tencent.blackkey.backend.usecases.songswitch.SongAction
import com.tencent.blackkey.backend.usecases.songswitch.SongDownloadStrategy
import com.tencent.blackkey.backend.usecases.songswitch.SongDownloadStrategy.Strategy
import com.tencent.blackkey.backend.usecases.songswitch.text.SongSwitchTextProvider
import com.tencent.blackkey.backend.usecases.statistics.events.EventId
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.getService
import com.tencent.blackkey.common.utils.isValidUrl
import com.tencent.blackkey.common.utils.simplifyUrl
import com.tencent.blackkey.component.logging.Logger
import com.tencent.component.song.SongId
import com.tencent.component.song.SongInfo
import com.tencent.component.song.SongQualityUtil
import com.tencent.component.song.definition.SongQuality
import com.tencent.component.song.definition.SongSwitch
import com.tencent.component.song.definition.SongType
import com.tencent.component.song.definition.hasLocalFile
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import dordara.paradox.data.file.entity.LocalFileInfo
import java.io.File
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.util.regex.Pattern
import kotlin.text.Charsets

class SongDownloadModel private constructor(dataId: String, args: String) : DownloadModel(dataId, args) {

    private val TAG: String = "SongDownloadModel"

    /**
     * Fills one StatBundle from the task and the song and sends it at once as a DownloadReport
     * event. Fields that depend on songInfo are skipped when it is still null, for example when
     * rpt failed before loading it.
     */
    override fun report(task: DownloadTask) {
        val bundle = Bundle()
        StatBundle(bundle).apply {
            putLong(DownloadStatConstants.KEY_START_TIME, task.startTime)
            putLong(DownloadStatConstants.KEY_FILE_SIZE, task.fileSize)
            putInt(DownloadStatConstants.KEY_RETRY_COUNT, task.retryCount)

            // An empty string when there is no request yet; the domain and path keys further down
            // are added only for a non-empty URL.
            val url: String = task.streamingRequest?.uri?.toString() ?: ""

            // Error fields and the URL key are written only when the task carries an exception.
            task.exception?.run {
                putInt(DownloadStatConstants.KEY_ERROR, error)
                putLong(DownloadStatConstants.KEY_ERROR_CODE, code)
                putString(DownloadStatConstants.KEY_ERROR_MESSAGE, StatisticsUrlHelper.formatMessage(getErrorMessage(BaseContext.getInstance())))

                putString(DownloadStatConstants.KEY_URL, url)
            }

            // Only the first branch of byLoginState gives 1; the other two both give 0.
            putInt(DownloadStatConstants.KEY_LOGIN_STATE, byLoginState({
                1
            }, {
                0
            }) {
                0
            })

            task.streamingRequest?.let { request ->
                putString(DownloadStatConstants.KEY_FROM_TAG, request.uri.getQueryParameter("fromtag"))
            }

            songInfo?.let { songInfo ->
                putLong(DownloadStatConstants.KEY_SONG_ID, songInfo.id())
                // Any song with a non-null url() counts as SongType.URL. The three NORMAL variants
                // collapse to 1, LOW_QUALITY, RING and KSONG keep their own value, and every other
                // type becomes 0.
                putInt(DownloadStatConstants.KEY_SONG_TYPE, songInfo.url()?.let {
                    SongType.URL.value
                } ?: songInfo.type().let {
                    when (it) {
                        SongType.NORMAL,
                        SongType.NORMAL_2,
                        SongType.NORMAL_3 -> 1
                        SongType.LOW_QUALITY,
                        SongType.RING,
                        SongType.KSONG -> it.value
                        else -> 0
                    }
                }
                )
                putString(DownloadStatConstants.KEY_SINGER_ID, songInfo.singers().firstOrNull()?.id?.toString() ?: "0")
                putLong(DownloadStatConstants.KEY_ALBUM_ID, songInfo.albumId())

                // quality is read without a check here; it is always set before songInfo, either
                // in the SongInfo constructor or at the start of rpt.
                putInt(DownloadStatConstants.KEY_QUALITY, quality.value)
                putInt(DownloadStatConstants.KEY_DOWNLOAD_FROM, 1)

                // The quality code is looked up in DOWNLOAD_TYPES; a code with no entry is
                // reported as 0.
                putInt(DownloadStatConstants.KEY_DOWNLOAD_TYPE, DownloadStatConstants.DOWNLOAD_TYPES[SongQualityUtil.getQualityCode(songInfo.type(), quality, SongQualityUtil.QualityType.Download)]?.statValue
                        ?: 0)

                // The file state is sent only for a task that ended with an error: 1 means an
                // encrypted local file, 2 a plain local file and 3 no local file.
                if (task.state == DownloadTaskState.Ended && task.exception != null) {
                    putInt(DownloadStatConstants.KEY_FILE_STATE, if (songInfo.hasLocalFile()) {
                        if (AudioEncryptionHelper.isEncryptPath(songInfo.filePath())) {
                            1
                        } else {
                            2
                        }
                    } else {
                        3
                    })
                }
            }

            if (url.isNotEmpty()) {
                // A malformed URL yields an empty host, so the domain and path keys are left out
                // instead of failing the report.
                val host: String = try {
                    URL(url).host
                } catch (e: MalformedURLException) {
                    ""
                }

                if (host.isNotEmpty()) {
                    putString(DownloadStatConstants.KEY_DOMAIN, StatisticsUrlHelper.getDomain(url))
                    putString(DownloadStatConstants.KEY_PATH, StatisticsUrlHelper.getPath(url))
                }
            }
        }

        Logger.i(TAG, "[report] songId: ${songInfo?.name()}, bundle: $bundle")
        BkTracker.track(event = EventId.DownloadReport(bundle), immediately = true)

    }

    companion object {
        private var md5DismatchCount = 0
    }

    val songId: SongId = Uri.parse(dataId).let { uri ->
        SongId(uri.pathSegments[0].toLong(),
                uri.getQueryParameter(MediaSchema.Params.id.name).toLong(),
                SongType.of(uri.getQueryParameter(MediaSchema.Params.type.name).toInt()))
    }

    /**
     * Starts as NULL and is replaced by resolveQuality, both in the SongInfo constructor and again
     * in rpt. The download, the file type and the stored LocalFileInfo all use this value, not the
     * requested quality.
     */
    var resolvedQuality: SongQuality = SongQuality.NULL
        private set

    /**
     * Restores a model from persistence with only its ids. songInfo stays null until rpt loads it
     * through SongInfoRepository.
     */
    constructor(entity: DownloadEntity) : this(entity.dataId, entity.args)

    /**
     * Encodes the song ids into dataId and the requested quality into args, so the entity
     * constructor can rebuild the same model later.
     */
    constructor(songInfo: SongInfo, quality: SongQuality) : this("bk://song/${songInfo.uid()}?" +
            "${MediaSchema.Params.id}=${songInfo.id()}&" +
            "${MediaSchema.Params.type}=${songInfo.type().value}", "bk://song?" +
            "${MediaSchema.Params.quality}=${quality.value}") {
        this.songInfo = songInfo
        this.quality = quality

        // Any failure here is swallowed and leaves NULL. rpt calls resolveQuality again, and that
        // second call is where the PrepareException reaches the download.
        resolvedQuality = try {
            resolveQuality(songInfo)
        } catch (e: Exception) {
            SongQuality.NULL
        }
    }

    private var songInfo: SongInfo? = null
    lateinit var quality: SongQuality
        private set
    /**
     * Counts HTTPS/CDN switches for the current fetched URL. It is reset to 0 whenever
     * createStreamingRequest fetches a new URL.
     */
    private var cdnChangedTimes = 0


    // 根据下载策略计算实际的品质
    private fun resolveQuality(info: SongInfo): SongQuality {
        // Only the second branch of byUserType resolves with the flag set to true; the other three
        // resolve with false.
        val normal: (User) -> Strategy = {
            SongDownloadStrategy.resolve(quality, info, false)
        }
        val strategy = byUserType(normal, {
            SongDownloadStrategy.resolve(quality, info, true)
        }, normal) {
            SongDownloadStrategy.resolve(quality, info, false)
        }

        // NoPermission gives 102, NoResource gives 103, and a Download strategy whose quality is
        // NULL gives 104. Each carries a message from getBlockMessage.
        return when (strategy) {
            is Strategy.NoPermission -> throw PrepareException(102, -1L, getBlockMessage("没有权限"))
            is Strategy.NoResource -> throw PrepareException(103, -1L, getBlockMessage("没有歌曲资源"))
            is Strategy.Download -> {
                Logger.i(TAG, "resolved strategy: $strategy")
                val quality = strategy.quality
                if (quality == SongQuality.NULL) throw PrepareException(104, -1L, getBlockMessage("没有权限"))
                quality
            }
        }
    }

    /**
     * Uses the song-switch text provider when songInfo is known and the provider returns text;
     * otherwise falls back to the given value. During the SongInfo constructor resolvedQuality is
     * still NULL when this is looked up.
     */
    private fun getBlockMessage(value: String): String {
        val strings = songInfo?.let {
            getService(SongSwitchTextProvider::class, null).getText(it, SongAction.DOWNLOAD, resolvedQuality)
        }

        return strings ?: value
    }

    override fun prepareDownload(context: ModularContext): Completable {
        return Completable.complete()
    }

    override fun createStreamingRequest(context: ModularContext): Single<StreamingRequest> {
        // The Callable runs only after rpt completes, and rpt is what sets songInfo, so the !!
        // holds on this path.
        return rpt(context).andThen(Single.fromCallable {
            val songInfo = songInfo!!

            // A non-formal song with a valid own URL downloads from that URL. Every other song
            // gets a fresh URL from ISongUrlManager, with the cache bypassed by forceRefresh.
            val channelUrl = if (!songInfo.type().formal && songInfo.url().isValidUrl()) {
                songInfo.url()
            } else {
                cdnChangedTimes = 0
                try {
                    val args: AudioStreamingArgs = AudioStreamingArgs(songInfo.type(), resolvedQuality,
                            songInfo.mid(), songInfo.mediaMid(), null,
                            SongSwitch.check(songInfo.switchValue()), songInfo.isDownloadable(),
                            SongQualityUtil.QualityType.Download)

                    context.getManager(ISongUrlManager::class.java).requestUrl(args, forceRefresh = true).urlByNet
                } catch (e: CantGetUrlException) {
                    // A URL lookup failure becomes PrepareException -6 that keeps the lookup's
                    // code and the original exception as cause.
                    throw e.run { PrepareException(-6, code, "无法获取下载链接", false, this) }
                }
            }

            val isEncrypt = AudioEncryptionHelper.shouldEncrypt(songInfo)

            // 下载文件名：歌曲名加扩展名
            val fileType = SongQualityUtil.getFileType(songInfo.type(), resolvedQuality, SongQualityUtil.QualityType.Download)
            val exName = AudioStreamingArgs.getExName(fileType)
            if (TextUtils.isEmpty(exName)) {
                Logger.e(MediaFileNameHelper.TAG, "[getDownloadSongName] exName is empty")
            }
            val result = StringBuilder()
            result.append(MediaFileNameHelper.namePrefix(songInfo))
            result.append(songInfo.name())
            MediaFileNameHelper.appendTag(result, MediaFileNameHelper.NAME_TAG)
            // Falls back to .mp3 when the file type has no extension, the case that is logged just
            // above.
            var songName = result.append(MediaFileNameHelper.orDefault(exName, ".mp3")).toString()

            // 去掉文件名中不允许的字符
            for (anInvalid in arrayOf("/", "<", ">", ":", "|", "\"", "\\", "?", "*")) {
                // Each forbidden character is quoted and removed, so a song called AC/DC: Live
                // ends up as ACDC Live followed by the tag and extension.
                songName = Regex(Pattern.quote(anInvalid)).replace(songName, "")
            }

            // 去掉控制字符（保留制表符）以及 U+0080 到 U+00A0
            val finalResult = StringBuilder()
            for (i in 0 until songName.length) {
                val single = songName.substring(i, i + 1)
                val bytes = single.toByteArray(Charsets.UTF_8)
                // The name is checked one UTF-16 char at a time through its UTF-8 bytes. A single
                // byte from 0 to 31 or equal to 127 is dropped, except 9 (tab). A two-byte form C2
                // 80 to C2 A0, read as signed -62 with -128 to -96, is dropped too. So a newline
                // (10) and U+00A0 (C2 A0) are removed, while U+00A9 (C2 A9, second byte -87) is
                // kept.
                if ((bytes.size != 1 || (bytes[0] < 0 || bytes[0] > 31) && bytes[0] != 127.toByte() || bytes[0] == 9.toByte())
                        && (bytes.size != 2 || bytes[0] != (-62).toByte() || bytes[1] < -128 || bytes[1] > -96)) {
                    finalResult.append(single)
                }
            }
            val fileName = finalResult.toString()

            // Encrypted downloads get a name that isEncryptPath later recognises, and
            // onDownloadedSucceed encrypts on that basis.
            val name = if (isEncrypt) AudioEncryptionHelper.toEncryptName(fileName) else fileName

            // The CDN prefix is added only to a fetched URL; a song's own URL is used as is.
            val cdnPrefix = if (!songInfo.type().formal && songInfo.url().isValidUrl()) "" else context.getManager(CdnManager::class.java).cdn
            val url = cdnPrefix + channelUrl

            // Runs on the IO scheduler because the URL lookup above can block.
            StreamingRequest(name, Uri.parse(url), null)
        }.subscribeOn(Schedulers.io()))
    }

    override fun validateDownloadResult(context: ModularContext, path: String, request: StreamingRequest, result: Bundle): Completable {
        // A failure to fetch the MD5 becomes StreamingException 203, and a hash that does not
        // match becomes 202. Both pass the result of changeHttpsOrCdn.
        return QQMusicService.checkMD5(File(path), request.uri.toString())
                .onErrorResumeNext { throwable: Throwable ->
                    Logger.error(TAG, throwable, "failed to get md5. uri: ${request.uri}")
                    // Checked in order: an HTTP error uses its response code, an IOException gives
                    // 1, NoNetworkException gives 2 and anything else gives -1.
                    val errorCode = when (throwable) {
                        is QQMusicService.GetMd5HttpException -> throwable.responseCode.toLong()
                        is IOException -> 1L
                        is NoNetworkException -> 2L
                        else -> -1L
                    }
                    trackEvent(EventId.Md5FetchFailed(simplifyUrl(request.uri.toString()), throwable))
                    val error = StreamingException(request, 203, errorCode, "MD5获取失败",
                            changeHttpsOrCdn(request.uri.toString()))
                    // The original failure is attached as suppressed, so it stays visible behind
                    // the StreamingException.
                    error.addSuppressed(throwable)
                    Single.error<QQMusicService.CheckResult>(error)
                }
                .map {
                    if (!it.success) {
                        trackEvent(EventId.Md5CheckFailed(simplifyUrl(request.uri.toString()), it))
                        throw StreamingException(request, 202, -1L, "MD5校验失败",
                                changeHttpsOrCdn(request.uri.toString()))
                    }
                }
                .toCompletable()
    }

    /**
     * Does nothing when songInfo is null. Otherwise it encrypts files on an encrypt path in place,
     * then stores the path with resolvedQuality and adds the song to LocalManager.
     */
    override fun onDownloadedSucceed(context: ModularContext, path: String, result: Bundle): Completable {
        return Completable.fromAction {
            songInfo?.let { song ->
                if (AudioEncryptionHelper.isEncryptPath(path)) {
                    Logger.i(TAG, "[onDownloadedSucceed] encrypt for song=$song,path=$path")
                    EncryptFileHelper.encrypt(path)
                }

                song.setFileInfo(LocalFileInfo(path, resolvedQuality.value))
                val localManager = context.getManager(LocalManager::class.java)
                localManager.addSongs(listOf(song))
            }
        }
    }

    override fun onDestroy(context: ModularContext): Completable {
        return Completable.complete()
    }

    override fun onDownloadFailed(context: ModularContext, e: DownloadException, request: StreamingRequest?): Completable {
        if (request == null) {
            return Completable.complete()
        }

        // 清除该地址的缓存记录
        return Completable.fromAction {
            // Drops the cached entry for the failed URI in ISongUrlManager. Without a request
            // there is nothing to clear, so the early return above completes at once.
            context.getManager(ISongUrlManager::class.java).invalidateCache(request.uri.toString())
        }
    }

    /**
     * Allows one HTTPS/CDN switch per fetched URL. The first call raises cdnChangedTimes to 1 and
     * returns the CdnManager result; later calls return false without switching.
     */
    private fun changeHttpsOrCdn(uri: String): Boolean {
        if (cdnChangedTimes > 0) {
            return false
        }
        ++cdnChangedTimes
        return BaseContext.getInstance().getManager(CdnManager::class.java).switchHttpsOrCdn()
    }

    private fun rpt(context: ModularContext): Completable {
        // A model built from SongInfo reuses it. A restored model reads the quality from args and
        // loads the song, and a parse failure becomes an error of the Single instead of a throw.
        return (songInfo?.let {
            Single.just(it)
        } ?: try {
            val quality = SongQuality.of(Uri.parse(args).getQueryParameter(MediaSchema.Params.quality.name)
                    .toInt())

            // Set before the lookup so that report and resolveQuality see the requested quality
            // whenever songInfo is set.
            this.quality = quality

            context.getManager(SongInfoRepository::class.java).getSongInfo(songId)
        } catch (e: Exception) {
            Single.error<SongInfo>(e)
        })
                .flatMap { info ->
                    songInfo = info
                    // Throws PrepareException 102 to 104 inside flatMap, which ends the chain with
                    // that error before any permission request is made.
                    resolvedQuality = resolveQuality(info)

                    val rptManager = context.getManager(DownloadRptManager::class.java)
                    rptManager.requestRpt(info, resolvedQuality)
                            .doOnSuccess {
                                // Throws on refusal, which turns the success into an error handled
                                // by onErrorResumeNext below.
                                rptProceedOrThrow(it, context, rptManager)
                            }
                            .onErrorResumeNext { it: Throwable ->
                                if (it is DownloadException) {
                                    Single.error<DownloadRptResponse>(it)
                                } else {
                                    val code = DownloadRptErrorHelper.parseError(it, context).second
                                    Single.error<DownloadRptResponse>(PrepareException(108, code, getBlockMessage("通讯失败(PRT)"), false, it))
                                }
                            }
                }
                .toCompletable()
    }

    /**
     * A non-zero code gives 107 carrying that code. A refused download gives 105 when the current
     * uin has no quota entry or one at or below 0, for example a missing key read as 0, and 106
     * otherwise.
     */
    private fun rptProceedOrThrow(it: DownloadRptResponse,
                                  context: ModularContext,
                                  rptManager: DownloadRptManager) {
        if (it.code != 0) {
            throw PrepareException(107, it.code.toLong(), getBlockMessage("没有权限: ${it.msg}"))
        }

        if (it.allowDownload != 1) {
            val uin = context.getManager(LoginManager::class.java).uin
            if ((rptManager.quotas[uin] ?: 0) <= 0) {
                throw PrepareException(105, -1L, getBlockMessage("没有配额"))
            } else {
                throw PrepareException(106, -1L, getBlockMessage("没有权限"))
            }
        }
    }

}
