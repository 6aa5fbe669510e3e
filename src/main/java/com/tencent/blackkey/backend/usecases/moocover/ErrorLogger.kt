/*
 * A singleton error consumer that logs any throwable under the MooCoverManager tag, with a fixed
 * message naming checkLatest.
 */
package com.tencent.blackkey.backend.usecases.moocover

import com.tencent.blackkey.component.logging.Logger
import io.reactivex.functions.Consumer

internal object ErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Logger.error("MooCoverManager", throwable, "failed to checkLatest")
    }
}
