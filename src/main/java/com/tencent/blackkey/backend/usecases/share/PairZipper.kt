/*
 * Zips a string and a bitmap into one Pair, string first, the (URL, bitmap) order
 * ShareRequestMapper destructures.
 */
package com.tencent.blackkey.backend.usecases.share

import android.graphics.Bitmap
import io.reactivex.functions.BiFunction

object PairZipper : BiFunction<String, Bitmap, Pair<String, Bitmap>> {
    override fun apply(a: String, b: Bitmap): Pair<String, Bitmap> = a to b
}
