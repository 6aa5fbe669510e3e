/*
 * Runtime error for a failed login, tagged with its step and a code that defaults to -1. The
 * superclass message embeds all three values.
 */
package com.tencent.blackkey.backend.frameworks.login.step

open class LoginException(val step: LoginStepType, val code: Int = -1, message: String? = null, cause: Throwable? = null) :
    RuntimeException("login error: $step, $code, $message", cause) {

    var errorMessage: String? = message
        private set

    override fun toString(): String {
        return String.format("step=%s,code=%d,msg=%s", step, code, errorMessage)
    }
}
