/*
 * Writes a Parcel's marshalled bytes to a stream, and rebuilds a Parcel from a stream's bytes for
 * a reader block. Both close the stream, and reading recycles its Parcel even when the block
 * throws.
 */
package com.tencent.blackkey.common.utils

import android.os.Parcel
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

@Throws(IOException::class)
fun writeParcel(parcel: Parcel, stream: OutputStream) {
    parcel.setDataPosition(0)
    stream.use { it.write(parcel.marshall()) }
}

@Throws(IOException::class)
fun <T> InputStream.readParcel(function: Parcel.() -> T): T {
    val parcel = Parcel.obtain()

    return try {
        this.use { stream ->
            val byteArray = stream.readBytes()
            parcel.unmarshall(byteArray, 0, byteArray.size)
            // Rewinds so the block reads from the first value.
            parcel.setDataPosition(0)
            parcel.function()
        }
    } finally {
        parcel.recycle()
    }
}
