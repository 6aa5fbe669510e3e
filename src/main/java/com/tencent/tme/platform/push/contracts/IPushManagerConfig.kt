/*
 * Defines the app-specific settings and hooks the push code relies on: storage location, the
 * notification type and channel, notification customization, click handling, large-image loading,
 * target matching and the open-push prompt. @Import names DefaultPushConfig as the implementation
 * used by default.
 */
package com.tencent.tme.platform.push.contracts

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.tencent.blackkey.common.frameworks.moduler.Import
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.storage.StorageDir
import com.tencent.tme.platform.push.impl.DefaultPushConfig
import io.reactivex.Single
import org.json.JSONObject

@Import(defaultImpl = DefaultPushConfig::class)
interface IPushManagerConfig {

    fun getPushStorage(modularContext: ModularContext): StorageDir

    /**
     * NotificationPushHandler uses this value as its acceptType.
     */
    val pushNotificationType: Int

    val pushNotificationChannelId: String

    fun customizePushNotification(
        context: Context,
        builder: NotificationCompat.Builder
    )

    /**
     * Both raw-content hooks are off by default: this returns false, and the raw-content click
     * variant below emits false.
     */
    fun handlePushUseRawContent(): Boolean {
        return false
    }

    fun handlePushNotificationClickWithRawContent(
        activity: Activity,
        pushId: Long,
        pushFrom: PushFrom?,
        coldStart: Boolean,
        uri: Uri,
        rawContent: String?
    ): Single<Boolean> {
        return Single.just(false)
    }

    fun handlePushNotificationClick(
        activity: Activity,
        pushId: Long,
        pushFrom: PushFrom?,
        coldStart: Boolean,
        uri: Uri
    ): Single<Boolean>

    fun loadNotificationLargeImage(
        context: Context,
        imageUrl: String
    ): Single<Bitmap>

    /**
     * The result is a nullable Boolean, and null is what the default returns.
     */
    fun matchTarget(context: Context, targetUin: String, targetUid: String, matchField: Int, raw: JSONObject): Boolean? {
        return null
    }

    /**
     * Both callbacks are plain functions, and the implementation decides when to call onShown and
     * ok.
     */
    fun showOpenPushDialog(applicationContext: Context, onShown: () -> Unit, ok: () -> Unit)
}
