/*
 * Error consumer that logs any throwable, with its stack, as a failed manager registration under a
 * fixed tag.
 */
package com.tencent.blackkey.frontend.usecase.main.songcontrol

import com.tencent.blackkey.component.logger.L
import io.reactivex.functions.Consumer

private const val TAG = "SongControlViewModel"

object RemoteManagerErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        L.error(TAG, "[register] remoteManager fail!! ", t)
    }
}
