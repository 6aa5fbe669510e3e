/*
 * Turns a share bitmap into the parameter Bundle for a QQ share. It clears the share cache
 * directory, writes the bitmap there as a new JPEG, and then fills in the image path, target URL,
 * request type and audio URL.
 */
package com.tencent.blackkey.backend.usecases.share

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import com.tencent.blackkey.backend.frameworks.share.BitmapSaver
import com.tencent.blackkey.backend.frameworks.share.entity.ShareDestination
import com.tencent.blackkey.backend.usecases.share.ShareTo.ShareContent
import com.tencent.blackkey.common.utils.UrlTools
import io.reactivex.functions.Function

class ImageToBundleMapper(
    private val shareTo: ShareTo,
    private val content: ShareContent
) : Function<Bitmap, Bundle> {

    override fun apply(bitmap: Bitmap): Bundle {
        // Deleting the whole directory first removes the images of earlier shares, and with them
        // any other file kept in that directory.
        shareTo.getShareCacheDir().file().deleteRecursively()
        // The millisecond timestamp gives each saved image a new name.
        val fileName = "shareSongImage_temp${System.currentTimeMillis()}.jpg"
        val file = shareTo.getShareCacheDir().childFile(fileName)
        BitmapSaver.save(bitmap, file)

        val bundle = Bundle()
        // QQFriend takes a single path string under imageUrl, while QZone takes a one-item list
        // under the same key; any other destination gets no image key at all.
        when (content.destination) {
            ShareDestination.QQFriend -> bundle.putString("imageUrl", file.absolutePath)
            ShareDestination.QQZone -> bundle.putStringArrayList("imageUrl", arrayListOf(file.absolutePath))
            else -> {}
        }
        val shareUrl = content.getShareUrl()
        val qqShareUrl = UrlTools.addQueryParam(shareUrl, "source", "qq")
        val mp3Url = content.getAudioUrl()
        bundle.putString("targetUrl", qqShareUrl)
        // TextUtils.isEmpty is true for null or "", so req_type is 1 with no audio and 2
        // otherwise, and only in the second case is audio_url set.
        if (TextUtils.isEmpty(mp3Url)) {
            bundle.putInt("req_type", 1)
        } else {
            bundle.putInt("req_type", 2)
            bundle.putString("audio_url", mp3Url)
        }
        return bundle
    }
}
