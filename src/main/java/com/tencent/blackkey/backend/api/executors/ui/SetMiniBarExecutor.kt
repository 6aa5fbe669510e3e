/*
 * Applies the mini bar's bottom offset to MainActivity and keeps the last applied value for
 * GetMiniBarExecutor.
 */
package com.tencent.blackkey.backend.api.executors.ui

import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.frontend.usecase.main.MainActivity
import com.tencent.blackkey.utils.optInt
import com.tencent.blackkey.utils.ui

@Executor(namespace = "ui", method = "setMiniBar")
open class SetMiniBarExecutor(context: String, commandBase: String, paramsString: String) : BaseApiExecutor(context, commandBase, paramsString) {
    companion object {
        /**
         * Shared by all instances. It starts at -1 and changes only when an activity was found.
         */
        private var miniBar2BottomPx: Int = -1

        fun getMinibarBottom() = miniBar2BottomPx
        fun setMiniBarBottom(miniBarBottom: Int) {
            // With no MainActivity the call is dropped and the stored value stays as it was; at
            // start, for example, it remains -1.
            MainActivity.mooMainActivity?.get()?.apply {
                handleBottomPxChange(miniBarBottom)
                miniBar2BottomPx = miniBarBottom
            }
        }
    }

    override fun execute() {
        ui {
            val dp2Bottom = paramsJson.optInt("dp2bottom")
            setMiniBarBottom(dp2Bottom)
        }
        resolve(0)
    }
}
