@file:JvmName("StringDecorationUtilsKt")

package com.tencent.blackkey.common.utils

import android.text.TextUtils

@JvmOverloads
fun combine(a: String, b: String, combiner: String = "・"): String = if (TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) {
    // both are empty string
    ""
} else if (TextUtils.isEmpty(a)) {
    // a is empty
    b
} else if (TextUtils.isEmpty(b)) {
    // b is empty
    a
} else {
    "$a$combiner$b"
}

/**
 * Null or empty input comes back as "" with no prefix or suffix added.
 */
fun String?.decorate(prefix: String, suffix: String): String = if (!TextUtils.isEmpty(this)) "$prefix$this$suffix" else this ?: ""

/** [decorate] under the name the title callers use. */
fun String?.fillName(prefix: String, suffix: String): String = decorate(prefix, suffix)
