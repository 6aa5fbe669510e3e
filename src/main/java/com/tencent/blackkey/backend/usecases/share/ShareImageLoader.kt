/*
 * Loads the image to share by decoding the file at the content's image path on the thread that
 * calls the Callable.
 */
package com.tencent.blackkey.backend.usecases.share

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.tencent.blackkey.backend.usecases.share.ShareTo.ShareContent
import java.util.concurrent.Callable

class ShareImageLoader(
    private val content: ShareContent
) : Callable<Bitmap?> {

    private fun decodeBitmap(): Bitmap? {
        return BitmapFactory.decodeFile(content.getImagePath())
    }

    /**
     * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
     */
    override fun call(): Bitmap? {
        return BitmapFactory.decodeFile(content.getImagePath())
    }
}
