/*
 * Turns raw "login" statistics events into LoginEvent records before they are reported.
 * shouldReport picks events only by id, and observeReport reads the event's string map to decide
 * success, then builds an error code and a JSON extra string for failures. The emitted triple
 * carries the new event, the parsed success in place of the incoming succeed flag, and the
 * unchanged now flag.
 */
package com.tencent.blackkey.songplay

import com.google.gson.JsonObject
import com.tencent.blackkey.backend.frameworks.login.step.LoginStepType
import com.tencent.blackkey.backend.frameworks.statistics.Statistics
import com.tencent.blackkey.statistics.event.LoginEvent
import io.reactivex.Single

class LoginTransformer : KeyRefreshGate {
    override fun shouldReport(event: Statistics.Event, succeed: Boolean, now: Boolean)
            = event.id == "login"

    override fun observeReport(event: Statistics.Event, succeed: Boolean, now: Boolean): Single<Triple<Statistics.Event, Boolean, Boolean>> {
        val data = event.data
        // Only the exact string "0" counts as success, so a null map or a missing key is treated
        // as a failure.
        val loginResult = data?.get("result") == "0"

        val errorCode = if (!loginResult) {
            // The code is "errcode:step" with fallbacks; for example, with no errcode and step "X"
            // it becomes "-1:X".
            val step = data?.get("step") ?: LoginStepType.STEP_UNKNOWN.name
            val errcode = data?.get("errcode") ?: "-1"
            "$errcode:$step"
        } else {
            ""
        }

        val extra = if (!loginResult) {
            // When data is null the object stays empty and serializes as "{}"; missing keys are
            // stored as empty strings.
            JsonObject().apply {
                data?.let {
                    addProperty("type", it["loginType"] ?: "")
                    addProperty("desc", it["errorDesc"] ?: "")
                    addProperty("lastUin", it["lastUin"] ?: "")
                    addProperty("lastUpdateKeyTime", it["lastUpdateKeyTime"] ?: "")
                    addProperty("lastUpdateKeyTimeGap", it["lastUpdateKeyTimeGap"] ?: "")

                    addProperty("lastRefreshToken", it["lastRefreshToken"] ?: "")
                    addProperty("lastUpdateTokenTimeGap", it["lastUpdateTokenTimeGap"] ?: "")
                }
            }.toString()
        } else {
            ""
        }

        val loginEvent = LoginEvent(loginResult, errorCode, extra)
        // The incoming succeed value is dropped here in favour of loginResult.
        return Single.just(Triple<Statistics.Event, Boolean, Boolean>(loginEvent, loginResult, now))
    }
}
