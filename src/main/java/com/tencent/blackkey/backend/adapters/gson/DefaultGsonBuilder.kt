package com.tencent.blackkey.backend.adapters.gson

import com.google.gson.e_2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DefaultGsonBuilder {

    fun createBuilder() = e_2().apply {
        // Each type is registered twice because Gson matches adapters by exact class: the boxed
        // form (Int?) and the primitive form (Int) are separate.
        a(Boolean::class.javaObjectType, BooleanTypeAdapter())
        a(Boolean::class.java, BooleanTypeAdapter())
        a(Long::class.javaObjectType, LongTypeAdapter())
        a(Long::class.java, LongTypeAdapter())
        a(Int::class.javaObjectType, IntegerTypeAdapter())
        a(Int::class.java, IntegerTypeAdapter())
        // No time zone is set, so the device default applies. Locale.US keeps the digits ASCII.
        a(Date::class.java, DateTypeAdapter(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)))
        a(NullSafeListAdapter.FACTORY)
    }
}
