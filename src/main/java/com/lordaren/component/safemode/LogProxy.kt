package com.lordaren.component.safemode

/**
 * The host app's log sink for the safe mode.
 */
interface LogProxy {
    fun log(tag: String, msg: String)

    fun logError(tag: String, msg: String, e: Throwable)
}
