/*
 * Moves Parcel bytes between streams and parcels. Each parcel comes from Parcel.obtain and is
 * recycled in finally, and each stream is closed by use, so callers cannot reuse it afterwards.
 */
@file:JvmName("ParcelUtilKt")

package com.tencent.blackkey.common.utils

import android.os.Parcel
import android.os.Parcelable

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

@Throws(IOException::class)
fun <T> InputStream.useParcel(block: (parcel: Parcel) -> T): T {
    val inputStream = this
    val parcel: Parcel = Parcel.obtain()
    try {
        return inputStream.use {
            val bytes = inputStream.readBytes()
            parcel.unmarshall(bytes, 0, bytes.size)
            // Rewinds after unmarshall so that block reads from the first byte.
            parcel.setDataPosition(0)
            block(parcel)
        }
    } finally {
        parcel.recycle()
    }
}

@Throws(IOException::class)
fun Parcelable.writeTo(os: OutputStream) {
    val parcel = Parcel.obtain()
    try {
        writeToParcel(parcel, 0)
        parcel.writeTo(os)
    } finally {
        parcel.recycle()
    }
}

@Throws(IOException::class)
fun Parcel.writeTo(os: OutputStream) {
    // Marshalling starts from position 0 regardless of where earlier writes left the cursor.
    setDataPosition(0)
    os.use {
        it.write(marshall())
    }
}
