@file:JvmName("UrlHelperKt")

package com.tencent.blackkey.common.utils

fun String.append(key: String, value: String): String = UrlHelper.appendParam(this, key, value)

fun String?.isValidUrl(): Boolean = if (!this.isNullOrEmpty())
    this.startsWith("http://") or this.startsWith("https://")
else false
