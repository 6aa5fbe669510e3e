/*
 * Reports a login attempt as a critical tracker event with id login. The result flag becomes "1"
 * or "0", and the error code and message are URL-encoded into data once, at construction, while
 * extra stays empty.
 */
package com.tencent.blackkey.backend.tracker.event

import com.tencent.blackkey.backend.frameworks.statistics.ITracker
import com.tencent.blackkey.utils.urlEncode

import java.util.LinkedHashMap

class MOOLoginEvent(
    result: Boolean,
    errorCode: String,
    errorMessage: String
) : ITracker.Event {
    override val type: ITracker.EventType
        get() = ITracker.EventType.Other

    override val id: String
        get() = "login"

    override val afterUid: Boolean
        get() = true

    override val critical: Boolean
        get() = true

    override val data: Map<String, String> = mutableMapOf(
        "result" to (if (result) "1" else "0"),
        "errcode" to errorCode.urlEncode,
        "errinfo" to errorMessage.urlEncode
    )

    override val extra: Map<String, String> = LinkedHashMap()
}
