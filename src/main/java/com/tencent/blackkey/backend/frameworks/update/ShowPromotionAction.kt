/*
 * When invoked, sets up a MaterialDialog from the update's title and content with three labelled
 * buttons. It passes a PromotionDialogCallback built from update and neverShow, so button presses
 * reach those two actions.
 */
package com.tencent.blackkey.backend.frameworks.update

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog

class ShowPromotionAction(
    internal val context: Context,
    internal val info: UpdateManager.UpdateInfo,
    internal val update: () -> Unit,
    internal val neverShow: () -> Unit
) : () -> Unit {
    override fun invoke() = showPromotionDialog()
}

private fun ShowPromotionAction.showPromotionDialog() {
    MaterialDialog.Builder(context)
        .Z(info.title)
        .aa(info.content)
        .cx(false)
        .ab("更新")
        .ad("不再提醒")
        .ac("关闭")
        .d(PromotionDialogCallback(update, neverShow))
        .KY()
}
