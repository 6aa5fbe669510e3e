package com.tencent.blackkey.common.frameworks.broadcast

import com.tencent.blackkey.common.frameworks.boradcast.ActionCreator

/**
 * Broadcast action names, in the form the pages that listen for them use: the same names as
 * [ActionCreator] makes.
 */
object StringResolver {
    @JvmStatic
    fun resolve(action: String): String = ActionCreator.action(action)
}
