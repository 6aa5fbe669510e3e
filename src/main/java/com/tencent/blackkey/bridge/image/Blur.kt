package com.tencent.blackkey.bridge.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View

/**
 * Blurred backgrounds for routed pages: a downscaled capture of a view's area, then a box blur
 * done in place on its pixels.
 */
class Blur private constructor() {

    companion object {
        private val INSTANCE = Blur()

        @JvmStatic
        fun instance(): Blur = INSTANCE
    }

    /** Draws the part [rect] of [view] into a new bitmap scaled by [scale] (at least 1 by 1). */
    fun captureView(view: View, rect: Rect, scale: Float): Bitmap {
        val width = Math.max(1, (rect.width() * scale).toInt())
        val height = Math.max(1, (rect.height() * scale).toInt())
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.scale(scale, scale)
        canvas.translate(-rect.left.toFloat(), -rect.top.toFloat())
        view.draw(canvas)
        return bitmap
    }

    /** Blurs [bitmap] in place: a horizontal then a vertical running box of 2 * radius + 1. */
    fun applyBlur(bitmap: Bitmap, radius: Int) {
        if (radius < 1 || !bitmap.isMutable) {
            return
        }
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val line = IntArray(Math.max(w, h))
        for (y in 0 until h) {
            boxBlur(pixels, y * w, 1, w, radius, line)
        }
        for (x in 0 until w) {
            boxBlur(pixels, x, w, h, radius, line)
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
    }

    /** One line of [count] pixels from [start], [step] apart; edges repeat the end pixels. */
    private fun boxBlur(pixels: IntArray, start: Int, step: Int, count: Int, radius: Int, line: IntArray) {
        for (i in 0 until count) {
            line[i] = pixels[start + i * step]
        }
        val size = 2 * radius + 1
        var a = 0
        var r = 0
        var g = 0
        var b = 0
        for (k in -radius..radius) {
            val p = line[Math.min(count - 1, Math.max(0, k))]
            a += p ushr 24
            r += (p shr 16) and 0xff
            g += (p shr 8) and 0xff
            b += p and 0xff
        }
        for (i in 0 until count) {
            pixels[start + i * step] = ((a / size) shl 24) or ((r / size) shl 16) or ((g / size) shl 8) or (b / size)
            val out = line[Math.max(0, i - radius)]
            val into = line[Math.min(count - 1, i + radius + 1)]
            a += (into ushr 24) - (out ushr 24)
            r += ((into shr 16) and 0xff) - ((out shr 16) and 0xff)
            g += ((into shr 8) and 0xff) - ((out shr 8) and 0xff)
            b += (into and 0xff) - (out and 0xff)
        }
    }
}
