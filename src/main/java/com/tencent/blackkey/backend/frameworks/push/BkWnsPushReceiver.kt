/*
 * Receives WNS push broadcasts addressed to this app's package and forwards their payloads to
 * BkPushManager, tagged as WNS. createIntentFilter builds the action from the package name each
 * time it is called. onPushReceived converts the pushes into one batch for the manager.
 */
package com.tencent.blackkey.backend.frameworks.push

import android.content.Context
import android.content.IntentFilter
import com.tencent.base.ContextHolder
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logging.Logger
import com.tencent.wns.client.data.PushData
import com.tencent.wns.client.ipc.PushReceiver

class BkWnsPushReceiver : PushReceiver() {
    override fun nP(id: String) {
    }

    override fun onPushReceived(context: Context, pushes: Array<PushData>): Boolean {
        Logger.i(TAG, "[onPushReceived] from wns. push size=" + pushes.size)
        val pushManager = BaseContext.get().getManager(BkPushManager::class.java)
        // String(it.data) decodes each byte array with the platform default charset, which is
        // UTF-8 on Android.
        pushManager.handlePushData(pushes.map { BkPushManager.Data(String(it.data), BkPushManager.From.WNS, false) })
        // Returns true once the batch is handed off, whatever the manager then does with it.
        return true
    }

    companion object {
        private const val TAG = "BkWnsPushReceiver"
        fun createIntentFilter(): IntentFilter {
            return IntentFilter().also {
                it.addAction(String.format("wns.push.to.%s", ContextHolder.getPackageName()))
            }
        }
    }
}
