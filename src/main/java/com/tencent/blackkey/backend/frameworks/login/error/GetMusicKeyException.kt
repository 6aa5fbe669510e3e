/*
 * Music-key-step login failure; codes 20350–20550 inclusive set needShowErrorTipOrUrl.
 */
package com.tencent.blackkey.backend.frameworks.login.error

class GetMusicKeyException(code: Int, tip: String?, val redirectUrl: String?)
    : LoginException(LoginErrorStep.STEP_MUSICKEY, code, tip) {
    val needShowErrorTipOrUrl: Boolean = code in 20350..20550
}
