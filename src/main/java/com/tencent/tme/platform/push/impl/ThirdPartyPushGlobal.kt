/*
 * Sets up the push SDK's global state at most once per process, sending its log output to the app
 * logger and turning on broadcast use. The synchronized method and its flag stop concurrent
 * callers from running the setup twice.
 */
package com.tencent.tme.platform.push.impl

import android.content.Context
import com.tencent.blackkey.component.logger.L
import com.tencent.component.thirdpartypush.PushGlobal

object ThirdPartyPushGlobal {
    private var globalInitialized = false

    @Synchronized
    fun initGlobal(context: Context) {
        if (globalInitialized) {
            return
        }

        PushGlobal.init(context.applicationContext, object : PushGlobal.PushLogger {
            override fun onPrintLog(priority: Int, tag: String?, msg: String, tr: Throwable?) {
                // A null tag shows up as "TPush:null", and any priority outside the five listed
                // values is dropped.
                val subTag = "TPush:$tag"
                // the push SDK reports its log priority as bit flags: 1, 2, 4, 8, 16
                if (priority == 1) {
                    L.verbose(subTag, msg, tr)
                } else if (priority == 2) {
                    L.debug(subTag, msg, tr)
                } else if (priority == 4) {
                    L.info(subTag, msg, tr)
                } else if (priority == 8) {
                    L.error(subTag, msg, tr)
                } else if (priority == 16) {
                    L.warn(subTag, msg, tr)
                }
            }
        })

        PushGlobal.setUseBroadcast(true)

        // The flag is set only after setup finishes, so if PushGlobal.init throws, a later call
        // tries again.
        globalInitialized = true
    }
}
