/*
 * Returns any Bundle value's toString text, or the default when the key is missing or maps to
 * null.
 */
package com.tencent.blackkey.backend.adapters.utils

import android.os.Bundle

fun Bundle.ensureString(key: String, defaultValue: String): String {
    return this.get(key)?.toString() ?: defaultValue
}
