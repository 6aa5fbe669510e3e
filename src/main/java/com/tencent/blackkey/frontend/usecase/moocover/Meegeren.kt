/*
 * Signs a single image by decoding the one file in the requested config into a mutable copy, then
 * letting Painter.sign draw the avatar and nickname block, sized from a third of the decoded
 * width. If decoding fails, it returns the bundled default square image unsigned, with the defect
 * flag set.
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

import kotlin.Pair

class Meegeren(
  bitmapPool: BitmapPool = BitmapPoolAdapter()
) : Painter(
  bitmapPool
) {
  override fun createBitmap(width: Int, imgList: List<File>, context: Context, month: String, avatar: File, nickname: String, config: Bitmap.Config): Pair<Bitmap, Boolean> {
    // Any count other than one, including an empty list, throws before the defect flag is reset.
    if (imgList.size != 1) {
      throw IllegalArgumentException("one at a time ok?")
    }

    hasDefects = false

    val file = imgList.first()
    val options = BitmapFactory.Options().apply {
      inPreferredConfig = config
    }
    val rawBitmap = BitmapFactory.decodeFile(file.absolutePath, options)

    if (rawBitmap == null) {
      hasDefects = true
      return BitmapFactory.decodeResource(context.resources, R.drawable.pic_default_square_dark) to hasDefects
    }

    // A decoded bitmap may be immutable, so a mutable copy is made for the Canvas and the original
    // is recycled at once.
    val destBitmap = rawBitmap.copy(config, true).also {
      rawBitmap.recycle()
    }

    val decodedWidth = options.outWidth
    val canvas = Canvas(destBitmap)

    // A 1080 px wide image gives a 360 px sign square with 324 px usable for the nickname.
    val boxWidth = decodedWidth / 3f
    val contentSafeWidth = boxWidth * 0.9f

    sign(boxWidth, context, nickname, contentSafeWidth, avatar, canvas)

    return destBitmap to hasDefects
  }
}
