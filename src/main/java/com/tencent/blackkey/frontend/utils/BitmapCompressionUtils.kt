/*
 * Shrinks bitmaps toward a target JPEG byte size and writes them out as JPEG, measuring size by
 * encoding into an in-memory stream.
 */
package com.tencent.blackkey.frontend.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlin.jvm.JvmStatic
import kotlin.math.sqrt

/**
 * Bitmap compression utils.
 */
object BitmapCompressionUtils {
    private const val TAG = "BitmapCompressionUtils"

    @JvmStatic
    fun bitmapStreamSize(bitmap: Bitmap) =
        ByteArrayOutputStream().use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            it.toByteArray().size.toLong()
        }

    @JvmStatic
    fun compressBySqrtMatrix(oriImage: Bitmap, targetSize: Int, quality: Int): Bitmap? {
        return ByteArrayOutputStream()
            .use { byteArrayOutputStream ->
                // 把压缩后的数据存放到baos中。
                oriImage.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)

                // The scale is the square root of the byte ratio because it applies to both sides:
                // a target of 100000 against 400000 encoded bytes gives sqrt(0.25) = 0.5, which
                // halves width and height.
                val scale = sqrt(targetSize.toFloat() / byteArrayOutputStream.toByteArray().size)
                val m = Matrix()
                m.setScale(scale, scale)

                // An OutOfMemoryError while creating this first scaled copy makes the whole method
                // return null.
                val bitmap = try {
                    Bitmap.createBitmap(
                        oriImage,
                        0, 0,
                        oriImage.width, oriImage.height,
                        m, true
                    )
                } catch (e: OutOfMemoryError) {
                    null
                } ?: return@use null

                byteArrayOutputStream.reset()

                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)

                var i = 0
                var currentBitmap = bitmap

                // 防止死循环，显得智商低。
                while (byteArrayOutputStream.toByteArray().size > targetSize && i <= 300) {
                    m.setScale(0.9f, 0.9f)
                    currentBitmap = Bitmap.createBitmap(
                        currentBitmap,
                        0, 0, currentBitmap.width, currentBitmap.height, m, true
                    )
                    byteArrayOutputStream.reset()
                    currentBitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        quality,
                        byteArrayOutputStream
                    )
                    i++
                }

                currentBitmap
            }
    }

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun compressToFile(bitmap: Bitmap, file: File?) = FileOutputStream(file).use {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        // The bitmap is recycled after writing, so callers must not use it again.
        bitmap.recycle()
    }
}
