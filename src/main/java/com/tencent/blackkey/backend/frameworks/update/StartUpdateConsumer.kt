/*
 * Starts a download for each UpdateInfo it receives by passing it, with the stored manager and
 * context, to UpdateManager.startDownload. No prompt or toast is shown first.
 */
package com.tencent.blackkey.backend.frameworks.update

import android.content.Context
import io.reactivex.functions.Consumer

class StartUpdateConsumer(internal val manager: UpdateManager, internal val context: Context) :
    Consumer<UpdateManager.UpdateInfo> {
    override fun accept(it: UpdateManager.UpdateInfo) = startUpdate(it)
}

private fun StartUpdateConsumer.startUpdate(it: UpdateManager.UpdateInfo) {
    UpdateManager.startDownload(
        manager,
        context,
        it
    )
}
