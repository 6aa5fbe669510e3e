/*
 * When invoked, shows a toast and then passes the manager, context and update info to
 * UpdateManager.startDownload, so the toast appears before the download is requested.
 */
package com.tencent.blackkey.backend.frameworks.update

import android.content.Context
import com.tencent.blackkey.frontend.widget.ToastUtil

class PromoteStartDownloadAction(
    internal val manager: UpdateManager,
    internal val context: Context,
    internal val info: UpdateManager.UpdateInfo
) : () -> Unit {
    override fun invoke() = runStartDownload()
}

private fun PromoteStartDownloadAction.runStartDownload() {
    ToastUtil.show("开始下载更新")
    UpdateManager.startDownload(
        manager,
        context,
        info
    )
}
