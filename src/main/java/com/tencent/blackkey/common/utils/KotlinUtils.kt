package com.tencent.blackkey.common.utils

/**
 * A null receiver counts as false, so only true selects v1.
 */
inline fun <T> Boolean?.pickOrNull(v1: () -> T) = if (this == true) v1() else null
inline fun <T> Boolean?.pick(v1: () -> T, v2: () -> T) = if (this == true) v1() else v2()
inline fun <T> Boolean?.pick(v1 : T, v2 : T) = if (this == true) v1 else v2
