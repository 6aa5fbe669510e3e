package com.tencent.blackkey.common.frameworks.strings

import com.tencent.blackkey.common.frameworks.boradcast.ActionCreator

/**
 * Broadcast action names, in the form the play process's actions are declared with: the same
 * names as [ActionCreator] makes.
 */
object StringResolver {
    @JvmStatic
    fun re(action: String): String = ActionCreator.action(action)
}
