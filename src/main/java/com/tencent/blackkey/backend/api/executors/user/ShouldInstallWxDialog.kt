/*
 * Shows a vertical modal with a fixed login-failure title and message and one highlighted button,
 * which dismisses the dialog through DialogUtils.dismissSafely.
 */
package com.tencent.blackkey.backend.api.executors.user

import android.content.Context
import com.tencent.blackkey.frontend.widget.dialog.MOOModalDialog
import com.tencent.blackkey.migration.DialogUtils

class ShouldInstallWxDialog(context: Context) : MOOModalDialog(context) {
	init {
		isHorizontal = false
		title = "登录失败"
		content = "尚未安装微信，请安装微信后重试。"
		button1Text = "我知道了"
		button1Action = {
			DialogUtils.dismissSafely(this)
		}
		highlightButton1 = true
	}
}
