package com.tencent.blackkey.frontend.utils

import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.exception.ExceptionHandler

/**
 * The text a user is shown for an error: what the app's exception readers make of it, or null
 * when none knows it.
 */
object ThrowableMessages {
    @JvmStatic
    fun messageOf(e: Throwable): String? = ExceptionHandler.humanReadable(BaseContext.instance(), e)
}

/** [ThrowableMessages.messageOf] this throwable. */
fun Throwable.friendlyMessage(): String? = ThrowableMessages.messageOf(this)
