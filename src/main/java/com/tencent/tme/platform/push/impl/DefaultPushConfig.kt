/*
 * Default push configuration: names the notification channel, picks push storage, routes
 * notification clicks through an IntentHandlerHub, loads large notification images, decides
 * whether a push targets the current user, and prompts the user to enable notifications. The class
 * is open, so a subclass can replace any of these. Raw-content handling defers to the interface's
 * defaults, and notification customization does nothing. The methods share no state beyond the two
 * constant properties.
 */
package com.tencent.tme.platform.push.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.statistics.lifecycle.ActivityTracker
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.glide.bitmap.BitmapLoader
import com.tencent.blackkey.storage.StorageDir
import com.tencent.blackkey.storage.StorageType
import com.tencent.tme.platform.intenthandler.contracts.IntentHandlerHub
import com.tencent.tme.platform.push.contracts.IPushManagerConfig
import com.tencent.tme.platform.push.contracts.PushFrom
import com.tencent.tme.platform.ui_delegation.contracts.ErrorUi
import io.reactivex.Single
import org.json.JSONObject

@Implementation
open class DefaultPushConfig : IPushManagerConfig {
    override val pushNotificationChannelId: String = "push_notification"
    override val pushNotificationType: Int = 1

    override fun getPushStorage(modularContext: ModularContext): StorageDir {
        // Returns an inner storage directory named "push" from the modular context.
        return modularContext.storage.createStorage(StorageType.INNER, "push")
    }

    override fun handlePushNotificationClick(activity: Activity, pushId: Long, pushFrom: PushFrom?, isAlive: Boolean, uri: Uri): Single<Boolean> {
        // Each click gets its own hub, which is injected before handling. doFinally destroys it
        // after the Single succeeds, errors or is disposed.
        val hub = IntentHandlerHub(activity)
        hub.inject()
        return hub.handleIntent(
                Intent(Intent.ACTION_VIEW).also {
                    // The notification's uri is dispatched as an ACTION_VIEW intent.
                    it.data = uri
                }
        ).doFinally { hub.destroy() }
    }

    /**
     * Delegates to the interface's default implementation unchanged.
     */
    override fun handlePushNotificationClickWithRawContent(activity: Activity, pushId: Long, pushFrom: PushFrom?, isAlive: Boolean, uri: Uri, rawContent: String?): Single<Boolean> {
        return super.handlePushNotificationClickWithRawContent(activity, pushId, pushFrom, isAlive, uri, rawContent)
    }

    override fun handlePushUseRawContent(): Boolean {
        return super.handlePushUseRawContent()
    }

    override fun loadNotificationLargeImage(
            context: Context,
            url: String
    ): Single<Bitmap> {
        // On load failure the app's icon is used as the error image. Disk caching is off, so each
        // load fetches again, and the result is sized to 100 by 100 pixels.
        val options = RequestOptions().also {
            it.error(
                    context.packageManager.getApplicationIcon(context.applicationInfo)
            )
            it.diskCacheStrategy(DiskCacheStrategy.NONE)
            it.override(100, 100)
        }

        return BitmapLoader.loadBitmapSingle(context, url, options)
    }

    override fun matchTarget(context: Context, targetUin: String, targetUid: String, matchField: Int, raw: JSONObject): Boolean {
        // matchField 1 asks UserManager whether targetUin is the same user, and 3 matches
        // unconditionally. 2 and every other value never match, and targetUid and raw are not
        // consulted.
        return when (matchField) {
            1 -> context.findModularContext().createManager(UserManager::class.java).sameUser(targetUin)
            2 -> false
            3 -> true
            else -> false
        }
    }

    override fun showOpenPushDialog(applicationContext: Context, onShown: () -> Unit, ok: () -> Unit) {
        // If no activity is tracked, nothing is shown and neither onShown nor ok is invoked.
        ActivityTracker.activity?.also {
            ErrorUi.createDialog(it) { dialog ->
                dialog.setMessage("开启推送通知")
                dialog.setTitle("请开启应用的推送通知")

                // ok runs only from the positive button; the negative button carries no callback.
                dialog.setPositiveButton("马上开启") {
                    ok()
                }

                dialog.setNegativeButton("取消")

                dialog.setOnShowListener {
                    onShown()
                }
            }
        }
    }

    /**
     * Leaves the builder unchanged.
     */
    override fun customizePushNotification(context: Context, builder: NotificationCompat.Builder) {

    }
}
