/*
 * Validity check that accepts a string only when it has at least one character.
 */
package com.tencent.blackkey.common.utils.cache

import android.text.TextUtils

internal object NonEmptyPredicate : (String) -> Boolean {
    override fun invoke(text: String): Boolean {
        return !TextUtils.isEmpty(text)
    }
}
