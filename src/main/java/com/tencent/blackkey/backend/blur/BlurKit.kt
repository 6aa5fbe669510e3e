package com.tencent.blackkey.backend.blur

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import kotlin.math.max
import kotlin.math.min

/**
 * Blurs what a view shows, for the page router's blurred backgrounds: draws a region of the view
 * into a small bitmap, then blurs that bitmap (two box blurs over rows and columns, close to a
 * Gaussian) in software.
 */
class BlurKit private constructor() {

    /**
     * Draws the crop rectangle of [src] into a new bitmap scaled by [downscaleFactor] (at least 1x1).
     */
    fun getDownscaledBitmapForView(src: View, crop: Rect, downscaleFactor: Float): Bitmap {
        val width = max((crop.width() * downscaleFactor).toInt(), 1)
        val height = max((crop.height() * downscaleFactor).toInt(), 1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.scale(downscaleFactor, downscaleFactor)
        canvas.translate(-crop.left.toFloat(), -crop.top.toFloat())
        src.draw(canvas)
        return bitmap
    }

    /**
     * Blurs [src] with the given radius in pixels; a mutable bitmap is blurred in place, another
     * one in a copy. The blurred bitmap is returned.
     */
    fun blur(src: Bitmap, radius: Int): Bitmap {
        val w = src.width
        val h = src.height
        if (radius < 1 || w == 0 || h == 0) return src
        val out = if (src.isMutable) src else src.copy(Bitmap.Config.ARGB_8888, true)
        val pixels = IntArray(w * h)
        val transposed = IntArray(w * h)
        out.getPixels(pixels, 0, w, 0, 0, w, h)
        val r = (radius + 1) / 2
        repeat(2) {
            boxBlurRows(pixels, transposed, w, h, r)
            boxBlurRows(transposed, pixels, h, w, r)
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h)
        return out
    }

    /**
     * Averages each row of [src] (w wide, h high) over a window of 2r+1 pixels, edges repeated,
     * and writes the result transposed into [dst] (h wide, w high).
     */
    private fun boxBlurRows(src: IntArray, dst: IntArray, w: Int, h: Int, r: Int) {
        val div = 2 * r + 1
        for (y in 0 until h) {
            val row = y * w
            var a = 0
            var red = 0
            var g = 0
            var b = 0
            for (i in -r..r) {
                val p = src[row + min(max(i, 0), w - 1)]
                a += p ushr 24; red += p shr 16 and 0xff; g += p shr 8 and 0xff; b += p and 0xff
            }
            for (x in 0 until w) {
                dst[x * h + y] = (a / div shl 24) or (red / div shl 16) or (g / div shl 8) or (b / div)
                val add = src[row + min(x + r + 1, w - 1)]
                val sub = src[row + max(x - r, 0)]
                a += (add ushr 24) - (sub ushr 24)
                red += (add shr 16 and 0xff) - (sub shr 16 and 0xff)
                g += (add shr 8 and 0xff) - (sub shr 8 and 0xff)
                b += (add and 0xff) - (sub and 0xff)
            }
        }
    }

    companion object {
        private val shared by lazy { BlurKit() }

        @JvmStatic
        fun getInstance(): BlurKit = shared
    }
}
