/*
 * PushManager takes incoming push intents from WNS, third-party (OEM) channels, deep-link schemas
 * and a debug-only broadcast, and turns each into PushData entries. It parses each payload as
 * JSON, keeps the entries whose target matches this app or user, groups them by their "type" field
 * and hands only the first group to the IPushDataHandler registered for that type. The handler
 * runs on the computation scheduler, tracked by a CompositeDisposable. It also checks whether
 * notifications are enabled and shows a prompt to open settings, keeping how often it prompted in
 * shared preferences. onCreate must run first, because context, config and disposable are lateinit
 * and are set only there.
 */
package com.tencent.tme.platform.push.contracts

import android.app.Activity
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import com.tencent.blackkey.backend.frameworks.login.LoginStatus
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.statistics.Statistics
import com.tencent.blackkey.common.frameworks.moduler.Export
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.sp.persistent.PersistentInt
import com.tencent.blackkey.common.frameworks.sp.persistent.PersistentLong
import com.tencent.blackkey.tagging.LogTag
import com.tencent.blackkey.common.utils.StringUtils
import com.tencent.blackkey.component.logger.L
import com.tencent.tme.platform.inject.contracts.ManifestArg
import com.tencent.tme.platform.inject.contracts.ManifestArgBooleanDelegate
import com.tencent.tme.platform.lifecycle.contracts.LifecycleDependency
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import com.tencent.tme.platform.lifecycle.contracts.PauseEvent
import com.tencent.tme.platform.push.impl.NotificationUtils
import com.tencent.tme.platform.push.impl.OpenNotificationAlert
import com.tencent.tme.platform.push.impl.PushNotificationEnabled
import com.tencent.tme.platform.push.impl.ThirdPartyPushBindManager
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.cyclone.Cyclone
import java.net.URLDecoder
import org.json.JSONObject

@Export(
    config = IPushManagerConfig::class
)
@LifecycleDependency(event = PauseEvent::class)
class PushManager : IManager {
    companion object {
        private const val TAG = "PushManager"

        /**
         * Action string for the debug broadcast, which is registered only when the environment is
         * in debug mode.
         */
        private val ACTION_DEBUG_PUSH = LogTag.INSTANCE.withPrefix("DEBUG_PUSH")

        private const val SP_NAME = "PushManagerSettings"

        private const val SP_KEY_LAST_NOTIFY_SETTING_TIMESTAMP = "SP_KEY_LAST_NOTIFY_SETTING_TIMESTAMP"
        private const val SP_KEY_LAST_NOTIFY_APP_VERSION = "SP_KEY_LAST_NOTIFY_APP_VERSION"
        private const val SP_KEY_LAST_NOTIFY_CURRENT_VERSION_COUNT = "SP_KEY_LAST_NOTIFY_CURRENT_VERSION_COUNT"
    }

    /**
     * Read through a delegate that uses context.application, so it can only be read after onCreate
     * has set context; it decides whether ThirdPartyPushBindManager is started.
     */
    @ManifestArg(name = "oemPushEnabled")
    private val oemPushEnabled by ManifestArgBooleanDelegate { context.application }

    private lateinit var context: ModularContext
    private lateinit var disposable: CompositeDisposable
    private lateinit var config: IPushManagerConfig
    /**
     * Set to true only inside the dialog's exposure callback and reset nowhere here, so after the
     * first exposure every later checkAndNotifyPushSetting call on this instance returns false
     * early.
     */
    private var checkingPushSettings = false

    /**
     * Turns a URL-encoded "data" extra into a single WNS-style entry with pushID 0, not cold start
     * and not displayed, so payloads can be injected for testing.
     */
    private val debugReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val data = URLDecoder.decode(intent.getStringExtra("data"))

            handlePushData(listOf(PushData(0, data, PushFrom.WNS, false, false)))
        }
    }

    /**
     * Maps each handler's acceptType to the handler, so registering a second handler for the same
     * type replaces the first.
     */
    private val pushDataHandler = hashMapOf<Int, IPushDataHandler>()

    /**
     * Picks the path from the intent action, which embeds the package name; for a package "a.b" a
     * WNS push arrives as "wns.push.to.a.b". Returns true only if some handler accepted the data.
     */
    internal fun handlePush(intent: Intent, coldStart: Boolean): Boolean {
        val handleHappen = when (intent.action) {
            "wns.push.to.${context.application.packageName}" -> handleWnsPush(intent)
            "third.party.push.to.${context.application.packageName}" -> handleOemPush(intent)
            "third.party.activity.to.${context.application.packageName}" -> {
                // A missing push.type falls back to 0, which is then mapped through
                // PushFrom.fromThirdPartyPush like any other type.
                val type = intent.getIntExtra("push.type", 0)
                handleSchema(intent.data, coldStart, type)
            }
            // Plain view intents go through the same schema path with type 0.
            Intent.ACTION_VIEW -> {
                handleSchema(intent.data, coldStart, 0)
            }
            else -> false
        }

        return handleHappen
    }

    /**
     * config chooses the variant: when handlePushUseRawContent() is true the raw content string is
     * also passed on, otherwise content is dropped.
     */
    internal fun handlePushClick(
        context: Activity,
        pushId: Long,
        pushFrom: PushFrom?,
        asyncPushHandler: Boolean,
        data: Uri,
        content: String?
    ): Single<Boolean> {
        return if (config.handlePushUseRawContent()) {
            config.handlePushNotificationClickWithRawContent(context, pushId, pushFrom, asyncPushHandler, data, content)
        } else {
            config.handlePushNotificationClick(context, pushId, pushFrom, asyncPushHandler, data)
        }
    }

    /**
     * Clears pushes for the last logged-in uin in every registered handler, holding the map lock
     * so register/unregister cannot change it during the loop.
     */
    private fun clearUserPush() {
        val authManager = context.createManager(UserManager::class.java)

        val uin = authManager.getLastUin()

        synchronized(pushDataHandler) {
            pushDataHandler.values.forEach {
                it.clear(uin)
            }
        }
    }

    private fun requestUserPush() {

    }

    /**
     * Returns false when a prompt is already in progress or notifications are already enabled;
     * true only means showOpenPushDialog was called, not that the user saw it or accepted.
     */
    fun checkAndNotifyPushSetting(extra: Map<String, String>? = null): Boolean {

        if (checkingPushSettings) {
            return false
        }

        if (isNotificationEnabled()) {
            return false
        }

        config.showOpenPushDialog(context.application, {
            checkingPushSettings = true

            report(OpenNotificationAlert(OpenNotificationAlert.Action.Exposure, extra))

            // Per-version counter: with a stored version 100 and count 2, showing again on version
            // 100 sets the count to 3, while showing on version 101 stores 101 and resets the
            // count to 1.
            _lastPushSettingNotifyTimestamp.set(System.currentTimeMillis())
            if (_lastPushSettingNotifyAppVersion.get() != context.env.versionNumber) {
                _lastPushSettingNotifyAppVersion.set(context.env.versionNumber)
                _lastPushSettingNotifyCurrentAppVersionCount.set(1)
            } else {
                _lastPushSettingNotifyCurrentAppVersionCount.set(_lastPushSettingNotifyCurrentAppVersionCount.get() + 1)
            }
        }, {
            report(OpenNotificationAlert(OpenNotificationAlert.Action.ClickYes, extra))

            // Started from the application context, which is why the settings intent carries
            // FLAG_ACTIVITY_NEW_TASK.
            context.application.startActivity(getOpenNotificationSettingIntent())
        })

        return true
    }

    val lastPushSettingNotifyCurrentAppVersionCount: Int
        get() = _lastPushSettingNotifyCurrentAppVersionCount.get()

    val lastPushSettingNotifyTimestamp: Long
        get() = _lastPushSettingNotifyTimestamp.get()

    /**
     * From API 26 on, opens the push channel's own settings; on API 21–25 it uses the
     * "app_package"/"app_uid" extras; below that it falls back to the app details screen.
     */
    private fun getOpenNotificationSettingIntent(): Intent {
        val intent: Intent = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> Intent().apply {
                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                putExtra(Settings.EXTRA_APP_PACKAGE, context.application.packageName)
                putExtra(Settings.EXTRA_CHANNEL_ID, config.pushNotificationChannelId)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> Intent().apply {
                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                putExtra("app_package", context.application.packageName)
                putExtra("app_uid", context.application.applicationInfo.uid)
            }
            else -> Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.fromParts("package", context.application.packageName, null)
            }
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        return intent
    }

    /**
     * Returns false when notifications are off for the whole app. On API 26+, if the push channel
     * exists, it is also false when that channel's importance is NONE. A missing channel or
     * missing NotificationManager falls back to the app-wide result.
     */
    fun isNotificationEnabled(): Boolean {
        val enabled = NotificationManagerCompat.from(context.application).areNotificationsEnabled()

        if (!enabled) {
            return false
        }

        val manager = context.application.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return enabled

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = manager.getNotificationChannel(config.pushNotificationChannelId)

            if (channel != null) {
                return channel.importance != NotificationManager.IMPORTANCE_NONE
            }
        }

        return enabled
    }



    /**
     * Event 1 hands data to the bind manager as a token for the given type and returns true; event
     * 2 treats data as a URL-encoded JSON message. Any other event, a missing type (-1) or empty
     * data returns false.
     */
    private fun handleOemPush(intent: Intent): Boolean {
        val event = intent.getIntExtra("push.event", -1)
        val type = intent.getIntExtra("push.type", -1)
        val data = intent.getStringExtra("push.data")
        val hasDisplay = intent.getBooleanExtra("push.display", false)

        L.verbose(TAG, "[handleOemPush] event: $event, type: $type, data: $data, hasDisplay: $hasDisplay")

        if (type == -1 || data.isNullOrEmpty()) {
            return false
        }

        when (event) {
            1 -> {
                val bindManager = context.createManager(ThirdPartyPushBindManager::class.java)
                bindManager.setToken(data, type)
                return true
            }
            2 -> {
                val json = URLDecoder.decode(data, "UTF-8")
                val from = PushFrom.fromThirdPartyPush(type)
                return handlePushData(listOf(PushData(0, json, from, false, hasDisplay)))
            }
            else -> L.warn(TAG, "[handleOemPush] unknown event: $event")
        }

        return false
    }

    /**
     * The delegate returns null when the intent holds no WNS payload; otherwise each string is
     * URL-decoded and becomes one WNS entry.
     */
    private fun handleWnsPush(intent: Intent): Boolean {
        val pushList = Cyclone.configHolder.delegate.onWnsPushReceive(intent) ?: return false

        return handlePushData(pushList.map {
            val json = URLDecoder.decode(it, "UTF-8")
            PushData(0, json, PushFrom.WNS, false, false)
        })
    }

    /**
     * The payload comes from the "wns_payload" query parameter; a null URI or a missing or empty
     * parameter returns false. The entry is marked as already displayed and keeps the caller's
     * coldStart flag.
     */
    private fun handleSchema(data: Uri?, coldStart: Boolean, type: Int): Boolean {
        data ?: return false

        val from = PushFrom.fromThirdPartyPush(type)

        val content = data.getQueryParameter("wns_payload") ?: ""

        if (content.isEmpty()) {
            return false
        }

        val handled = handlePushData(listOf(PushData(0, content, from, coldStart, true)))

        return handled
    }

    /**
     * A non-null answer from config.matchTarget decides alone. Otherwise target 1 needs the same
     * user as "musicid", target 3 accepts everyone, and 2, -1 or any other value are rejected.
     * Missing ids reach the checks as "-1".
     */
    private fun shouldHandle(json: JSONObject): Boolean {
        val musicId = json.optLong("musicid", -1L)
        val musicIuid = json.optLong("musiciuid", -1L)
        val target = json.optInt("target", -1)

        val appTarget = config.matchTarget(context.application, musicId.toString(), musicIuid.toString(), target, json)

        appTarget?.let {
            return it
        }

        when (target) {
            1 -> return context.createManager(UserManager::class.java).sameUser(musicId.toString())
            2 -> return false
            3 -> return true

            else -> return false
        }
    }

    /**
     * Parses every entry, filters them by target, groups them by type and dispatches only the
     * first group. Returns true only when a handler was subscribed.
     */
    private fun handlePushData(data: List<PushData>): Boolean {
        data.forEachIndexed { index, item ->
            L.verbose(TAG, "[handlePushData] $index ${item.pushID} ${item.content}")
        }

        // TmpData already catches bad JSON and substitutes an empty object, which has target -1
        // and is then dropped by shouldHandle unless matchTarget accepts it.
        val all = data.mapIndexed { index, item ->
            try {
                TmpData(item)
            } catch (e: Throwable) {
                L.error(TAG, e, "[handlePushData] failed to parse entry")
                null
            }
        }.filterNotNull()

        val allShouldHandle = all.filter {
            // 判断应不应该处理？
            shouldHandle(it.json)
        }

        if (allShouldHandle.isEmpty()) {
            L.verbose(TAG, "[handlePushData] should not handle. return.")
            return false
        }

        // groupBy keeps the order in which keys first appear, so with types [5, 3, 5] the first
        // group is type 5 with two entries and the type 3 entry is ignored.
        val allGroupByType = allShouldHandle.groupBy { it.json.optInt("type", -1) }


        // 假设：只处理第一个type
        // 发现如果特化了处理，还没有注册 handler。那就直接忽略
        allGroupByType.entries.firstOrNull()?.let { item ->
            val type = item.key

            val list = item.value
            val pushData = list.map {
                // The outgoing entries take pushID and content from inside the JSON, replacing the
                // outer pushID 0 and the wrapper string.
                PushData(it.json.optLong("pushID"), it.json.optString("content"), it.from, it.coldStart, it.hasDisplay)
            }

            val handler = pushDataHandler[type]

            if (handler == null) {
                L.verbose(TAG, "[handlePushData] no handle for type: $type")
            } else {
                // Returns true once the subscription is set up, before the handler completes;
                // handler errors are only logged.
                disposable.add(
                    handler.handle(context.application, pushData)
                        .subscribeOn(Schedulers.computation())
                        .subscribe({
                            L.verbose(TAG, "[handlePushData] completed")
                        }, {
                            L.error(TAG, it, "[handlePushData] failed")
                        })
                )

                return true
            }
        }

        return false
    }

    /**
     * Order matters: context and config are needed by everything below, and disposable must exist
     * before watchUser adds to it.
     */
    override fun onCreate(context: ModularContext) {
        this.context = context
        this.config = context.getManager(IPushManagerConfig::class.java)
        this.sp = context.application.getSharedPreferences(TAG, Context.MODE_PRIVATE)

        // The built-in NotificationPushHandler is registered for its acceptType on every create.
        register(listOf(NotificationPushHandler(context.application)))

        disposable = CompositeDisposable()

        this.watchUser()

        // Creating the channel here lets the channel lookup in isNotificationEnabled find it on
        // API 26+.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationUtils.createNotificationChannel(context.application, config.pushNotificationChannelId, "推送通知")
        }

        report(PushNotificationEnabled(isNotificationEnabled()))

        if (oemPushEnabled) {
            context.createManager(ThirdPartyPushBindManager::class.java).start()
        }

        // onDestroy unregisters under the same debug condition, so register and unregister stay
        // paired.
        if (context.env.debug) {
            context.application.registerReceiver(debugReceiver, IntentFilter(ACTION_DEBUG_PUSH))
        }
    }

    /**
     * Disposes pending handler subscriptions and the user watch, then stops the bind manager
     * whether or not oemPushEnabled started it.
     */
    override fun onDestroy(context: ModularContext) {
        disposable.dispose()
        unbindOemPush()

        if (context.env.debug) {
            context.application.unregisterReceiver(debugReceiver)
        }
    }

    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }

    /**
     * sourceSticky delivers the current login status at once; LOGIN calls requestUserPush and NULL
     * clears every handler's pushes for the last uin.
     */
    private fun watchUser() {
        disposable.add(
            context.createManager(UserManager::class.java)
                .sourceSticky
                .subscribe({
                    if (it == LoginStatus.LOGIN) {
                        requestUserPush()
                    } else if (it == LoginStatus.NULL) {
                        clearUserPush()
                    }
                }, {

                })
        )
    }

    /**
     * Pairs a parsed payload with its source flags; bad content becomes an empty JSONObject
     * instead of throwing.
     */
    private class TmpData(val json: JSONObject, val from: PushFrom, val coldStart: Boolean, val hasDisplay: Boolean) {
        constructor(data: PushData) : this(try { JSONObject(data.content) } catch (e: Throwable) {
            L.error(TAG, "[TmpData]", e)
            JSONObject()
        }, data.from, data.coldStart, data.hasDisplay)
    }

    private lateinit var sp: SharedPreferences

    /**
     * Lazy, so the preferences file is only opened on first use of a persisted value, which needs
     * context to be set.
     */
    private val _sp: SharedPreferences by lazy {
        context.application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Each persisted value defaults to 0 until the prompt is first shown.
     */
    private val _lastPushSettingNotifyTimestamp : PersistentLong by lazy {
        PersistentLong("_lastPushSettingNotifyTimestamp", _sp, 0L)
    }
    private val _lastPushSettingNotifyAppVersion : PersistentLong by lazy {
        PersistentLong("_lastPushSettingNotifyAppVersion", _sp, 0L)
    }
    private val _lastPushSettingNotifyCurrentAppVersionCount : PersistentInt by lazy {
        PersistentInt("_lastPushSettingNotifyCurrentAppVersionCount", _sp, 0)
    }

    /**
     * Only forwards the event to the context's statistics.
     */
    private fun report(event: Statistics.Event, printOnDebug: Boolean = true, alsoPrintLog: Boolean = false) {
        context.statistics.onEvent(event)
    }

    /**
     * Removes whatever handler is mapped to each given acceptType, even if another handler later
     * replaced the one passed in.
     */
    fun unregister(dataHandler: List<IPushDataHandler>) {
        synchronized(pushDataHandler) {
            dataHandler.forEach {
                pushDataHandler.remove(it.acceptType)
            }
        }
    }

    fun register(dataHandler: List<IPushDataHandler>) {
        synchronized(pushDataHandler) {
            dataHandler.forEach {
                pushDataHandler[it.acceptType] = it
            }
        }
    }

    fun unbindOemPush() {
        context.createManager(ThirdPartyPushBindManager::class.java).stop()
    }
}
