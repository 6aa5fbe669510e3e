/*
 * Converts Int counts of time units to milliseconds: 2.minutes gives 120000.
 */
@file:JvmName("TimeUtilsKt")

package com.tencent.blackkey.common.utils

val Int.seconds: Int
    get() = this * 1000

val Int.minutes: Int
    get() = seconds * 60

val Int.hours: Int
    get() = minutes * 60

/**
 * Results fit in Int only up to 24.days.
 */
val Int.days: Int
    get() = hours * 24
