/*
 * Asks the user how to proceed when playback is restricted off Wi-Fi, answering through the
 * emitter.
 */
package com.tencent.blackkey.frontend.frameworks.media

import android.app.Activity
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.tme.platform.ui_delegation.contracts.ErrorUi
import com.tencent.tme.platform.ui_delegation.contracts.UI
import io.reactivex.FlowableEmitter

@Implementation
class WifiDataPlayHandler : MediaErrorHandler {
    override fun handleError(
        activity: Activity?,
        e: Throwable,
        k: FlowableEmitter<Boolean>
    ) {

        // With no activity for a dialog, a toast is shown and the stream fails with e.
        if (activity == null) {
            ErrorUi.showToast("没有连接Wi-Fi，请关闭流量提醒后重试")
            k.onError(e)
            return
        }

        // Continue emits true, cancel fails with e, and don't-remind emits false.
        UI.dialog(activity) {
            title("当前不是Wifi网络，是否使用流量播放")
            positiveButton("继续播放") {
                k.onNext(true)
            }
            negativeButton("取消") {
                k.onError(e)
            }
            neutralButton("不再提醒") {
                k.onNext(false)
            }
        }
    }
}
