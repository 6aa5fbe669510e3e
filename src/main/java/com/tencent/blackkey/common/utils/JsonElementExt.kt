package com.tencent.blackkey.common.utils

import com.google.gson.JsonElement

/**
 * Converts this element with the shared gson of [GsonHelper].
 */
fun <T> JsonElement.fromJson(clazz: Class<T>): T = GsonHelper.fromJson(this, clazz)
