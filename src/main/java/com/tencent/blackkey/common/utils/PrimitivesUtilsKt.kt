/*
 * Converts nullable Booleans to 1 or 0, with null counting as false.
 */
@file:JvmName("PrimitivesUtilsKt")

package com.tencent.blackkey.common.utils

fun Boolean?.toByte() = if (this == true) 1.toByte() else 0.toByte()

fun Boolean?.toInt() = if (this == true) 1 else 0
