/*
 * Measures, shrinks and saves bitmaps as JPEG. Sizes are found by encoding into an in-memory
 * stream and counting its bytes. compressToLimit scales a bitmap until its encoding fits a byte
 * limit, and saveAsJpeg writes a bitmap to a file and then recycles it.
 */
package com.tencent.blackkey.frontend.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlin.math.sqrt

object BitmapUtils {

    /**
     * 获取bitmap的Jpeg的存储数据的大小，压缩率100，单位是byte
     *
     * @param image [android.graphics.Bitmap] object
     * @return bitmap jpeg byte size.
     */
    @JvmStatic
    fun getJpegSize(image: Bitmap): Long {
        return ByteArrayOutputStream().use { stream ->
            //这里压缩方法最好是根据要处理的图像的类型而定
            image.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            stream.toByteArray().size.toLong()
        }
    }

    /**
     * 按照给出的最大数据量来获取压缩之后的 {@link android.graphics.Bitmap} 对象
     *
     * @param targetBitmap 被压缩的图片
     * @param size         最大的数据量
     * @param per          压缩率
     * @return 返回压缩之后的Bitmap对象
     */
    @JvmStatic
    fun compressToLimit(targetBitmap: Bitmap, size: Int, per: Int): Bitmap? {
        return ByteArrayOutputStream().use { `is` ->
            //这里压缩方法最好是根据要处理的图像的类型而定
            targetBitmap.compress(Bitmap.CompressFormat.JPEG, per, `is`)
            val byteSize = `is`.toByteArray().size

            //尺寸缩放比例
            var ratio = sqrt(size.toFloat() / byteSize.toFloat())

            //压缩Bitmap到对应尺寸
            val matrix = Matrix()
            matrix.setScale(ratio, ratio)

            var result = try {
                Bitmap.createBitmap(targetBitmap, 0, 0, targetBitmap.width, targetBitmap.height, matrix, true)
            } catch (e: OutOfMemoryError) {
                // An OutOfMemoryError while scaling makes the whole method return null instead of
                // throwing.
                return@use null
            } ?: return@use null

            // Clearing the stream leaves only the new encoding's bytes in it, so the size check
            // measures just that encoding.
            `is`.reset()
            //第一次压缩
            result.compress(Bitmap.CompressFormat.JPEG, per, `is`)
            var i = 0
            //进行压缩次数限制为300次
            while (`is`.toByteArray().size > size && i <= 300) {
                ratio = 0.9f
                matrix.setScale(ratio, ratio)
                result = Bitmap.createBitmap(result, 0, 0, result.width, result.height, matrix, true)
                `is`.reset()
                result.compress(Bitmap.CompressFormat.JPEG, per, `is`)
                i++
            }
            result
        }
    }

    /**
     * 保存Bitmap到指定路径
     *
     * @param bitmap [Bitmap] object to be saved.
     * @param file target file.
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun saveAsJpeg(bitmap: Bitmap, file: File) {
        return FileOutputStream(file).use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            // The bitmap is recycled after writing, so the caller must not draw it again.
            bitmap.recycle()
        }
    }
}
