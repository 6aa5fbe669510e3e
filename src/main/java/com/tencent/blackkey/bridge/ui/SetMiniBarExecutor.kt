/*
 * Handles the ui setMiniBar bridge call by reading mini-bar parameters and adding or removing a
 * MiniBarManager condition keyed by time, page id and route. The companion records the last bottom
 * offset sent to the main activity and forwards clickability to it.
 */
package com.tencent.blackkey.bridge.ui

import com.tencent.blackkey.backend.route.FlutterPageRouter
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logging.Logger
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.frontend.usecase.main.MainActivity
import com.tencent.blackkey.frontend.usecase.mini_bar.manager.MiniBarManager
import com.tencent.blackkey.migration.getInt
import com.tencent.blackkey.migration.getLong
import com.tencent.blackkey.migration.getString

@BridgeMethod(method = "setMiniBar", namespace = "ui")
open class SetMiniBarExecutor(context: String, commandUrl: String, paramsString: String) :
    ApiExecutor(context, commandUrl, paramsString) {

    override fun doExecute() {
        val bottomPx = paramsJson.getInt("dp2bottom")
        val setTime = paramsJson.getLong("setTime")
        val operation = paramsJson.getInt("operation")
        val pageName = paramsJson.getString("pageName")
        val routeName = paramsJson.getString("routeName")
        val uniqueId = paramsJson.getString("uniqueId")
        // blockAction 0 maps to clickable, 1 to not clickable, and a missing or other value
        // (default -1) to null.
        val canClickByFlutter: Boolean? =
            when (paramsJson.getInt("blockAction", -1)) {
                0 -> true
                1 -> false
                else -> null
            }

        val miniBarManager = BaseContext.getInstance().loadManager(MiniBarManager::class.java)
        // A blank uniqueId falls back to a FlutterPageRouter lookup by pageName.
        val pageUniqueId = if (uniqueId.isBlank()) {
            FlutterPageRouter.findUniqueIdByName(pageName)
        } else {
            uniqueId
        }
        // Operation 1 adds and 2 removes; any other value changes nothing but still resolves.
        when (operation) {
            1 -> miniBarManager.addMiniBarCondition(setTime, pageUniqueId, routeName, bottomPx, canClickByFlutter)
            2 -> miniBarManager.removeMiniBarCondition(setTime, pageUniqueId, routeName)
        }
        resolve()
    }

    companion object {
        /**
         * Starts at -1 and changes only through setMiniBarBottom.
         */
        var bottomPx: Int = -1
            private set

        fun setMiniBarBottom(dp2bottom: Int) {
            Logger.info("setMiniBarExecutor", "setMiniBarBottom bottom: $dp2bottom")
            // With no live activity the method returns before bottomPx is updated.
            val activity = MainActivity.mooMainActivity?.get() ?: return
            activity.handleBottomPxChange(dp2bottom)
            bottomPx = dp2bottom
        }

        fun setMiniBarCanClick(clickable: Boolean) {
            Logger.info("setMiniBarExecutor", "setMiniBarViewCanClick canClick: $clickable")
            MainActivity.mooMainActivity?.get()?.setMiniBarCanClick(clickable)
        }
    }
}
