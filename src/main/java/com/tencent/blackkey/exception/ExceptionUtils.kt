/*
 * Shorthand extension delegating this throwable to ExceptionHandler.humanReadable.
 */
package com.tencent.blackkey.exception

import android.content.Context

fun Throwable.readableMessage(context: Context) = ExceptionHandler.humanReadable(context, this)
