/*
 * Extends a picture downward with a white strip that carries a logo on the left and a QR code for
 * the given content on the right. The output keeps the source width and takes its height from
 * width / ratio. Its buffer comes from the pool when one is passed and is created otherwise.
 */
package com.tencent.blackkey.frontend.usecase.moocover

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.tencent.blackkey.R
import com.tencent.blackkey.utils.QRCodeUtils

import kotlin.math.roundToInt

object ShareFrameUtil {
  fun addFrame(context: Context, pool: BitmapPool?, bitmap: Bitmap, ratio: Float, content: String): Bitmap {
    val outWidth = bitmap.width
    // ratio is width over height; e.g. 1080 wide at 0.75 gives 1440 high, leaving a 360 px strip
    // under a 1080 px tall source.
    val outHeight = (outWidth.toFloat() / ratio).roundToInt()
    val out = (pool?.get(outWidth, outHeight, Bitmap.Config.RGB_565) ?: Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.RGB_565)).also { output ->
      val canvas = Canvas(output)
      canvas.drawBitmap(bitmap, 0f, 0f, null)
      canvas.drawRect(0f, bitmap.height.toFloat(), outWidth.toFloat(), outHeight.toFloat(), Paint().apply { color = Color.WHITE })

      val frameHeight = outHeight - bitmap.height
      val frameWidth = outWidth

      val bkLogo = context.resources.getDrawable(R.drawable.ic_bk_share_jukebox_logo_black, context.theme)
      val iconHeight = 66
      // Offset that centres the 66 px tall logo vertically in the strip.
      val dither = (frameHeight - iconHeight) / 2

      canvas.run {
        val iconRatio = bkLogo.intrinsicWidth.toFloat() / bkLogo.intrinsicHeight.toFloat()
        val iconWidth = (iconHeight * iconRatio).roundToInt()
        bkLogo.bounds = Rect(0, 0, iconWidth, iconHeight)
        save()
        translate(40f, bitmap.height.toFloat() + dither)
        bkLogo.draw(this)
        restore()
      }

      // The code's side is the strip height minus 20, placed 10 px from the strip's top and right
      // edges; a null result leaves no code drawn.
      QRCodeUtils.createQRCodeBitmap(content, frameHeight - 20, frameHeight - 20)?.let {
        canvas.drawBitmap(it, (frameWidth - it.width - 10).toFloat(), bitmap.height.toFloat() + 10, null)
      }
    }

    return out
  }
}
