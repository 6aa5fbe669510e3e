/*
 * Copies a BitmapDrawable's bitmap into a new drawable, keeping its config (ARGB_8888 when that is
 * null) and its mutability; any other drawable gives null.
 */
package com.tencent.blackkey.frontend.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

fun Drawable.copy(context: Context): Drawable? = (this as? BitmapDrawable)?.bitmap?.let {
    val bitmapToMask = it.copy(it.config ?: Bitmap.Config.ARGB_8888, it.isMutable)
    BitmapDrawable(context.resources, bitmapToMask)
}
