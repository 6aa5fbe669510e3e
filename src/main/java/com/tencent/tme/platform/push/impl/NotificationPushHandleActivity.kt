/*
 * Handles a tap on a push notification by rebuilding the push data from intent extras, passing it
 * to PushManager.handlePushClick and closing once that reports success. When rebuilding or
 * handling fails, fallback() is the single exit: it logs the failure, opens the launcher activity
 * if one exists and finishes. Every way out goes through the overridden finish(), so each one gets
 * the fade transition.
 */
package com.tencent.tme.platform.push.impl

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.common.utils.GsonHelper
import com.tencent.blackkey.component.logger.L
import com.tencent.tme.platform.push.contracts.NotificationPushHandler
import com.tencent.tme.platform.push.contracts.PushFrom
import com.tencent.tme.platform.push.contracts.PushManager
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.functions.Consumer

/**
 * Trampoline activity opened from a notification click. It rebuilds the push data from intent
 * extras and hands it to PushManager, then closes. If anything fails, it opens the app's launcher
 * activity instead.
 */
class NotificationPushHandleActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "NotificationPushHandleActivity"
    }

    /**
     * Finishing here also applies to the launcher path, so this activity never stays in the back
     * stack after a failure.
     */
    private fun fallback() {
        L.error(TAG, "can't handle intent. starting launcher...")
        packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
        finish()
    }

    override fun finish() {
        super.finish()

        // The transition is set after super.finish() so it replaces the default exit animation for
        // every finish call.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val data: NotificationPushHandler.NotificationPushData = try {
            val intent = intent ?: throw IllegalArgumentException("intent is empty")
            // The int extra indexes PushFrom.values(), and a missing extra gives 0, the first
            // constant. An out-of-range value throws and lands in the catch below.
            val from = PushFrom.values()[intent.getIntExtra("key_push_push_from", 0)]
            val isColdStart = intent.getBooleanExtra("key_push_cold_start", false)
            val content = intent.getStringExtra("key_push_raw_content")
            // from, coldStart and rawJson are all set before parse() runs. Any exception while
            // decoding or parsing falls through to the catch.
            GsonHelper.getGson().fromJson(content, NotificationPushHandler.NotificationPushData::class.java).apply {
                this.from = from
                this.coldStart = isColdStart
                rawJson = content
                parse()
            }
        } catch (e: Throwable) {
            L.error(TAG, e, "failed to handle push")
            fallback()
            return
        }

        // The subscription is disposed when the activity is destroyed.
        findModularContext(this).getManager(PushManager::class.java).handlePushClick(
            this,
            data.pushId,
            data.from,
            false,
            data.uri,
            data.rawJson
        ).`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(Consumer<Boolean> {
                L.info(TAG, "handled: ${data.uri}")
                // The activity closes only after a successful result. An error result goes to
                // fallback instead.
                finish()
            }, Consumer<Throwable> {
                fallback()
            })
    }
}
