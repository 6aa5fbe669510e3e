/*
 * Base login exception carrying failing step, code (default -1) and mutable message.
 */
package com.tencent.blackkey.backend.frameworks.login.error

open class LoginException(val step: LoginErrorStep, val code: Int = -1, var msg: String? = null, cause: Throwable? = null)
    : RuntimeException("login error: $step, $code, $msg", cause) {
    override fun toString(): String {
        // Leaves out cause, unlike the parent message.
        return "step=%s,code=%d,msg=%s".format(step, code, msg)
    }
}
