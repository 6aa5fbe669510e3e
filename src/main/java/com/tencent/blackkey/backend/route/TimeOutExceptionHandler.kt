/*
 * Catches exceptions thrown in the retry coroutine, since the manager installs it under
 * CoroutineExceptionHandler.Key. It sets the manager's state to success, which ends retrying, and
 * later calls then go directly.
 */
package com.tencent.blackkey.backend.route

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class TimeOutExceptionHandler(key: CoroutineContext.Key<*>, private val manager: RouteWithTimeOutManager) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // STATE_ROUTE_SUCCESS
        manager.timeOutState = 3
    }
}
