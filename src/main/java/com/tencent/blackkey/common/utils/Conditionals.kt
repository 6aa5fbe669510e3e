package com.tencent.blackkey.common.utils

/**
 * Returns [right] when [cond] is true; a false or null [cond] gives [wrong].
 */
inline fun <T> selectByCondition(cond: Boolean?, right: T, wrong: T): T {
    return if (cond == true) right else wrong
}

/** The same in the Conditionals.selectByCondition form that other callers use. */
object Conditionals {
    @JvmStatic
    fun <T> selectByCondition(cond: Boolean?, right: T, wrong: T): T =
        com.tencent.blackkey.common.utils.selectByCondition(cond, right, wrong)
}

/** The same in the BooleanSelector.select form that other callers use. */
object BooleanSelector {
    @JvmStatic
    fun <T> select(cond: Boolean?, right: T, wrong: T): T = selectByCondition(cond, right, wrong)
}
