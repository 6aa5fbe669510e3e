/*
 * Rewrites events whose id is "login" into a MOOLoginEvent. A result of "0" counts as success. Any
 * other result counts as failure, and its details from the event data are packed into a
 * "code:step" string and a JSON string of login fields.
 */
package com.tencent.blackkey.backend.tracker.transform

import com.google.gson.JsonObject
import com.tencent.blackkey.backend.frameworks.login.error.LoginErrorStep
import com.tencent.blackkey.backend.frameworks.statistics.ITracker
import com.tencent.blackkey.backend.tracker.event.MOOLoginEvent

import io.reactivex.Single

class LoginTransformer : ITrackerTransformer {

    override fun check(originalEvent: ITracker.Event, succeed: Boolean, now: Boolean): Boolean {
        return originalEvent.id == "login"
    }

    override fun transform(event: ITracker.Event, succeed: Boolean, now: Boolean): Single<Triple<ITracker.Event, Boolean, Boolean>> {
        // Only the exact string "0" counts as success; a missing data map or result key gives
        // false.
        val flag = event.data?.get("result") == "0"
        val extra = if (!flag) {
            val step = event.data?.get("step") ?: LoginErrorStep.STEP_UNKNOWN.name
            // A missing step or errcode falls back to STEP_UNKNOWN's name and "-1", so failure
            // with no data gives "-1:STEP_UNKNOWN".
            val code = event.data?.get("errcode") ?: "-1"
            "$code:$step"
        } else {
            ""
        }

        val detail = if (!flag) {
            JsonObject().apply {
                event.data?.let { data ->
                    addProperty("type", data["loginType"] ?: "")
                    addProperty("desc", data["errorDesc"] ?: "")
                    addProperty("lastUin", data["lastUin"] ?: "")
                    addProperty("lastUpdateKeyTime", data["lastUpdateKeyTime"] ?: "")
                    addProperty("lastUpdateKeyTimeGap", data["lastUpdateKeyTimeGap"] ?: "")
                    addProperty("lastRefreshToken", data["lastRefreshToken"] ?: "")
                    addProperty("lastUpdateTokenTimeGap", data["lastUpdateTokenTimeGap"] ?: "")
                }
            }.toString()
        } else {
            ""
        }

        // The parsed result replaces the incoming succeed flag, while now passes through
        // unchanged.
        return Single.just(Triple(MOOLoginEvent(flag, extra, detail), flag, now))
    }

}
