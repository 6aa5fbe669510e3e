/*
 * A read-only String delegate where a null or empty initializer result counts as invalid, so
 * defaultValue is returned instead.
 */
package com.tencent.blackkey.common.utils.kotlin

import android.text.TextUtils

class NotEmptyValueDelegate(defaultValue: String, initializer: () -> String) : ValidValueDelegate<String>(defaultValue, {
    !TextUtils.isEmpty(it)
}, initializer)
