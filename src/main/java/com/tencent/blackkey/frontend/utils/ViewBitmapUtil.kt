package com.tencent.blackkey.frontend.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/** Draws views into bitmaps. */
object ViewBitmapUtil {
    /** [view] as it draws now, scaled by [downscale] (at least 1 pixel each way). */
    @JvmStatic
    fun getBitmapForView(view: View, downscale: Float): Bitmap {
        val width = (view.width * downscale + 0.5f).toInt().coerceAtLeast(1)
        val height = (view.height * downscale + 0.5f).toInt().coerceAtLeast(1)
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
            val canvas = Canvas(this)
            canvas.scale(width / view.width.coerceAtLeast(1).toFloat(), height / view.height.coerceAtLeast(1).toFloat())
            canvas.translate(-view.scrollX.toFloat(), -view.scrollY.toFloat())
            view.draw(canvas)
        }
    }
}
