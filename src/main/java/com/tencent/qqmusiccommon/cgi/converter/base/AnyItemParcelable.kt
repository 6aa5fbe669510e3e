package com.tencent.qqmusiccommon.cgi.converter.base

import android.os.Parcel

/**
 * Writes one module item's payload (request param or response data) to a Parcel, reads it back,
 * and prints it for logs; each protocol (json ...) has its own.
 */
interface AnyItemParcelable {
    fun fromParcel(src: Parcel): Any?

    fun toParcel(dest: Parcel, flags: Int, data: Any)

    fun toString(data: Any): String
}
