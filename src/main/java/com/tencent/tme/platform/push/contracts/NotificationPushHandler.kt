/*
 * Turns a batch of push payloads into system notifications or direct navigation. handle parses
 * each JSON payload into NotificationPushData. WNS entries go to showNotification, which logs
 * receipt, keeps only the ids PushRecord lets through or entries marked force, builds one
 * notification per entry and posts it through notify, which records the id on an IO thread. OEM
 * entries are never displayed: navigate logs a click and opens NotificationPushHandleActivity for
 * the first parsed entry only. config and the lazily built record are shared by every path.
 */
package com.tencent.tme.platform.push.contracts

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.DeadSystemException

import androidx.core.app.NotificationCompat

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.common.utils.GsonHelper
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.optional.Optional
import com.tencent.tme.platform.push.impl.NotificationPushHandleActivity
import com.tencent.tme.platform.push.impl.NotificationUtils
import com.tencent.tme.platform.push.impl.PushEvent
import com.tencent.tme.platform.push.impl.PushRecord

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

/**
 * Times are in milliseconds: 1000 * 604800 is 604,800,000 (seven days) and 1000 * 3600 is
 * 3,600,000 (one hour). SHOWN_LIMIT and MIN_SHOW_GAP are passed unchanged to filterCanShow.
 */
class NotificationPushHandler(
    private val context: Context,
    private val HISTORY_EXPIRATION: Long = 1000 * 604800L/* one week */,
    private val SHOWN_LIMIT: Int = 1,
    private val MIN_SHOW_GAP: Long = 1000 * 3600L/* one hour */
) : IPushDataHandler {
    companion object {
        private const val TAG = "NotificationPushHandler"
        /**
         * Added to the push id, truncated with toInt, to form both the notification id and the
         * PendingIntent request code. For example, pushId 42 gives 80042.
         */
        private const val PUSH_EVENT_ID_OFFSET = 80000

        /**
         * Return true if notification is successfully shown, otherwise false.
         */
        private fun safeNotify(manager: NotificationManager, id: Int, notification: Notification): Boolean {
            // DeadSystemException exists only from API 24, so it is caught only on those versions.
            // Older versions call notify without a guard.
            if (Build.VERSION.SDK_INT >= 24) {
                try {
                    manager.notify(id, notification)
                } catch (e: DeadSystemException) {
                    L.error("Notification", "oops. the whole system is dying. nothing I could do here.")
                    return false
                }
            } else {
                manager.notify(id, notification)
            }
            return true
        }
    }

    /**
     * Resolved at construction, so the given context must already have a modular context.
     */
    private val config = findModularContext(context).getConfig(IPushManagerConfig::class.java)

    /**
     * Built lazily, so storage is first touched when a WNS batch is filtered or a notification is
     * recorded.
     */
    private val record by lazy {
        PushRecord(HISTORY_EXPIRATION, config.getPushStorage(findModularContext(context)))
    }

    override val acceptType: Int = config.pushNotificationType

    /**
     * Gson model of a push payload. jumpUrl is read from "url", or from "bkurl" when that is the
     * key present.
     */
    data class NotificationPushData(
        @SerializedName("aps")
        val aps: Aps
    ) : Serializable {
        data class Aps(
            @SerializedName("force") val force: Boolean,
            @SerializedName("alert") val alert: Alert,
            @SerializedName(value = "url", alternate = ["bkurl"]) val jumpUrl: String,
            @SerializedName("imgUrl") val image: String
        ) : Serializable {
            data class Alert(
                @SerializedName("title") val title: String,
                @SerializedName("body") val body: String
            ) : Serializable
        }

        /**
         * Transient fields are skipped by Gson and by Java serialization, so uri and pushId exist
         * only after parse() runs on the instance.
         */
        @Transient
        lateinit var uri: Uri
        @Transient
        var pushId: Long = 0L

        /**
         * rawJson, coldStart and from are filled in by handle after Gson creates the object.
         */
        var rawJson: String? = null

        var coldStart: Boolean = false
        var from: PushFrom = PushFrom.WNS

        /**
         * Call this method to parse pushId
         *
         * @throws IllegalArgumentException
         */
        fun parse() {
            uri = Uri.parse(aps.jumpUrl)
            // A jump URL with query sq=123 gives pushId 123. A missing or non-numeric sq throws,
            // and parseOrNull then drops the entry.
            pushId = uri.getQueryParameter("sq")?.toLongOrNull() ?: throw IllegalArgumentException("invalid push id")
        }
    }

    /**
     * The extras use the same keys as the top-level KEY_PUSH_* constants. The source is stored as
     * an ordinal, so the receiver must map it back through the current PushFrom order. Raw JSON is
     * added only when it is non-null.
     */
    private fun createNavigateIntent(context: Context, entry: NotificationPushData): Intent {
        return Intent(context, NotificationPushHandleActivity::class.java).apply {
            action = NotificationPushHandleActivity::class.java.name
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("key_push_cold_start", entry.coldStart)
            putExtra("key_push_push_from", entry.from.ordinal)
            entry.rawJson?.apply {
                putExtra("key_push_raw_content", this)
            }
        }
    }

    /**
     * The when has no else branch, so adding a PushFrom constant fails to compile until it is
     * sorted here. WNS is the only non-OEM source.
     */
    private fun fromOem(from: PushFrom): Boolean = when (from) {
        PushFrom.WNS -> false
        PushFrom.XiaoMi -> true
        PushFrom.Oppo -> true
        PushFrom.Vivo -> true
        PushFrom.UnknownOEM -> true
        PushFrom.Huawei -> true
    }

    /**
     * Only the first entry is used, and an empty list does nothing.
     */
    private fun navigate(from: List<NotificationPushData>, context: Context) {
        from.firstOrNull()?.also { entry ->
            findModularContext(context).statistics.onEvent(PushEvent(entry.pushId, PushEvent.Action.Clicked, entry.coldStart, entry.from))
            context.startActivity(createNavigateIntent(context, entry))
        }
    }

    /**
     * The id is recorded only when safeNotify succeeds, and a failed write is just logged. The
     * Displayed event is sent even when posting fails, and it always names PushFrom.WNS as the
     * source.
     */
    private fun notify(context: Context, builder: NotificationCompat.Builder, entry: NotificationPushData) {
        val id = entry.pushId
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        builder.build().also {
            if (safeNotify(manager, id.toInt() + PUSH_EVENT_ID_OFFSET, it)) {
                Completable.fromAction {
                    try {
                        record.put(longArrayOf(id))
                    } catch (e: Exception) {
                        L.error(TAG, "[handle] failed to record: $id")
                    }
                }
                    .subscribeOn(Schedulers.io())
                    .subscribe()
            }
        }
        findModularContext(context).statistics.onEvent(PushEvent(id, PushEvent.Action.Displayed, entry.coldStart, PushFrom.WNS))
    }

    private fun showNotification(entry: List<NotificationPushData>, context: Context) {
        entry.forEach { entry ->
            findModularContext(context).statistics.onEvent(PushEvent(entry.pushId, PushEvent.Action.Received, entry.coldStart, entry.from))
        }

        // filterCanShow gets every id in the batch and returns those still allowed under the show
        // limit and time gap.
        val filtered = record
            .filterCanShow(entry.map { it.pushId }.toLongArray(), SHOWN_LIMIT, MIN_SHOW_GAP)

        // A forced entry is shown even if the record would filter it out.
        val unread = entry.filter { e ->
            e.aps.force || filtered.contains(e.pushId)
        }

        if (unread.isEmpty()) {
            L.info(TAG, "[handle] ${entry.map { it.pushId }} has shown before.")
            return
        }

        // On Android O and later the channel is created for each entry before use. Earlier
        // versions pass an empty channel id, which the compat builder ignores there.
        unread.forEach { entry ->
            // Show the notification
            val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationUtils.createNotificationChannel(context, config.pushNotificationChannelId, "推送通知")
            } else {
                ""
            }

            val targetPending = createNavigateIntent(context, entry)
            val id = entry.pushId.toInt() + PUSH_EVENT_ID_OFFSET

            // The request code equals the notification id, and FLAG_UPDATE_CURRENT replaces the
            // extras of an existing PendingIntent for the same push id.
            val pendingIntent = PendingIntent.getActivity(context, id, targetPending, PendingIntent.FLAG_UPDATE_CURRENT)
            val builder = NotificationCompat.Builder(context, channelId)
                .setTicker(entry.aps.alert.title)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentTitle(entry.aps.alert.title)
                .setContentText(entry.aps.alert.body)
                .setContentIntent(pendingIntent)
                .setSmallIcon(context.applicationInfo.icon)
                .setAutoCancel(true)

            // The cast to String? lets the null check apply, since Gson can leave this non-null
            // property as null.
            if (!(entry.aps.image as String?).isNullOrEmpty()) {
                // A failed image load becomes an empty Optional, so the notification is still
                // posted, only without a large icon. Customization and posting then run on the
                // main thread.
                config.loadNotificationLargeImage(context, entry.aps.image)
                    .map { Optional(it) }
                    .onErrorReturnItem(Optional.empty())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            it.value?.also { builder.setLargeIcon(it) }
                            config.customizePushNotification(context, builder)
                            notify(context, builder, entry)
                        },
                        {
                            // errors are ignored
                        }
                    )
            } else {
                config.customizePushNotification(context, builder)
                notify(context, builder, entry)
            }
        }
    }

    override fun clear(key: String): Completable {
        // nothing to clear
        return Completable.complete()
    }

    /**
     * 推送分为两种情况
     *
     * 1. 非 OEM 推送，过滤掉已展示过的后展示通知
     * 2. OEM 推送，直接跳转到第一条
     */
    override fun handle(context: Context, data: List<PushData>): Completable {
        fun parseEntry(index: Int, it: PushData): NotificationPushData {
            return GsonHelper.getGson()
                .fromJson(it.content, NotificationPushData::class.java)
                .also { data ->
                    data.coldStart = it.coldStart
                    data.from = it.from
                    data.rawJson = it.content
                }.also {
                    it.parse()
                }
        }

        // Any Throwable from Gson or parse is logged, and the entry is dropped instead of failing
        // the batch.
        fun parseOrNull(index: Int, it: PushData): NotificationPushData? {
            return try {
                parseEntry(index, it)
            } catch (e: Throwable) {
                L.exception(TAG, e, "[handle] failed to parse push notification entry")
                null
            }
        }

        // Nothing runs until the Completable is subscribed. OEM entries are parsed first, WNS
        // entries are shown next, and navigation for OEM entries happens last.
        return Completable.fromAction {
            val fromOem = data
                .filter { fromOem(it.from) }
                .mapIndexedNotNull { index, it -> parseOrNull(index, it) }
            data
                .filterNot { fromOem(it.from) }
                .mapIndexedNotNull { index, it -> parseOrNull(index, it) }
                .apply { showNotification(this, context) }

            fromOem.also { navigate(it, context) }
        }
    }
}

/**
 * These keys match the literal extra names used in createNavigateIntent.
 */
const val KEY_PUSH_PUSH_FROM = "key_push_push_from"
const val KEY_PUSH_COLD_START = "key_push_cold_start"
const val KEY_PUSH_RAW_CONTENT = "key_push_raw_content"
