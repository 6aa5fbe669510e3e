/*
 * Builds a taller RGB_565 bitmap whose height comes from the given aspect ratio, draws the
 * original at the top and fills the strip below it with white. A logo is drawn at the left of that
 * strip, vertically centred. A QR code of qrContent is drawn at the right, sized to the strip
 * height minus 20.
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
import com.tencent.blackkey.migration.QrCodeGenerator
import kotlin.math.roundToInt

object JukeboxLogoWatermark {
    fun addWatermark(
            context: Context,
            bitmapPool: BitmapPool?,
            bitmap: Bitmap,
            aspectRatio: Float,
            qrContent: String
    ): Bitmap {
        val w = bitmap.width
        // For example, a 1080-wide bitmap with aspectRatio 0.75 gives h = 1440; if the original is
        // 1080 tall, the footer strip is 360 high.
        val h = (w.toFloat() / aspectRatio).roundToInt()
        val newBitmap = bitmapPool?.get(w, h, Bitmap.Config.RGB_565)
            ?: Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565)
        val canvas = Canvas(newBitmap)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        // 绘制白色底
        canvas.drawRect(0f, bitmap.height.toFloat(), w.toFloat(), h.toFloat(), Paint().apply { color = Color.WHITE })

        // 绘制品牌 Logo
        context.resources.getDrawable(R.drawable.ic_bk_share_jukebox_logo_black, context.theme).also { drawable ->
            val logoHeightDP = 66
            val logoAspectRatio = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight
            val remainHeight = h - bitmap.height
            // With a 360 strip, the 66-high logo starts (360 - 66) / 2 = 147 below the original
            // and is inset 40 from the left.
            val logoY = (remainHeight - logoHeightDP) / 2
            val logoWidth = (logoAspectRatio * logoHeightDP).roundToInt()
            drawable.bounds = Rect(0, 0, logoWidth, logoHeightDP)
            canvas.save()
            canvas.translate(40f, (bitmap.height + logoY).toFloat())
            drawable.draw(canvas)
            canvas.restore()
        }

        // For a 360 strip the QR code is 340 square, placed 10 below the strip top and 10 from the
        // right edge, which leaves 10 below it. Nothing is drawn if the generator returns null.
        QrCodeGenerator.generateQrCode(qrContent, h - bitmap.height - 20, h - bitmap.height - 20)?.let {
            canvas.drawBitmap(it, (w - it.width - 10).toFloat(), (bitmap.height + 10).toFloat(), null)
        }

        return newBitmap
    }
}
