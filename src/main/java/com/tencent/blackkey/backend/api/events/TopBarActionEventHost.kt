/*
 * Scoped host for "topBarAction". Neither method subscribes to anything: both report success to
 * the callback straight away.
 */
package com.tencent.blackkey.backend.api.events

import com.tencent.blackkey.backend.api.annotations.ScopedEvent
import com.tencent.blackkey.backend.api.runtime.RuntimeScope

@ScopedEvent(event = "topBarAction")
class TopBarActionEventHost(scope: RuntimeScope) : BaseScopedApiEventHost(scope) {
    override fun registerImpl(callback: ((RegisterResult) -> Unit)?) {
        callback?.invoke(RegisterResult())
    }

    override fun unregisterImpl(callback: ((RegisterResult) -> Unit)?) {
        callback?.invoke(RegisterResult())
    }
}
