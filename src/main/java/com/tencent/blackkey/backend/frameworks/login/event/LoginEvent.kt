/*
 * Builds statistics events for login outcomes. Success reports only a zero result. Failure turns a
 * throwable, the login type and the stored preferences into string fields: the error code, the
 * failing step, a description, and the age of the stored key and refresh token. Every field is
 * computed when the event is constructed.
 */
package com.tencent.blackkey.backend.frameworks.login.event

import com.tencent.blackkey.backend.frameworks.login.UserPreferences
import com.tencent.blackkey.backend.frameworks.login.step.LoginException
import com.tencent.blackkey.backend.frameworks.login.step.LoginStepType
import com.tencent.blackkey.backend.frameworks.statistics.Statistics
import com.tencent.blackkey.common.utils.nonEmptyOrDefault
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException

/**
 * Every login event shares the id "login", is marked critical and has an empty extra map, so
 * subclasses supply only data.
 */
sealed class LoginEvent : Statistics.Event {
    override val id: String = "login"
    override val critical: Boolean = true
    override val afterUid: Boolean = false
    override val extra: Map<String, String> = LinkedHashMap()

    class Success : LoginEvent() {
        override val data: Map<String, String> = mapOf(
            "result" to "0")
    }

    /**
     * Values are read once at construction, so the time gaps reflect when the event is built: a
     * stored time of 1000 with a current time of 61000 gives "60000". lastRefreshToken reports
     * only "true" or "false" for whether a token is stored. Exceptions other than LoginException
     * and ModuleRespException get errcode "-1" and STEP_UNKNOWN.
     */
    class Failure(throwable: Throwable, loginType: String, preferences: UserPreferences) : LoginEvent() {
        override val data: Map<String, String> = mapOf(
            "result" to "1",
            // Prefers the first module's result code, then the exception's own code
            "errcode" to when (throwable) {
                is LoginException -> throwable.code.toString()
                is ModuleRespException -> throwable.response?.items?.values?.firstOrNull()?.resultCode?.toString()
                    ?: throwable.code.toString()
                else -> "-1"
            },
            "loginType" to loginType,
            "step" to when (throwable) {
                is LoginException -> throwable.step.name
                is ModuleRespException -> LoginStepType.STEP_MODULE_REQUEST.name
                else -> LoginStepType.STEP_UNKNOWN.name
            },
            "lastUin" to preferences.getUin(),
            "lastUpdateKeyTime" to preferences.getLastUpdateKeyTime().toString(),
            "lastUpdateKeyTimeGap" to (System.currentTimeMillis() - preferences.getLastUpdateKeyTime()).toString(),
            "lastRefreshToken" to (!preferences.getRefreshToken().isNullOrEmpty()).toString(),
            "lastUpdateTokenTimeGap" to (System.currentTimeMillis() - preferences.getRefreshTokenTime()).toString(),
            "errorDesc" to when (throwable) {
                is LoginException -> nonEmptyOrDefault(
                    throwable.errorMessage,
                    "LoginException no Desc"
                )
                is ModuleRespException -> nonEmptyOrDefault(
                    throwable.response?.message,
                    "ModuleRequestException no Desc"
                )
                else -> nonEmptyOrDefault(
                    throwable.message,
                    nonEmptyOrDefault(throwable.cause?.message, throwable.toString())
                )
            }
        )
    }
}
