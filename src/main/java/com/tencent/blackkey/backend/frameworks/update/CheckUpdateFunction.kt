/*
 * Turns each incoming Long into a new UpdateManager.requestUpdate call with the stored manager and
 * context. The Long is ignored, and the third argument is always false.
 */
package com.tencent.blackkey.backend.frameworks.update

import android.content.Context
import io.reactivex.Single
import io.reactivex.functions.Function

class CheckUpdateFunction(
    private val manager: UpdateManager,
    private val context: Context
) : Function<Long, Single<UpdateManager.UpdateInfo>> {
    override fun apply(it: Long): Single<UpdateManager.UpdateInfo> =
        UpdateManager.requestUpdate(
            manager,
            context,
            false
        )
}
