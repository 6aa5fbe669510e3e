package com.tencent.blackkey.frontend.widget.actionsheet

import android.view.View
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.route.PageRouter
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.tme.platform.ui_delegation.contracts.UI

/**
 * An action sheet entry (a link row) that opens the web page [uri] in the app's web view when
 * tapped; with [needLogin] only for a logged-in user.
 */
open class UriCell @JvmOverloads constructor(
    resId: Int,
    title: String,
    val uri: String,
    val needLogin: Boolean = false
) : ActionsheetAction1Item(resId, title) {

    override fun onOperation(view: View, operation: Int): Boolean {
        if (super.onOperation(view, operation)) return true
        if (operation != 99) return false
        if (needLogin && !BaseContext.of(view.context).getManager(UserManager::class.java).isLogin()) {
            UI.toast("请先登录")
            return true
        }
        PageRouter.openPageByUrl(PageRouter.ROUTE_NATIVE_WEBVIEW, mapOf("params" to mapOf("url" to uri)))
        return true
    }
}
