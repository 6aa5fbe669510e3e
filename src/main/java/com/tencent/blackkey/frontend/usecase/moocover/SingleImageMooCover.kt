/*
 * Builds a cover from exactly one image. It decodes the file, copies it to a mutable bitmap and
 * draws the shared avatar-and-text block into it. The bitmap is returned with a flag telling
 * whether a default picture stood in for a file that failed to decode.
 */
package com.tencent.blackkey.frontend.usecase.moocover

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import com.tencent.blackkey.R
import java.io.File

class SingleImageMooCover(pool: BitmapPool = BitmapPoolAdapter()) : MooCoverBase(pool) {

    fun createCover(
            coverType: Int,
            files: List<File>,
            context: Context,
            name: String,
            avatarFile: File,
            text: String,
            inPreferredConfig: Bitmap.Config
    ): Pair<Bitmap, Boolean> {
        require(files.size == 1) { "one at a time ok?" }
        // The flag is reset here because the base class only ever sets it to true during the
        // decodes below.
        usedDefaultBitmap = false
        val file = files.first()
        val options = BitmapFactory.Options()
        options.inPreferredConfig = inPreferredConfig
        val bitmap = BitmapFactory.decodeFile(file.absolutePath, options) ?: run {
            usedDefaultBitmap = true
            // If the main image fails to decode, the default picture is returned as it is, with no
            // avatar or text drawn.
            return Pair(BitmapFactory.decodeResource(context.resources, R.drawable.pic_default_square_dark), usedDefaultBitmap)
        }
        val mutableBitmap = bitmap.copy(inPreferredConfig, true)
        bitmap.recycle()
        val outerSize = options.outWidth

        val canvas = Canvas(mutableBitmap)

        // The square is a third of the image width and text may span 90% of it. For example, a
        // 1080-wide image gives a 360 square, which drawCoverContent places at y 1800 to 2160.
        val mainSize = outerSize / 3.0f
        drawCoverContent(
            mainSize,
            context,
            text,
            mainSize * 0.9f,
            avatarFile,
            canvas
        )

        return Pair(mutableBitmap, usedDefaultBitmap)
    }
}
