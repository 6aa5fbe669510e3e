/*
 * Starts downloading the given update through UpdateManager.startDownload whenever a dialog button
 * fires this callback. The dialog and the pressed action are both ignored, so every button it is
 * attached to begins the download.
 */
package com.tencent.blackkey.backend.frameworks.update

import android.content.Context
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

class StartDownloadDialogCallback(
    internal val manager: UpdateManager,
    internal val context: Context,
    internal val info: UpdateManager.UpdateInfo
) : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, action: DialogAction?) = startUpdate()
}

private fun StartDownloadDialogCallback.startUpdate() {
    UpdateManager.startDownload(manager, context, info)
}
