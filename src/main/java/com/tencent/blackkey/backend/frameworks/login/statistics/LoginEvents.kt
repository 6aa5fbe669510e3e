/*
 * Tracking events for login outcomes, all reported under id "login" as critical events of type
 * Other. A success carries only result 0. A failure builds its data once, at construction, from
 * the throwable, the login type and the stored user preferences. The exception kind picks the
 * error code and step, so login errors, module request errors and anything else are told apart.
 */
package com.tencent.blackkey.backend.frameworks.login.statistics

import com.tencent.blackkey.backend.frameworks.login.UserSp
import com.tencent.blackkey.backend.frameworks.login.error.LoginErrorStep
import com.tencent.blackkey.backend.frameworks.login.error.LoginException
import com.tencent.blackkey.backend.frameworks.statistics.ITracker
import com.tencent.blackkey.common.utils.or
import com.tencent.qqmusiccommon.cgi.response.ModuleRequestException

sealed class LoginEvents : ITracker.Event {
    class LoginSuccess : LoginEvents() {
        override val data: Map<String, String>? = mapOf(
            "result" to "0"
        )
    }

    class LoginFailed(throwable: Throwable, loginType: String, sp: UserSp) : LoginEvents() {
        /**
         * For a ModuleRequestException the error code is the first module item's result code, or
         * the whole response code when there is none. The refresh token is reported only as
         * present or absent. The gaps are measured from construction time, so a stored timestamp
         * of 0 gives the full current epoch time.
         */
        override val data = mapOf(
                "result" to "1",
                "errcode" to when (throwable) {
                    is LoginException -> throwable.code.toString()
                    is ModuleRequestException -> throwable.response?.items?.values?.firstOrNull()?.resultCode?.toString()
                            ?: throwable.responseCode.toString()
                    else -> "-1"
                },
                "loginType" to loginType,
                "step" to when (throwable) {
                    is LoginException -> throwable.step.name
                    is ModuleRequestException -> LoginErrorStep.STEP_MODULE_REQUEST.name
                    else -> LoginErrorStep.STEP_UNKNOWN.name
                },
                "lastUin" to sp.lastUin,
                "lastUpdateKeyTime" to sp.lastUpdateKeyTimeStamp.toString(),
                "lastUpdateKeyTimeGap" to (System.currentTimeMillis() - sp.lastUpdateKeyTimeStamp).toString(),
                "lastRefreshToken" to sp.lastRefreshToken.isNotEmpty().toString(),
                "lastUpdateTokenTimeGap" to (System.currentTimeMillis() - sp.lastRefreshTokenTime).toString(),
                "errorDesc" to if (throwable is LoginException) throwable.msg or "no Desc" else "no Desc"
        )
    }

    override val type: ITracker.EventType = ITracker.EventType.Other

    override val id: String = "login"

    override val critical: Boolean = true

    override val afterUid = false

    override val extra: Map<String, String> = LinkedHashMap()

    override open val data: Map<String, String>? = null
}
