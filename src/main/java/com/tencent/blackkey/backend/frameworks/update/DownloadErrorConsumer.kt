/*
 * Shows a download error in the manager's view as a retry message. The message includes
 * ThrowableMessages.messageOf for the error, or the error's localizedMessage when that returns
 * null.
 */
package com.tencent.blackkey.backend.frameworks.update

import com.tencent.blackkey.frontend.utils.ThrowableMessages
import io.reactivex.functions.Consumer

class DownloadErrorConsumer(internal val manager: UpdateManager) : Consumer<Throwable> {
    override fun accept(it: Throwable) = showDownloadError(it)
}

private fun DownloadErrorConsumer.showDownloadError(it: Throwable) {
    manager.view.onDownloadFailed(
        "下载失败，点击重试(${ThrowableMessages.messageOf(
            it
        ) ?: it.localizedMessage}" + ")"
    )
}
