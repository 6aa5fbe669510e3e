/*
 * Builds a WeChat SendMessageToWX request from a bitmap. It first turns the bitmap into thumbnail
 * bytes, then picks the media object from the content's subtype. Music becomes a music object
 * carrying share and audio URLs, an image becomes a compressed image file path, and anything else
 * becomes a web page link. Last, it sets the scene, the texts and the thumbnail on the request's
 * message. buildRequest performs the same steps as apply, line for line.
 */
package com.tencent.blackkey.backend.usecases.share

import android.graphics.Bitmap
import android.os.Bundle
import com.tencent.blackkey.backend.frameworks.share.entity.ShareDestination
import com.tencent.blackkey.backend.usecases.share.ShareTo.ShareContent
import com.tencent.blackkey.backend.usecases.share.ShareTo.ShareContent.ImageContent
import com.tencent.blackkey.backend.usecases.share.ShareTo.ShareContent.MusicContent
import com.tencent.blackkey.frontend.utils.BitmapUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMusicObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import io.reactivex.functions.Function

/**
 * scene is copied into every request this instance builds without any check.
 */
class WxRequestBuilder(
    private val shareTo: ShareTo,
    private val content: ShareContent,
    private val scene: Int
) : Function<Bitmap, SendMessageToWX.Req> {

    override fun apply(bitmap: Bitmap): SendMessageToWX.Req {
        // The thumbnail takes two passes: ShareTo.compress on the given bitmap, then
        // BitmapUtils.compressToSize on that result, whose bytes become the message thumbnail.
        val thumb = shareTo.compress(bitmap, 240)
        val thumbData = BitmapUtils.compressToSize(thumb, 32768, 100)

        // The content's runtime subtype decides the branch, and smart casts let each branch call
        // that subtype's getters. A ShareContent that is neither MusicContent nor ImageContent
        // falls through to the web page branch.
        val mediaMessageObj: WXMediaMessage.IMediaObject = when (content) {
            is MusicContent -> {
                val musicObject = WXMusicObject().apply {
                    // The normal and low-band page URLs both get the share URL, and both data URLs
                    // get the audio URL, so the two bands point at the same addresses.
                    musicLowBandUrl = content.getShareUrl()
                    musicUrl = content.getShareUrl()
                    musicDataUrl = content.getAudioUrl()
                    musicLowBandDataUrl = content.getAudioUrl()
                }
                musicObject
            }
            is ImageContent -> {
                val imageObject = WXImageObject().apply {
                    // The shared image is the file path returned by getCompressedImage for the
                    // content's own image path, not the bitmap given to apply; that bitmap only
                    // supplies the thumbnail.
                    imagePath = shareTo.getCompressedImage(content.getImagePath(), 750)
                }
                imageObject
            }
            else -> {
                val webpage = WXWebpageObject().apply {
                    webpageUrl = content.getShareUrl()
                }
                webpage
            }
        }

        val request = SendMessageToWX.Req(Bundle()).apply {
            // The qualified this@WxRequestBuilder is required, because inside apply on the request
            // the bare name scene means the request's own field.
            this.scene = this@WxRequestBuilder.scene
            message.mediaObject = mediaMessageObj
            // For content type 4 sent to WechatMoment, the description is folded into the title
            // and the description is cleared. For example, title "A" with description "B" gives
            // the title "A@B", and an empty description leaves just "A".
            if (content.contentType == 4
                && content.destination == ShareDestination.WechatMoment) {
                message.title = if (content.description.isNotEmpty())
                    "${content.title}@${content.description}" else content.title
                message.description = ""
            } else {
                message.title = content.title
                message.description = content.description
            }
            // Setting the thumbnail uses the bytes computed at the start, so every branch sends
            // the same thumbnail.
            message.setThumbImage(thumbData)
        }
        return request
    }

    /**
     * Takes the same inputs as apply and produces an identical request.
     */
    private fun buildRequest(bitmap: Bitmap): SendMessageToWX.Req {
        val thumb = shareTo.compress(bitmap, 240)
        val thumbData = BitmapUtils.compressToSize(thumb, 32768, 100)

        val mediaMessageObj: WXMediaMessage.IMediaObject = when (content) {
            is MusicContent -> {
                val musicObject = WXMusicObject().apply {
                    musicLowBandUrl = content.getShareUrl()
                    musicUrl = content.getShareUrl()
                    musicDataUrl = content.getAudioUrl()
                    musicLowBandDataUrl = content.getAudioUrl()
                }
                musicObject
            }
            is ImageContent -> {
                val imageObject = WXImageObject().apply {
                    imagePath = shareTo.getCompressedImage(content.getImagePath(), 750)
                }
                imageObject
            }
            else -> {
                val webpage = WXWebpageObject().apply {
                    webpageUrl = content.getShareUrl()
                }
                webpage
            }
        }

        val request = SendMessageToWX.Req(Bundle()).apply {
            this.scene = this@WxRequestBuilder.scene
            message.mediaObject = mediaMessageObj
            if (content.contentType == 4
                && content.destination == ShareDestination.WechatMoment) {
                message.title = if (content.description.isNotEmpty())
                    "${content.title}@${content.description}" else content.title
                message.description = ""
            } else {
                message.title = content.title
                message.description = content.description
            }
            message.setThumbImage(thumbData)
        }
        return request
    }
}
