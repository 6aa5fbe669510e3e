/*
 * Returns a GsonBuilder preset with adapters for Boolean, Long, Int and Date values plus a list
 * adapter factory, so callers can add their own settings before calling create().
 */
package com.tencent.blackkey.backend.adapters.gson

import com.google.gson.GsonBuilder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DefaultGsonBuilder {

    fun createBuilder() = GsonBuilder().apply {
        // Each adapter is registered under both the boxed class (javaObjectType) and the primitive
        // class (java), because Gson matches adapters by exact type; nullable and non-null Kotlin
        // fields each need their own entry.
        registerTypeAdapter(Boolean::class.javaObjectType, BooleanTypeAdapter())
        registerTypeAdapter(Boolean::class.java, BooleanTypeAdapter())
        registerTypeAdapter(Long::class.javaObjectType, LongTypeAdapter())
        registerTypeAdapter(Long::class.java, LongTypeAdapter())
        registerTypeAdapter(Int::class.javaObjectType, IntegerTypeAdapter())
        registerTypeAdapter(Int::class.java, IntegerTypeAdapter())
        // Dates use the fixed pattern with Locale.US.
        registerTypeAdapter(Date::class.java, DateTypeAdapter(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)))
        registerTypeAdapterFactory(NullSafeListAdapter.factory)
    }
}
