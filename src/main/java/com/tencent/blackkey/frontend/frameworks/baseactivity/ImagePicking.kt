package com.tencent.blackkey.frontend.frameworks.baseactivity

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.tencent.blackkey.frontend.frameworks.webview.SysImagePicker
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import kotlin.math.min

/**
 * Lets the user pick an image from the system's gallery and hands on the path of a JPEG copy of
 * it whose longer side is at most [maxSize] pixels; with [crop] the copy is the centred square of
 * the image. The copy lies in the app's cache folder.
 */
fun Activity.fetchLoadImage(maxSize: Int, crop: Boolean): Observable<String> {
    val resolver = contentResolver
    val folder = cacheDir
    return SysImagePicker().pickImage(this)
        .observeOn(Schedulers.io())
        .map { uri -> scaledCopy(resolver.openInputStream(uri) ?: throw IllegalStateException("no image at $uri"), maxSize, crop, folder) }
}

private fun scaledCopy(input: java.io.InputStream, maxSize: Int, crop: Boolean, folder: File): String {
    var bitmap = input.use { BitmapFactory.decodeStream(it) } ?: throw IllegalStateException("not an image")
    if (crop) {
        val side = min(bitmap.width, bitmap.height)
        bitmap = Bitmap.createBitmap(bitmap, (bitmap.width - side) / 2, (bitmap.height - side) / 2, side, side)
    }
    val longer = max(bitmap.width, bitmap.height)
    if (longer > maxSize) {
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.width * maxSize / longer, bitmap.height * maxSize / longer, true)
    }
    val file = File(folder, "picked_${System.currentTimeMillis()}.jpg")
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    return file.absolutePath
}
