/*
 * Shares a ShareContent to WeChat, QQ or Weibo and reports the result as an RxJava Maybe. The
 * public share method picks a per-channel path. Each path loads a thumbnail through the
 * ShareService config, shapes it into a bitmap or temporary JPEG, and builds that SDK's request.
 * It then wraps the SDK's callback in a Maybe. A success emits a ShareResponse, a user cancel
 * completes empty, and other outcomes error. Temporary files live in a StorageDir created in
 * onCreate, which must run before any share call. That directory is wiped when each share ends and
 * on cache cleanup.
 */
package com.tencent.blackkey.backend.frameworks.share

import android.app.Activity
import android.content.Context
import android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.tencent.blackkey.backend.adapters.SnsApiManager
import com.tencent.blackkey.backend.adapters.error.QqShareAdapter
import com.tencent.blackkey.backend.adapters.wx.WXApiWrapper
import com.tencent.blackkey.backend.frameworks.share.adapters.weibo.ShareContent as WeiboShareContent
import com.tencent.blackkey.backend.frameworks.share.adapters.weibo.ShareException as WeiboShareException
import com.tencent.blackkey.backend.frameworks.share.adapters.weibo.ShareManager
import com.tencent.blackkey.backend.frameworks.share.channel.ShareChannel
import com.tencent.blackkey.backend.frameworks.share.exception.ClientNotInstalledException
import com.tencent.blackkey.backend.frameworks.share.exception.ShareErrorException
import com.tencent.blackkey.backend.frameworks.share.data.ShareEvent
import com.tencent.blackkey.common.frameworks.moduler.Export
import com.tencent.blackkey.common.frameworks.moduler.ICleanable
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.FileUtils
import com.tencent.blackkey.common.utils.FileUtils2
import com.tencent.blackkey.common.utils.appendParam
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.utils.BitmapUtils
import com.tencent.blackkey.storage.StorageDir
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMusicObject
import com.tencent.mm.opensdk.modelmsg.WXMusicVideoObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import org.apache.commons.io.FilenameUtils
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import kotlin.math.roundToInt

@Export(config = ShareService::class)
class ShareHub : IManager, ICleanable {
    /**
     * Set in onCreate. Reading this, config or storage earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: ModularContext
    private lateinit var config: ShareService
    private lateinit var storage: StorageDir

    class ShareResponse

    /**
     * Scales down only, keeping the aspect ratio. A 1080x1920 bitmap fitted to 750 gets scale
     * 0.6944 and height 1333.33, rounded to 1333. Bitmaps already at or under the width come back
     * as the same instance, which resizeToFitWidth relies on to decide whether to recycle.
     */
    private fun fitWidth(bitmap: Bitmap, width: Int): Bitmap {
        val oldWidth = bitmap.width
        if (oldWidth <= width) {
            return bitmap
        }
        val scale = width / oldWidth.toFloat()
        return Bitmap.createScaledBitmap(bitmap, width, (bitmap.height * scale).roundToInt(), true)
    }

    /**
     * A negative limit (the default) skips size compression. Otherwise a thumbnail whose JPEG size
     * exceeds limit bytes is compressed toward it. Branding is applied to whichever bitmap
     * survives, so callers always get a branded image.
     */
    private fun createThumb(context: Context, content: ShareContent, dstWidth: Int, limit: Int = -1): Single<Bitmap> {
        return config.loadThumbnail(context, content.appId, dstWidth)
            .map { if (limit >= 0 && BitmapUtils.getJpegSize(it) > limit) BitmapUtils.compressToLimit(it, limit, 100) else it }
            .map { it.also { content.applyBranding(it) } }
    }

    private fun shareWechat(activity: Activity, content: ShareContent): Maybe<ShareResponse> {
        // A missing client gives a Maybe error, while an unsupported platform below is thrown
        // synchronously from this method.
        if (!wxApi.isWxInstalled()) {
            return Maybe.error(ClientNotInstalledException("请先安装微信客户端", content.platform))
        }

        val scene = when (content.platform) {
            ShareChannel.WechatFriend -> SendMessageToWX.Req.WXSceneSession
            ShareChannel.WechatMoment -> SendMessageToWX.Req.WXSceneTimeline
            else -> throw IllegalArgumentException("unsupported destination: ${content.platform}")
        }

        return when (content.platform) {
            ShareChannel.WechatMoment, ShareChannel.WechatFriend -> createThumb(activity, content, 0)
                .map {
                    // Every WeChat message carries a 240px-wide thumbnail compressed toward 32 *
                    // 1024 = 32768 bytes, separate from the full image used for Image shares.
                    val thumbReqSize = 240
                    val thumbLimitSize = 32 * 1024
                    val thumbImage = BitmapUtils.compressToLimit(fitWidth(it, thumbReqSize), thumbLimitSize, 100)
                    val message = when (content.type) {
                        // When config reports availability, streaming audio uses the richer
                        // music-video object, which needs the unscaled bitmap for its album art.
                        // Otherwise it falls back to a plain music object.
                        ShareType.StreamingAudio -> if (config.isAvailable()) {
                            buildWxMusicVideoMessage(content, it, activity)
                        } else buildWxMusicMessage(content)
                        ShareType.Image -> {
                            val fullImage = fitWidth(it, 750)
                            // The millisecond timestamp gives each image share its own file name,
                            // and the delete clears any same-named leftover before writing.
                            val file = storage.getFile("shareSongImage_temp${System.currentTimeMillis()}.jpg")
                            file.delete()
                            file.parentFile?.mkdirs()

                            BitmapUtils.saveAsJpeg(fullImage, file)
                            // The file is handed to WeChat either as a content URI with read
                            // permission granted to its package, or as a raw absolute path,
                            // depending on the client's API level and OS version.
                            val wxImage = if (checkCanUseFileProviderToWx()) {
                                L.debug(TAG, "share image file use fileProvider")
                                val uri = config.toFileUri(activity, file)
                                activity.grantUriPermission("com.tencent.mm", uri, FLAG_GRANT_READ_URI_PERMISSION)
                                uri.toString()
                            } else {
                                L.debug(TAG, "share image file use fileAbsolutePath")
                                file.absolutePath
                            }

                            val wxMessage = WXMediaMessage()
                            val wxMediaObject = WXImageObject()
                            wxMediaObject.imagePath = wxImage
                            wxMessage.mediaObject = wxMediaObject
                            wxMessage
                        }
                        else -> {
                            val message = WXMediaMessage()
                            val webpageObject = WXWebpageObject()
                            // The webpage link is taken from content.thumbUrl, as the same field
                            // is used for music URLs and for the Weibo and QQ target URLs.
                            webpageObject.webpageUrl = content.thumbUrl
                            message.mediaObject = webpageObject
                            message
                        }
                    }
                    // The message's title, description and thumbnail are set after the per-type
                    // builder runs, so the builders do not need to set them.
                    SendMessageToWX.Req(Bundle()).also { req ->
                        req.scene = scene
                        req.message = message
                        req.message.title = content.title
                        req.message.description = content.description
                        req.message.setThumbImage(thumbImage)
                    }
                }
                .flatMapMaybe { req ->
                    Maybe.create<ShareResponse> { emitter ->
                        wxApi.sendMessage(req) { resp: SendMessageToWX.Resp ->
                            if (!emitter.isDisposed) {
                                // A cancel completes the Maybe without a value. Neither
                                // doOnSuccess nor doOnError in share fires then, so no statistics
                                // event is recorded for cancels.
                                when (resp.errCode) {
                                    BaseResp.ErrCode.ERR_USER_CANCEL -> emitter.onComplete()
                                    BaseResp.ErrCode.ERR_OK -> emitter.onSuccess(ShareResponse())
                                    else -> emitter.onError(ShareErrorException(resp.errCode, resp.errStr))
                                }
                            }
                        }
                    }
                }
            else -> throw IllegalArgumentException("unsupported destination: ${content.platform}")
        }
    }

    /**
     * audio_url 分享音乐时音乐的播放地址
     */
    private fun shareQQ(activity: Activity, content: ShareContent): Maybe<ShareResponse> {
        // Image shares send only a local file with req_type 5. Other types send a 240px-limited
        // thumbnail plus a target link.
        return if (content.type == ShareType.Image) {
            createThumb(activity, content, 0)
                .map {
                    val file = storage.getFile("shareSongImage_temp${System.currentTimeMillis()}.jpg")
                    file.delete()
                    file.parentFile?.mkdirs()

                    BitmapUtils.saveAsJpeg(it, file)

                    Bundle().apply {
                        putString("imageLocalUrl", file.absolutePath)
                        putInt("req_type", 5)
                    }
                }
        } else {
            createThumb(activity, content, 240)
                .map {
                    val file = storage.getFile("shareSongImage_temp${System.currentTimeMillis()}.jpg")
                    file.delete()
                    file.parentFile?.mkdirs()

                    BitmapUtils.saveAsJpeg(it, file)

                    Bundle().apply {
                        if (content.platform == ShareChannel.QQFriend) {
                            val path = file.absolutePath
                            // QQ friend shares take a single path string, while QZone expects the
                            // same key as a list of paths.
                            putString("imageUrl", path)
                        } else if (content.platform == ShareChannel.QQZone) {
                            val path = file.absolutePath
                            putStringArrayList("imageUrl", arrayListOf(path))
                        }
                        val webUrl = appendParam(content.thumbUrl, "source", "qq")
                        val audioUrl = content.imageUrl
                        putString("targetUrl", webUrl)
                        // req_type 1 is sent when content.imageUrl is null or empty; otherwise
                        // req_type 2 is sent with that value as audio_url.
                        if (TextUtils.isEmpty(audioUrl)) {
                            putInt("req_type", 1)
                        } else {
                            putInt("req_type", 2)
                            putString("audio_url", audioUrl)
                        }
                    }
                }
        }
            .map { it.apply { putString("title", content.title); putString("summary", content.description) } }
            .flatMapMaybe {
                when (content.platform) {
                    ShareChannel.QQFriend -> qqApi.shareToQq(activity, it)
                    ShareChannel.QQZone -> qqApi.shareToQzone(activity, it)
                    else -> throw IllegalArgumentException("unsupported destination: ${content.platform}")
                }
            }
            .map { ShareResponse() }
    }

    private fun shareWeibo(activity: Activity, content: ShareContent): Maybe<ShareResponse> {
        // Image shares keep the thumbnail at full size with no byte limit. Other types cap its
        // JPEG size at 500 bytes via createThumb's limit argument.
        val thumbImageMaybe = if (content.type == ShareType.Image) {
            createThumb(activity, content, 0)
        } else {
            createThumb(activity, content, 500)
        }

        // Zipping with Single.just only pairs the fixed thumbUrl with the loaded thumbnail once it
        // arrives.
        return Single.zip(Single.just(content.thumbUrl), thumbImageMaybe, BiFunction { webUrl, image ->
            webUrl to image
        })
            .flatMapMaybe { (webUrl, thumbImage) ->
                val link = content.link

                // Only streaming audio passes the description into the Weibo content. Other types
                // leave that slot empty.
                val shareContent = if (content.type == ShareType.StreamingAudio) {
                    WeiboShareContent(link, thumbImage, "", content.description, webUrl)
                } else {
                    WeiboShareContent(link, thumbImage, "", "", webUrl)
                }
                Maybe.create<ShareResponse> {
                    ShareManager.getInstance().shareWebPage(activity, shareContent, WeiboShareCallback(it))
                }
            }
            .map { ShareResponse() }
    }

    /**
     * Maps the four Weibo callback outcomes onto the emitter in the same way as the WeChat path:
     * cancel to empty completion, success to a value, and not-ready or failure to a
     * WeiboShareException.
     */
    private class WeiboShareCallback(private val emitter: MaybeEmitter<ShareResponse>) : ShareManager.ShareCallback {
        override fun onCancel() {
            emitter.onComplete()
        }

        override fun onSuccess() {
            emitter.onSuccess(ShareResponse())
        }

        override fun onNotReady() {
            emitter.onError(WeiboShareException("新浪微博未安装或不支持", null))
        }

        override fun onError(err: Throwable?) {
            emitter.onError(WeiboShareException("分享失败", err))
        }

    }


    /**
     * Song URL fields come from thumbUrl and imageUrl, singerName from description, duration from
     * content.flags, and identification from getWebUrl().
     */
    private fun buildWxMusicVideoMessage(
        content: ShareContent,
        image: Bitmap,
        context: Context
    ): WXMediaMessage {
        val message = WXMediaMessage()
        val wxMediaObject = WXMusicVideoObject()
        wxMediaObject.musicUrl = content.thumbUrl
        wxMediaObject.musicDataUrl = content.imageUrl
        wxMediaObject.singerName = content.description
        wxMediaObject.duration = content.flags
        wxMediaObject.identification = content.getWebUrl()

        // A fixed file name is used, so each music-video share overwrites the previous album-art
        // file.
        val file = storage.getFile("shareSongImage_music_video_temp.jpg")
        file.delete()
        file.parentFile?.mkdirs()

        BitmapUtils.saveAsJpeg(image, file)
        // The album-art path is set only when the JPEG is under WX_SHARE_IMAGE_LIMIT (1048576
        // bytes). Larger files leave hdAlbumThumbFilePath unset, and the message is still sent.
        if (file.length() < WX_SHARE_IMAGE_LIMIT) {
            wxMediaObject.hdAlbumThumbFilePath = if (checkCanUseFileProviderToWx()) {
                L.debug(TAG, "share hdAlbumThumb file use fileProvider")
                val uri = config.toFileUri(context, file)
                context.grantUriPermission("com.tencent.mm", uri, FLAG_GRANT_READ_URI_PERMISSION)
                uri.toString()
            } else {
                L.debug(TAG, "share hdAlbumThumb file use fileAbsolutePath")
                file.absolutePath
            }
        } else {
            L.warn(TAG, "AlbumThumbFile need small than 1M")
        }

        message.mediaObject = wxMediaObject
        return message
    }

    private fun buildWxMusicMessage(content: ShareContent): WXMediaMessage {
        val message = WXMediaMessage()
        val wxMediaObject = WXMusicObject()
        wxMediaObject.musicLowBandUrl = content.thumbUrl
        wxMediaObject.musicUrl = content.thumbUrl
        wxMediaObject.musicDataUrl = content.imageUrl
        wxMediaObject.musicLowBandDataUrl = content.imageUrl
        message.mediaObject = wxMediaObject
        return message
    }

    /**
     * True only on API 24 (Nougat) or higher and when config enables it. The URI path also depends
     * on the WeChat client version checked below.
     */
    private fun checkCanUseFileProvider(): Boolean {
        // 7.0系统以上
        val isNougatOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
        val enabled = config.isEnabled()
        return isNougatOrAbove && enabled
    }
    /**
     * A null api yields false before the version comparison, so the non-null assertion cannot fail
     * at that point.
     */
    private fun checkCanUseFileProviderToWx(): Boolean = wxApi.api != null && (wxApi.api!!.wxAppSupportAPI >= FILEDISPATCHER_SUPPORT_VERSION && checkCanUseFileProvider())

    private fun resizeToFitWidth(path: String, width: Int): String {
        // Decoding with inJustDecodeBounds reads only the dimensions, which avoids loading the
        // full bitmap when the file is already narrow enough.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }.apply { BitmapFactory.decodeFile(path, this) }
        if (bounds.outWidth <= width) {
            return path
        }

        val bitmap = BitmapFactory.decodeFile(path)

        // The original is recycled only when fitWidth produced a new bitmap. Recycling the same
        // instance would break the compress call below.
        val resized = fitWidth(bitmap, width).also {
            if (it != bitmap) {
                bitmap.recycle()
            }
        }

        val name = FilenameUtils.getName(path)
        // The scaled copy keeps the source file's base name inside the share storage and is marked
        // for deletion when the VM exits.
        val scaledFile = storage.getFile(name).also {
            FileUtils.createFile(it)
            it.deleteOnExit()
        }
        scaledFile.outputStream().buffered().use {
            resized.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        return scaledFile.absolutePath
    }

    fun share(activity: Activity, content: ShareContent): Maybe<ShareResponse> {
        // The event is built before dispatch so that both the success and error handlers report
        // the same channel, category and extra.
        val shareEvent = ShareEvent(content.platform, content.category).putExtra(content.category.extra)
        // This when has no else branch, so these five cases are all the ShareChannel values.
        return when (content.platform) {
            ShareChannel.WechatFriend, ShareChannel.WechatMoment -> shareWechat(activity, content)
            ShareChannel.QQFriend, ShareChannel.QQZone -> shareQQ(activity, content)
            ShareChannel.Weibo -> shareWeibo(activity, content)
        }
            .doFinally { storage.getDir().deleteRecursively() }
            .doOnSuccess { context.statistics.onEvent(shareEvent) }
            .doOnError { context.statistics.onEvent(shareEvent, succeed = false) }
    }

    /**
     * Each access asks the modular context for SnsApiManager again instead of caching the adapter.
     */
    private val wxApi: WXApiWrapper
        get() = context.createManager(SnsApiManager::class.java).wxApi

    private val qqApi: QqShareAdapter
        get() = context.createManager(SnsApiManager::class.java).qqApi

    override fun onCreate(context: ModularContext) {
        this.context = context
        // Config must be fetched before storage, because the StorageDir is created from it.
        this.config = context.getManager(ShareService::class.java)
        storage = config.createShareRequest(context)
    }

    override fun onDestroy(context: ModularContext) {}

    /**
     * Deletes the same directory that share clears after every share, including any files left by
     * an interrupted share.
     */
    override fun cleanLocalCache() {
        storage.getDir().deleteRecursively()
    }

    override fun getLocalCacheSize(): Long {
        return FileUtils2.getFolderSize(storage.getDir())
    }

    companion object {
        private const val TAG = "ShareHub"
        private const val WX_SHARE_IMAGE_LIMIT = 1 * 1024 * 1024
        private const val FILEDISPATCHER_SUPPORT_VERSION: Int = 0x27000D00
    }
}
