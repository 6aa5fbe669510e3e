/*
 * A factory for NotEmptyValueDelegate whose default fallback is an empty string.
 */
package com.tencent.blackkey.common.utils.kotlin

fun notEmpty(defaultValue: String = "", initializer: () -> String) = NotEmptyValueDelegate(defaultValue, initializer)
