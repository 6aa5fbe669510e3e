/*
 * Receives broadcasts carrying one custom action and routes them by their event, type and data
 * extras. Event 2 hands the data to BkPushManager as a single push tagged with its vendor source.
 * Event 1 stores the data as that vendor's token in PushTokenManager's preferences and then
 * notifies the manager. Any broadcast that passes the action check is logged through PushLogger,
 * whatever its extras hold. Registration must use createIntentFilter's filter for the action check
 * to pass.
 */
package com.tencent.blackkey.backend.frameworks.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logging.Logger
import com.tencent.component.thirdpartypush.log.PushLogger

class BkThirdPartyPushReceiver : BroadcastReceiver() {
    /**
     * Runs the same checks and routing as onReceive, but maps the source through
     * From.fromThirdPartyPush and stores the token through updateToken.
     */
    private fun handleThirdPartyPush(intent: Intent) {
        if (intent.action != THIRD_PARTY_PUSH_ACTION) return

        // push.event: 1 = token received, 2 = push message received
        val event = intent.getIntExtra("push.event", -1)
        val type = intent.getIntExtra("push.type", -1)
        val data = intent.getStringExtra("push.data")
        // A missing type (-1) or empty data skips both handlers, so type 2 with empty data only
        // reaches the log below.
        if (type != -1 && !TextUtils.isEmpty(data)) {
            if (event == 2) {
                onPushReceived(data, type)
            } else if (event == 1) {
                onTokenReceived(data, type)
            }
        }

        // Runs even when the extras were rejected, so malformed broadcasts still leave a trace;
        // missing data prints as "null".
        val log = String.format("[event: %s][type: %s][data: %s]", event, type, data)
        PushLogger.i(TAG, log)
    }

    private fun onTokenReceived(id: String, type: Int) {
        BaseContext.get().getManager(PushTokenManager::class.java).updateToken(id, type)
    }

    private fun onPushReceived(data: String, type: Int) {
        Logger.i(TAG, "[onPushReceived] from third. type=$type")
        val pushManager = BaseContext.get().getManager(BkPushManager::class.java)
        val from = BkPushManager.From.fromThirdPartyPush(type)
        // The push is wrapped in a one-element list because handlePushData takes a batch.
        pushManager.handlePushData(listOf(BkPushManager.Data(data, from, false)))
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts with any other action are ignored without logging.
        if (intent.action != THIRD_PARTY_PUSH_ACTION) return

        val event = intent.getIntExtra("push.event", -1)
        val type = intent.getIntExtra("push.type", -1)
        val data = intent.getStringExtra("push.data")
        if (type != -1 && !TextUtils.isEmpty(data)) {
            if (event == 2) {
                Logger.i(TAG, "[onPushReceived] from third. type=$type")
                val pushManager = BaseContext.get().getManager(BkPushManager::class.java)
                // Each type is a single bit: 1 is XiaoMi, 2 Huawei, 4 Oppo and 8 Vivo; any other
                // value, such as 3, maps to UnknownOEM.
                val from = when (type) {
                    2 -> BkPushManager.From.Huawei
                    1 -> BkPushManager.From.XiaoMi
                    4 -> BkPushManager.From.Oppo
                    8 -> BkPushManager.From.Vivo
                    else -> BkPushManager.From.UnknownOEM
                }
                pushManager.handlePushData(listOf(BkPushManager.Data(data, from, false)))
            } else if (event == 1) {
                val pushTokenManager = BaseContext.get().getManager(PushTokenManager::class.java)
                // The inner apply is Kotlin's scope function; the outer apply() commits the
                // preference edit asynchronously.
                pushTokenManager.sp.edit().apply {
                    // An unknown type writes no token, yet onTokenUpdated below still runs.
                    when (type) {
                        2 -> putString("PREF_HW_PUSH_ID", data)
                        1 -> putString("PREF_MI_PUSH_ID", data)
                        4 -> putString("PREF_OPPO_PUSH_ID", data)
                        8 -> putString("PREF_VIVO_PUSH_ID", data)
                        else -> {
                        }
                    }
                }.apply()
                // This runs after apply(), so the in-memory preferences already hold the new token
                // when the manager reacts.
                pushTokenManager.onTokenUpdated()
            }
        }

        val log = String.format("[event: %s][type: %s][data: %s]", event, type, data)
        PushLogger.i(TAG, log)
    }

    companion object {
        private const val TAG = "BkThirdPartyPushReceiver"
        private const val THIRD_PARTY_PUSH_ACTION = "third.party.push.to.com.tencent.blackkey"
        fun createIntentFilter(): IntentFilter {
            return IntentFilter().also {
                it.addAction(THIRD_PARTY_PUSH_ACTION)
            }
        }
    }
}
