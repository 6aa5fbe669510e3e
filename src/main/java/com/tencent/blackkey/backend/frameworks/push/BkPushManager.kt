/*
 * Routes push notifications that arrive as intents to type-specific handlers, and asks the user to
 * turn notifications on when they are off. A push intent goes through handleIntent, which reports
 * a click statistic and then hands the URI to handleSchema. handleSchema pulls out the payload,
 * and handlePushData parses it, keeps only entries aimed at the current user, groups them by type
 * and dispatches each group to the registered handler. onCreate must run first, because it sets
 * the lateinit preferences, context and disposable that everything else uses. The
 * SharedPreferences hold timestamps and counters that limit how often the two notification prompts
 * appear.
 */
package com.tencent.blackkey.backend.frameworks.push

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.tencent.blackkey.backend.frameworks.login.LoginManager
import com.tencent.blackkey.backend.frameworks.login.LoginStatus
import com.tencent.blackkey.backend.frameworks.network.session.SessionHelper
import com.tencent.blackkey.backend.frameworks.statistics.StatisticsReporter
import com.tencent.blackkey.backend.usecases.noti.NotiNodes
import com.tencent.blackkey.backend.usecases.push.NotificationPushHandler
import com.tencent.blackkey.backend.usecases.statistics.events.EventId
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.UseCase
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.component.logging.Logger
import com.tencent.blackkey.frontend.frameworks.baseactivity.ActivityStack
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseActivity
import com.tencent.blackkey.frontend.frameworks.floatwindow.FloatWindowManager
import com.tencent.blackkey.frontend.frameworks.guide.UserGuideManager
import com.tencent.blackkey.frontend.frameworks.navigation.NavigationManager
import com.tencent.blackkey.frontend.frameworks.notification.BKCommonNotificationManager
import com.tencent.blackkey.frontend.usecases.dialog.status.DialogStatus
import com.tencent.blackkey.frontend.usecases.follow.usecase.FollowSinger
import com.tencent.blackkey.frontend.usecases.home.HomeActivity
import com.tencent.blackkey.frontend.usecases.media.cine.CineActivity
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Holds the handler registry, the broadcast receivers and every Rx subscription for the module's
 * lifetime, and disposes of them together in onDestroy.
 */
class BkPushManager : IManager {

    /**
     * Maps a push "type" value to the single handler that accepts it; it is read and written under
     * synchronized(pushHandler) in register and clearUserPush.
     */
    private val pushHandler = hashMapOf<Int, IBkPushHandler>()
    /**
     * One node id is shared by both notification prompts, so they post to the same float-window
     * node.
     */
    private val dialogId = NotiNodes.createNodeId()
    /**
     * Private preferences that store the prompt timestamp, the show count and the marker values
     * that decide whether a prompt may appear again.
     */
    private lateinit var sp: SharedPreferences
    private lateinit var context: BaseContext
    private lateinit var disposable: CompositeDisposable
    /**
     * Set to true once the delayed check is scheduled and never reset in this class, so at most
     * one timer is scheduled per instance.
     */
    private var checkingPushSettings = false
    private lateinit var wnsPushReceiver: BroadcastReceiver
    private lateinit var thirdPartyPushReceiver: BroadcastReceiver

    /**
     * Fields are initialised before the subscriptions below, because those callbacks read sp,
     * context and disposable.
     */
    override fun onCreate(context: ModularContext) {
        this.context = (context as BaseContext)
        this.sp = this.context.getSharedPreferences("BkPushManager", Context.MODE_PRIVATE)
        this.disposable = CompositeDisposable()

        // Each time a HomeActivity is created, this schedules the delayed notification-permission
        // check; checkingPushSettings turns repeat calls into no-ops.
        this.disposable.add(this.context.getManager(NavigationManager::class.java).events.subscribe {
            if (it.lifecycleEvent == Lifecycle.Event.ON_CREATE && it.activity is HomeActivity) {
                this.checkAndNotifyPushSetting()
            }
        })

        // Both receivers are registered on the BaseContext here and unregistered together in
        // onDestroy.
        registerReceiver(this.context)

        this.watchUser()
        this.hookFavSinger()
    }

    /**
     * Unregisters the receivers and disposes of every subscription added to disposable, including
     * pending prompt timers and in-flight handler work.
     */
    override fun onDestroy(context: ModularContext) {
        this.unregisterReceiver(context.rootContext)
        this.disposable.dispose()
    }

    /**
     * Registers handlers by acceptType; a later handler with the same acceptType replaces the
     * earlier one.
     */
    fun register(handler: List<IBkPushHandler>) {
        synchronized(pushHandler) {
            handler.forEach {
                pushHandler[it.acceptType] = it
            }
        }
    }

    /**
     * Identifies which push channel a payload came from; it is passed through Data so that
     * handlers can tell the sources apart.
     */
    enum class From {
        WNS, UnknownOEM, XiaoMi, Oppo, Vivo, Huawei;

        companion object {
            /**
             * Maps the integer codes 1, 2, 4 and 8 to XiaoMi, Huawei, Oppo and Vivo; any other
             * code gives UnknownOEM.
             */
            fun fromThirdPartyPush(type: Int) = when (type) {
                1 -> XiaoMi
                2 -> Huawei
                4 -> Oppo
                8 -> Vivo
                else -> UnknownOEM
            }

            /**
             * Strips ACTION_PREFIX before matching, so
             * "com.tencent.blackkey.forthird.activity.PUSH_OPPO" gives Oppo; a string without the
             * prefix or with an unknown suffix gives UnknownOEM.
             */
            fun fromAction(action: String) = when (action.removePrefix(ACTION_PREFIX)) {
                "PUSH_HUAWEI" -> Huawei
                "PUSH_XIAOMI" -> XiaoMi
                "PUSH_OPPO" -> Oppo
                "PUSH_VIVO" -> Vivo
                else -> UnknownOEM
            }
        }
    }

    /**
     * Raw push entry: content is a JSON string that handlePushData parses, or, after dispatch, the
     * inner "content" field passed to a handler.
     */
    class Data(
        val content: String,
        val from: From,
        val coldStart: Boolean
    )

    /**
     * Parsed form of Data used only inside handlePushData for filtering and grouping.
     */
    class TmpData(
        val json: JSONObject,
        val from: From,
        val coldStart: Boolean
    ) {
        /**
         * The JSONObject constructor throws on malformed content, and handlePushData catches that
         * and drops the entry.
         */
        constructor(data: Data) : this(JSONObject(data.content), data.from, data.coldStart)
    }

    /**
     * Always reports the click first, even when the intent is not handled later, then returns
     * whether the push was dispatched to at least one handler.
     */
    fun handleIntent(intent: Intent, coldStart: Boolean): Boolean {
        pushCallback(intent, coldStart)
        return handlePush(intent, coldStart)
    }

    private fun handlePush(intent: Intent, coldStart: Boolean): Boolean {
        // The intent action only acts as a gate: ACTION_VIEW and any action with ACTION_PREFIX
        // take the same path, and every other action returns false.
        return when (intent.action ?: "") {
            Intent.ACTION_VIEW -> handleSchema(intent.data, coldStart)
            else -> if ((intent.action ?: "").startsWith(ACTION_PREFIX)) {
                handleSchema(intent.data, coldStart)
            } else {
                false
            }

        }
    }

    /**
     * Reports a Clicked statistic for intents that carry a push entry extra; it has no effect on
     * the return value of handleIntent.
     */
    private fun pushCallback(intent: Intent, coldStart: Boolean) {
        // Returns silently when the extra is missing or is not a PushData.
        val data = intent.getSerializableExtra("KEY_PUSH_ENTRY") as? NotificationPushHandler.PushData
            ?: return

        try {
            // validate may throw; the exception is logged and no report is sent.
            data.validate()
            StatisticsReporter.report(
                EventId.Push(data.pushId, EventId.Push.Action.Clicked, coldStart, data.from),
                this.context
            )
        } catch (e: Exception) {
            Logger.e("ApplicationActivity", e, "[handleExternalCall] failed to parse push entry")
        }
    }

    /**
     * Needs a URI whose "action" query parameter starts with ACTION_PREFIX and whose "wns_payload"
     * is not empty; otherwise it returns false.
     */
    private fun handleSchema(data: Uri?, coldStart: Boolean): Boolean {
        data ?: return false

        val action = (data.getQueryParameter("action") ?: "")
        if (!action.startsWith(ACTION_PREFIX)) {
            return false
        }
        // The query parameter, not the intent action, decides the From value.
        val from = From.fromAction(action)

        val payload = data.getQueryParameter("wns_payload") ?: ""
        if (payload.isEmpty()) {
            return false
        }

        return handlePushData(listOf(Data(payload, from, coldStart)))
    }

    /**
     * Returns true as soon as at least one group has a registered handler; the handling itself
     * runs asynchronously, and its failures are only logged.
     */
    internal fun handlePushData(data: List<Data>): Boolean {
        // Entries whose content is not valid JSON are dropped here, so one bad entry does not
        // discard the rest.
        val parseData = data.mapNotNull {
            // 所有的配置信息都保存在 json 里面
            try {
                TmpData(it)
            } catch (t: Throwable) {
                Logger.e(TAG, t, "[handlePushData] failed to parse entry")
                null
            }
        }

        // Drops payloads addressed to another user or with an unknown target; see shouldHandle.
        val toHandlePayload = parseData.filter {
            shouldHandle(it.json)
        }

        if (toHandlePayload.isEmpty()) {
            Logger.i(TAG, "[onPushReceived] should not handle. return.")
            return false
        }

        var handled = false
        // Groups by the "type" field, with a missing type giving -1. For example, two entries of
        // type 5 and one of type 7 produce two calls: the type-5 handler receives both of its
        // entries in one list.
        toHandlePayload.groupBy { it.json.optInt("type", -1) }.forEach { (type, data) ->

            // 将放弃 json 对象，将 content 重新返回去让子类处理，不太优雅。
            val values = data.map {
                // optString returns an empty string when "content" is absent, so handlers may
                // receive an empty content.
                val content: String = it.json.optString("content")
                Data(content, it.from, it.coldStart)
            }

            // Groups without a registered handler are skipped, and they do not set handled.
            val handler = pushHandler[type]
            if (handler == null) {
                Logger.i(TAG, "[onPushReceived] no handle for type: $type")
                return@forEach
            }

            // handled is set before the handler runs, so it reports dispatch, not success.
            handled = true
            // The handler's stream runs on the computation scheduler and is added to disposable,
            // so onDestroy cancels it.
            disposable.add(
                handler
                    .handle(BaseContext.toModuleContext(this.context), values)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .subscribe(
                        { Logger.i(TAG, "[onPushReceived] completed") },
                        { Logger.e(TAG, it, "[onPushReceived] failed") }
                    )
            )
        }
        return handled
    }

    /**
     * Decides by the "target" field: 1 compares "musicid" with the logged-in user, 2 compares
     * "musiciuid" with the session uid, 3 accepts every payload, and a missing or other target
     * rejects it.
     */
    private fun shouldHandle(payload: JSONObject): Boolean {
        // 匹配 target 与 userId
        val musicId = payload.optLong("musicid", -1)
        // A missing id becomes -1, which is then compared as the string "-1".
        val musicUid = payload.optLong("musiciuid", -1)
        return when (payload.optInt("target", -1)) {
            1 -> BaseContext.instance().getManager(LoginManager::class.java).isLoginUser(musicId.toString())
            2 -> {
                val uid = SessionHelper.getSession()?.uid
                // An empty or null session uid always rejects the payload, even when musiciuid is
                // present.
                return !TextUtils.isEmpty(uid) && uid == musicUid.toString()

            }
            3 -> true
            else -> false
        }
    }

    /**
     * The receivers are kept in fields so that unregisterReceiver can remove the same instances.
     */
    private fun registerReceiver(context: BaseContext) {
        this.wnsPushReceiver = BkWnsPushReceiver()
        context.registerReceiver(wnsPushReceiver, BkWnsPushReceiver.createIntentFilter())

        this.thirdPartyPushReceiver = BkThirdPartyPushReceiver()
        context.registerReceiver(this.thirdPartyPushReceiver, BkThirdPartyPushReceiver.createIntentFilter())
    }

    private fun unregisterReceiver(context: Context) {
        context.unregisterReceiver(wnsPushReceiver)
        context.unregisterReceiver(thirdPartyPushReceiver)
    }

    /**
     * Reacts to login state: LOGIN calls requestUserPush and NULL clears the per-user push state
     * in every handler. Other states are ignored.
     */
    private fun watchUser() {
        this.disposable.add(
            BaseContext.instance().getManager(LoginManager::class.java).loginStatus.subscribe(
                {
                    when (it) {
                        LoginStatus.LOGIN -> this.requestUserPush()
                        LoginStatus.NULL -> this.clearUserPush()
                        else -> {
                        }
                    }
                },
                { }
            )
        )
    }

    /**
     * Calls clear with the user id from LoginManager on every registered handler, holding the same
     * lock that register uses.
     */
    private fun clearUserPush() {
        // 清理用户信息 token
        val userId = BaseContext.instance().getManager(LoginManager::class.java).userId()
        synchronized(pushHandler) {
            pushHandler.values.forEach {
                it.clear(userId)
            }
        }
    }

    private fun requestUserPush() {
    }

    /**
     * Hooks every use case's success callback so that a successful, non-silent singer follow can
     * prompt the user to enable notifications.
     */
    private fun hookFavSinger() {
        this.disposable.add(
            this.context.useCases().hooks.registerDisposable(
                object : UseCaseHandler.Hook {

                    override fun onError(usecase: UseCase<*, *>, e: Throwable) {
                    }

                    override fun onSubscribe(usecase: UseCase<*, *>, value: RequestValue) {
                    }

                    override fun onSuccess(usecase: UseCase<*, *>, responseValue: ResponseValue) {
                        // Only FollowSinger successes go on; all other use cases return at once.
                        if (usecase !is FollowSinger) {
                            return
                        }

                        val value = usecase.requestValue() as FollowSinger.Request
                        // Unfollows and silent follows do not prompt.
                        if (!value.follow || value.silent) {
                            return
                        }

                        // check permission
                        if (isNotificationEnabled()) {
                            // The prompt is skipped when notifications are already enabled for the
                            // push channel or the app.
                            return
                        }

                        // Once the show listener has stored 1060506 under this key, this prompt
                        // never appears again while that value stays stored.
                        if (sp.getInt(SP_KEY_LAST_NOTIFY_APP_VERSION_FROM_SINGER, 0) == 1060506) {
                            return
                        }

                        // A dialog needs an activity context, so with no top activity nothing is
                        // shown.
                        val act = ActivityStack.getTopActivity() ?: return

                        // The dialog goes through the float-window node instead of being shown
                        // directly.
                        val node = context.getManager(FloatWindowManager::class.java).getNode(dialogId)
                        node.post(
                            DialogStatus.SystemDialog(
                                dialogId,
                                MaterialDialog.Builder(act)
                                    .showListener {
                                        StatisticsReporter.report(
                                            EventId.OpenNotificationAlert(
                                                EventId.OpenNotificationAlert.Action.Exposure,
                                                EventId.OpenNotificationAlert.Scene.FavArtist
                                            ),
                                            context
                                        )
                                        // The marker is written when the dialog is actually shown,
                                        // not when it is posted, so a prompt that never appears
                                        // does not use up its one showing.
                                        sp.edit()
                                            .putInt(SP_KEY_LAST_NOTIFY_APP_VERSION_FROM_SINGER, 1060506)
                                            .apply()
                                    }
                                    .title("关注成功")
                                    .content("开启推送通知，此歌手的最新专辑会在第一时刻推送给你")
                                    .positiveText("马上开启")
                                    .negativeText("取消")
                            ) {
                                // Only the positive button opens the settings screen and sends the
                                // ClickYes statistic; dismissing or cancelling does nothing more.
                                if (it == DialogAction.POSITIVE) {
                                    StatisticsReporter.report(
                                        EventId.OpenNotificationAlert(
                                            EventId.OpenNotificationAlert.Action.ClickYes,
                                            EventId.OpenNotificationAlert.Scene.FavArtist
                                        ), context
                                    )
                                    act.startActivity(getOpenNotificationSettingIntent())
                                }
                                true
                            }
                        )
                    }
                }
            )
        )
    }

    /**
     * Waits five minutes, then shows the notification prompt only if every throttle passes.
     */
    private fun checkAndNotifyPushSetting() {
        // Makes repeat HomeActivity creations no-ops once a timer has been scheduled.
        if (checkingPushSettings) {
            return
        }

        if (isNotificationEnabled()) {
            // 已经开启了通知权限
            return
        }

        // The flag is set before the timer starts, so a second call within the five minutes does
        // not schedule a second timer.
        checkingPushSettings = true
        disposable.add(
            Completable.timer(5, TimeUnit.MINUTES)
                .subscribe {
                    // Skipped while the user guide reports it has been shown.
                    if (context.getManager(UserGuideManager::class.java).hasShown) {
                        // 正在显示新手引导
                        return@subscribe
                    }

                    val top = ActivityStack.getTopActivity()
                    // Skipped when the current fragment of the top BaseActivity is a CineActivity.
                    if ((top as? BaseActivity)?.fragmentHolder?.currentFragment is CineActivity) {
                        // 当前正在 cine 界面，不要出现该弹窗。
                        return@subscribe
                    }

                    // 新用户第一天打开应用后排除指引的其他弹窗
                    val firstDayWindow = 24 * 60 * 60 * 1000

                    // 排除在运行多长时间后
                    val excludeWindow = 2 * 24 * 60 * 60 * 1000L

                    // 两次提示间隔时间
                    val interval = 30 * 24 * 60 * 60 * 1000L

                    // The window is 86,400,000 ms to 172,800,000 ms after the first run. For
                    // example, a first run 36 hours ago passes both checks, while one 10 hours or
                    // 3 days ago returns.
                    val timeFromFirstRun = System.currentTimeMillis() - context.runtimeInfo.firstRunTime
                    if (firstDayWindow > timeFromFirstRun) {
                        // 新用户第一天打开应用后的指引弹窗不弹出该二次提示
                        return@subscribe
                    }

                    // Both bounds are exclusive on the side that returns, so a check exactly 24
                    // hours after the first run is allowed.
                    if (excludeWindow < timeFromFirstRun) {
                        // 两天前的用户直接返回
                        return@subscribe
                    }

                    // With no stored timestamp the default 0 makes this the current epoch time,
                    // which is far above the 30-day interval, so the first prompt is allowed.
                    val lastNotifyTime =
                        System.currentTimeMillis() - sp.getLong(SP_KEY_LAST_NOTIFY_SETTING_TIMESTAMP, 0)
                    if (interval > lastNotifyTime) {
                        // 间隔不足
                        return@subscribe
                    }

                    // The count is only enforced while the stored marker equals 1060506; after
                    // three showings under that marker, the prompt stops.
                    if (sp.getInt(SP_KEY_LAST_NOTIFY_APP_VERSION, 0) == 1060506 &&
                        sp.getInt(SP_KEY_LAST_NOTIFY_CURRENT_VERSION_COUNT, 0) >= 3
                    ) {
                        // 该版本已经弹了3次了
                        return@subscribe
                    }

                    // The top activity is read again because it may have changed since the Cine
                    // check above.
                    val act = ActivityStack.getTopActivity() ?: return@subscribe

                    val node = context.getManager(FloatWindowManager::class.java).getNode(dialogId)
                    node.post(
                        DialogStatus.SystemDialog(
                            dialogId,
                            MaterialDialog
                                .Builder(act)
                                .showListener {
                                    StatisticsReporter.report(
                                        EventId.OpenNotificationAlert(
                                            EventId.OpenNotificationAlert.Action.Exposure,
                                            EventId.OpenNotificationAlert.Scene.AutoCheck
                                        ),
                                        context
                                    )

                                    // Records the show time, the marker and the incremented count
                                    // in one edit, so the interval and count checks see consistent
                                    // values next time.
                                    sp.edit()
                                        .putLong(SP_KEY_LAST_NOTIFY_SETTING_TIMESTAMP, System.currentTimeMillis())
                                        .putInt(SP_KEY_LAST_NOTIFY_APP_VERSION, 1060506)
                                        .putInt(
                                            SP_KEY_LAST_NOTIFY_CURRENT_VERSION_COUNT,
                                            sp.getInt(SP_KEY_LAST_NOTIFY_CURRENT_VERSION_COUNT, 0) + 1
                                        )
                                        .apply()
                                }
                                .title("开启推送通知")
                                .content("更多新鲜音乐即刻到达")
                                .positiveText("马上开启")
                                .negativeText("取消")
                        ) {
                            if (it == DialogAction.POSITIVE) {
                                StatisticsReporter.report(
                                    EventId.OpenNotificationAlert(
                                        EventId.OpenNotificationAlert.Action.ClickYes,
                                        EventId.OpenNotificationAlert.Scene.AutoCheck
                                    ), context
                                )
                                act.startActivity(getOpenNotificationSettingIntent())
                            }
                            true
                        }
                    )
                }
        )
    }

    /**
     * On Android O and later, the state of the app's push channel decides; on older versions, the
     * app-wide notification switch decides.
     */
    private fun isNotificationEnabled(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pushNotificationChannelEnabled()
        } else {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }

    /**
     * Builds an intent to the most specific notification settings screen that the running Android
     * version offers.
     */
    private fun getOpenNotificationSettingIntent(): Intent {
        val intent = when {
            // On O and later, the string extras are the platform's package and channel keys, so
            // the screen opens on the push channel.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> Intent().apply {
                action = "android.settings.APP_NOTIFICATION_SETTINGS"
                putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
                putExtra("android.provider.extra.CHANNEL_ID", BKCommonNotificationManager.channelId())
            }
            // Lollipop up to N use the "app_package" and "app_uid" extras instead; versions older
            // than that fall back to the app details screen.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> Intent().apply {
                action = "android.settings.APP_NOTIFICATION_SETTINGS"
                putExtra("app_package", context.packageName)
                putExtra("app_uid", context.applicationInfo.uid)
            }
            else -> Intent().apply {
                action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                data = Uri.fromParts("package", context.packageName, null)
            }
        }

        // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        return intent
    }

    /**
     * Only called from isNotificationEnabled behind the SDK check, as RequiresApi demands.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun pushNotificationChannelEnabled(): Boolean {
        val nm = (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val channel = nm.getNotificationChannel(BKCommonNotificationManager.channelId())
        // If the channel has not been created yet, the app-level switch decides; otherwise the
        // channel counts as off only at IMPORTANCE_NONE.
        return if (channel == null) {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        } else {
            channel.importance != NotificationManager.IMPORTANCE_NONE
        }
    }

    companion object {

        private const val TAG = "BkPushManager"
        /**
         * Shared by handlePush, handleSchema and From.fromAction, so changing it changes which
         * actions are accepted and how they map to sources.
         */
        private const val ACTION_PREFIX = "com.tencent.blackkey.forthird.activity."

        private const val SP_KEY_LAST_NOTIFY_SETTING_TIMESTAMP = "SP_KEY_LAST_NOTIFY_SETTING_TIMESTAMP"
        private const val SP_KEY_LAST_NOTIFY_CURRENT_VERSION_COUNT = "SP_KEY_LAST_NOTIFY_CURRENT_VERSION_COUNT"
        private const val SP_KEY_LAST_NOTIFY_APP_VERSION = "SP_KEY_LAST_NOTIFY_APP_VERSION"
        private const val SP_KEY_LAST_NOTIFY_APP_VERSION_FROM_SINGER = "SP_KEY_LAST_NOTIFY_APP_VERSION_FROM_SINGER"
    }
}
