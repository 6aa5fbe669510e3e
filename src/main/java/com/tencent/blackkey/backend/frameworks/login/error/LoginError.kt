/*
 * Runtime exception describing a failed login by step, numeric code (default -1) and message.
 */
package com.tencent.blackkey.backend.frameworks.login.error

class LoginError(
    val step: LoginErrorStep,
    val code: Int = -1,
    var msg: String = ""
) : RuntimeException("login error: $step, $code, $msg") {

    override fun toString(): String {
        return String.format("step=%s,code=%d,msg=%s", step, code, msg)
    }
}
