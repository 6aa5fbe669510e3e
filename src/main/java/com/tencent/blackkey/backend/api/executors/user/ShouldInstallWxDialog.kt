package com.tencent.blackkey.backend.api.executors.user

import android.content.Context
import com.tencent.blackkey.frontend.widget.dialog.MOOModalDialog
import com.tencent.blackkey.migration.DialogUtils

/**
 * A vertical dialog whose single highlighted button only dismisses it.
 */
class ShouldInstallWxDialog(context: Context) : MOOModalDialog(context) {
	init {
		isHorizontal = false
		setTitle("登录失败")
		setContent("尚未安装微信，请安装微信后重试。")
		setButton1Text("我知道了")
		setButton1Action {
			DialogUtils.dismissSafely(this)
		}
		isHighlightButton1 = true
	}
}
