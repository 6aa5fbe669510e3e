package com.tencent.blackkey.frontend.utils

import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.exception.readableMessage

/**
 * The text a user is shown for an error: what the app's exception readers make of it, or null
 * when none knows it.
 */
object ThrowableMessages {
    @JvmStatic
    fun messageOf(e: Throwable): String? = e.readableMessage(BaseContext.instance())
}

/** [ThrowableMessages.messageOf] this throwable. */
fun Throwable.friendlyMessage(): String? = ThrowableMessages.messageOf(this)
