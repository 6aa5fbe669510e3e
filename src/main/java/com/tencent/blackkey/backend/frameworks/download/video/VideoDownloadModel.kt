package com.tencent.blackkey.backend.frameworks.download.video

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.tencent.blackkey.backend.frameworks.download.DownloadModel
import com.tencent.blackkey.backend.frameworks.download.DownloadTask
import com.tencent.blackkey.backend.frameworks.download.StreamingRequest
import com.tencent.blackkey.backend.frameworks.download.exceptions.DownloadException
import com.tencent.blackkey.backend.frameworks.download.exceptions.PrepareException
import com.tencent.blackkey.backend.frameworks.download.exceptions.StreamingException
import com.tencent.blackkey.backend.frameworks.download.persistence.entity.DownloadEntity
import com.tencent.blackkey.backend.frameworks.media.schema.MediaSchema
import com.tencent.blackkey.backend.frameworks.media.video.MvId
import com.tencent.blackkey.backend.frameworks.media.video.MvInfo
import com.tencent.blackkey.backend.frameworks.media.video.MvInfoRepository
import com.tencent.blackkey.backend.frameworks.media.video.MvUrlManager
import com.tencent.blackkey.backend.frameworks.streaming.audio.utils.QQMusicService
import com.tencent.blackkey.backend.frameworks.streaming.video.IllegalStateVideoException
import com.tencent.blackkey.backend.frameworks.streaming.video.NoAvailableVideoUriException
import com.tencent.blackkey.backend.frameworks.streaming.video.VideoFormat
import com.tencent.blackkey.backend.frameworks.streaming.video.VideoQuality
import com.tencent.blackkey.backend.frameworks.streaming.video.VideoStreamingArgs
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logging.Logger
import com.tencent.blackkey.media.player.exceptions.StreamSourceException
import com.tencent.component.song.model.json.SongValidity as MvStatus
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function
import dordara.paradox.data.entity.local.LocalFile
import java.io.File

class VideoDownloadModel private constructor(dataId: String, args: String) : DownloadModel(dataId, args) {

    private val TAG = "SongDownloadModel"

    /**
     * Rebuilt in init from the numeric key query parameter of dataId.
     */
    val mvId: MvId
    /**
     * Mutable because prepareDownload fills it in when args carried an empty fileId.
     */
    private var fileId: String?
    private val quality: VideoQuality
    /**
     * Set only by the MvInfo constructor; when null, onDownloadedSucceed queries the repository
     * instead.
     */
    private var mvInfo: MvInfo? = null

    val vid: String

    // Fails the request when the downloaded file does not match the expected MD5.
    private class Md5CheckMapper(private val request: StreamingRequest) : Function<QQMusicService.Md5CheckResult, Unit> {

        override fun apply(t: QQMusicService.Md5CheckResult) {
            if (!t.matched) {
                throw StreamingException(request, 202, -1L, "MD5校验失败", false)
            }
        }
    }

    /**
     * The key goes into dataId and the other values into args, which init parses back. Quality is
     * written with its string form and read back with valueOf, so the two must match.
     */
    constructor(mvInfo: MvInfo, quality: VideoQuality) : this("bk://video?key=${mvInfo.uniformId()}", "bk://video?quality=$quality&fileId=${mvInfo.fileId}&vid=${mvInfo.vid}") {
        this.mvInfo = mvInfo
    }

    init {
        // A missing or non-numeric key makes construction fail here.
        val id = Uri.parse(dataId).getQueryParameter("key").toLong()
        mvId = MvId.fromKey(id)

        val uri = Uri.parse(args)
        fileId = uri.getQueryParameter("fileId")
        // valueOf throws if the stored quality text names no VideoQuality constant.
        quality = VideoQuality.valueOf(uri.getQueryParameter("quality"))
        vid = uri.getQueryParameter("vid")
    }

    override fun report(task: DownloadTask) {
    }

    constructor(entity: DownloadEntity) : this(entity.dataId, entity.args)

    override fun prepareDownload(context: ModularContext): Completable {
        // A known fileId needs no lookup, so preparation finishes at once.
        return if (!TextUtils.isEmpty(fileId)) {
            Completable.complete()
        } else {
            // Queries by key and uses only the first result.
            context.getManager(MvInfoRepository::class.java)
                .queryMvInfo(listOf(mvId.key))
                .doOnSuccess {
                    val first = it.firstOrNull()
                    if (first == null) {
                        throw PrepareException(101, -1L, "无法获取视频信息")
                    }

                    // Any status other than Valid stops the download and carries the status and id
                    // in the cause.
                    if (first.status != MvStatus.Valid) {
                        throw PrepareException(100, -1L, "视频已下架", false, IllegalStateVideoException(first.status, mvId))
                    }

                    // Stored on the model so that createStreamingRequest can use it afterwards.
                    fileId = first.fileId
                    if (TextUtils.isEmpty(fileId)) {
                        throw PrepareException(100, -1L, "无法获取fileId")
                    }
                }.toCompletable()
        }
    }

    /**
     * Attaches the downloaded path, tagged with the quality value, to the MvInfo and persists it.
     * The Completable fails if no MvInfo can be found.
     */
    override fun onDownloadedSucceed(context: ModularContext, path: String, result: Bundle): Completable {
        // Uses mvInfo when the MvInfo constructor supplied it; otherwise it is queried by key.
        val repository = context.getManager(MvInfoRepository::class.java)
        val known = mvInfo
        val source: Single<MvInfo> = if (known != null) {
            Single.just(known)
        } else {
            repository.queryMvInfo(listOf(mvId.key)).map {
                it.firstOrNull() ?: throw IllegalStateException("无法获取视频信息")
            }
        }
        return source.flatMapCompletable { song ->
            song.localFile = LocalFile(path, quality.value)
            repository.saveMvInfo(listOf(song))
                .toCompletable()
        }
    }

    override fun createStreamingRequest(context: ModularContext): Single<StreamingRequest> {
        // fileId must already be set, normally by prepareDownload; a null here throws before any
        // request is made.
        val args = VideoStreamingArgs(quality, fileId!!, mvId, vid, VideoFormat.Mp4)
        return context.getManager(MvUrlManager::class.java)
            .requestUrls(args, false, MvUrlManager.Action.Download).map {
                // Only an Mp4 stream at exactly this quality is accepted; a null result means the
                // server offered nothing usable for download.
                val videoUri = it.selectUri(VideoFormat.Mp4, quality, false)?.uri
                if (videoUri != null) {
                    // The name is built from the fileId in the URL response, not from the field.
                    return@map StreamingRequest(it.fileId + ".mp4", videoUri, null)
                } else {
                    // Builds a playback URI for the MV from its watch id, watch type and vid, and
                    // attaches it to the error to identify the failed source.
                    val url = MediaSchema.getHostVideo()
                    val uri = MediaSchema.buildMvUri(url, MvInfo().apply {
                        id = this@VideoDownloadModel.mvId.watchId
                        setWatchType(this@VideoDownloadModel.mvId.watchType)
                        setVid(this@VideoDownloadModel.vid)
                    }).toString()
                    throw StreamSourceException("QQMusicSource", "数据源错误", uri, NoAvailableVideoUriException("没有下载链接(${VideoFormat.Mp4}, $quality)", it))
                }
            }
    }

    override fun validateDownloadResult(context: ModularContext, path: String, request: StreamingRequest, result: Bundle): Completable {
        val file = File(path)
        // The downloaded file's MD5 is checked against the value obtained for the request URI; a
        // mismatch becomes error 202 through Md5CheckMapper.
        return QQMusicService.checkMD5(file, request.uri.toString()).map(Md5CheckMapper(request)).onErrorResumeNext(Function<Throwable, Single<Unit>> {
            // A failed MD5 comparison is already reported; keep its error as it is.
            if (it is StreamingException) {
                return@Function Single.error(it)
            }
            // Any other failure means the MD5 could not be obtained, and it is reported as error
            // 203.
            Logger.e(TAG, "failed to get md5. uri: ${request.uri}")
            Single.error(StreamingException(request, 203, -1L, "MD5获取失败", false))
        }).toCompletable()
    }

    /**
     * Nothing is undone when a download fails.
     */
    override fun onDownloadFailed(context: ModularContext, e: DownloadException, request: StreamingRequest?): Completable {
        return Completable.complete()
    }

    override fun onDestroy(context: ModularContext): Completable {
        return Completable.complete()
    }
}
