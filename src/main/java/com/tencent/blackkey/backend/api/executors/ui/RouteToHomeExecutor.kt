/*
 * Asks MainActivity, if one is held, to clear the deep-link pages opened over it. The call is
 * launched on MainScope and result 0 is returned without waiting, even when no activity is held.
 */
package com.tencent.blackkey.backend.api.executors.ui

import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.frontend.usecase.main.MainActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 回到首页：清除MainActivity上打开的深链页面
 */
@Executor(namespace = "ui", method = "routeToHome")
class RouteToHomeExecutor(context: String, commandBase: String, paramsString: String) : BaseApiExecutor(context, commandBase, paramsString) {
    override fun execute() {
        MainScope().launch {
            MainActivity.mooMainActivity?.get()?.tryClearDeepLink()
        }
        resolve(0)
    }
}
