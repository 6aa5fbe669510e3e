package com.tencent.blackkey.common.utils

import android.text.TextUtils

fun nonEmptyOrDefault(cs: CharSequence?, def: CharSequence?): CharSequence {
    return if (TextUtils.isEmpty(cs)) def ?: "" else cs!!
}

fun nonEmptyOrDefault(cs: String?, def: String?): String {
    return if (TextUtils.isEmpty(cs)) def ?: "" else cs!!
}

/** The text, or [def] when it is null or empty. */
fun String?.orDefault(def: String): String = nonEmptyOrDefault(this, def)

/** The same in the infix form its callers write: `uin nonEmptyOrDefault lastUin`. */
@JvmName("nonEmptyOrDefaultInfix")
infix fun String?.nonEmptyOrDefault(def: String?): String = nonEmptyOrDefault(this, def)
