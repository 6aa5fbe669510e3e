package com.tencent.blackkey.common.utils

/**
 * A null receiver counts as false, so only true selects v1.
 */
inline fun <T> Boolean?.pickOrNull(v1: () -> T) = if (this == true) v1() else null
inline fun <T> Boolean?.pick(v1: () -> T, v2: () -> T) = if (this == true) v1() else v2()
inline fun <T> Boolean?.pick(v1 : T, v2 : T) = if (this == true) v1 else v2

/** [pick] under the names other callers use. */
fun <T> Boolean?.select(v1: T, v2: T) = pick(v1, v2)

fun <T> Boolean?.choose(v1: T, v2: T) = pick(v1, v2)

@JvmName("chooseBy")
fun <T> choose(cond: Boolean?, v1: T, v2: T) = cond.pick(v1, v2)

fun <T> Boolean?.assign(v1: T, v2: T) = pick(v1, v2)

fun <T> Boolean?.ifThen(v1: T, v2: T) = pick(v1, v2)

/** 1 for true, 0 for false. */
val Boolean.asInt: Int
    get() = if (this) 1 else 0

/** [BitUtils.hasFlag] as an extension: whether all bits of [flag] are set. */
fun Int.hasFlag(flag: Int): Boolean = BitUtils.hasFlag(this, flag)
