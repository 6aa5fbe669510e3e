/*
 * Defines a set of special permissions, each a PermissionItem object with a grant check
 * (isGranted), a request path (requestPermission), and a guide view built by the permission
 * module. The grant checks and request intents branch on RomHelper.getBrand() and
 * Build.VERSION.SDK_INT. Several request paths walk an ordered list of candidate settings screens,
 * take the first one IntentResolver accepts, and fall back to PermissionSettingsNavigator. Every
 * request path ends in PermissionChecker.requestByIntent, except where no request is needed and
 * true is returned directly. The auto-start item keeps its state in the "SpecialPermissions"
 * preferences: checkEnabled writes it and isGranted reads it, so isGranted reflects the last
 * successful check.
 */
package com.tencent.tme.platform.permission

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.telecom.TelecomManager
import android.view.View
import androidx.core.app.NotificationManagerCompat
import com.tencent.blackkey.common.frameworks.crash.CrashReporter
import com.tencent.blackkey.common.utils.DeviceInfo.Brand
import com.tencent.blackkey.common.utils.DeviceInfo.RomHelper
import com.tencent.blackkey.frontend.utils.OverlayPermissionUtils
import com.tencent.tme.platform.permission.helper.AppOpsHelper
import com.tencent.tme.platform.permission.helper.IntentResolver
import com.tencent.tme.platform.permission.helper.getPermissionModule
import com.tencent.tme.platform.permission.vendor.PermissionSettingsIntents
import io.reactivex.Single
import io.reactivex.functions.Consumer

/**
 * Holds the PermissionItem objects; its private helpers build and tag the Intent instances those
 * items share.
 */
object PermissionHelper {
    /**
     * Builds an explicit intent for one activity from a package and a fully qualified class name,
     * unlike the entries that use the relative "pkg/.Class" form with unflattenFromString.
     */
    private fun newComponentIntent(pkg: String, cls: String): Intent = Intent().apply {
        component = ComponentName(pkg, cls)
    }

    /**
     * Adds the app's package name under six key spellings to every intent in the list, mutating
     * the Intent objects in place. The lists passed in are long-lived object fields, so repeated
     * calls overwrite the same extras on the same instances. A target screen that reads any one of
     * these keys receives the package name.
     */
    private fun putPackageExtras(context: Context, intents: List<Intent>) {
        intents.forEach { i ->
            i.putExtra("packageName", context.packageName)
            i.putExtra("packagename", context.packageName)
            i.putExtra("package_name", context.packageName)
            i.putExtra("pkgName", context.packageName)
            i.putExtra("pkgname", context.packageName)
            i.putExtra("pkg_name", context.packageName)
        }
    }

    /**
     * 每个权限项分为以下部分：
     *
     * 1. isGranted: 检查是否已授权
     * 2. 申请权限所用的 Intent
     * 3. 申请权限的外观
     */

    object FloatWindowPermission : PermissionItem {
        /**
         * Chooses the overlay check by brand and API level. Example: a Brand.Xiaomi device on API
         * 24 (N) is not above N, so it uses the AppOpsHelper op check, while on API 26 it uses
         * canDrawOverlays. Other brands switch to canDrawOverlays from M (23) on.
         */
        override fun isGranted(context: Context): Boolean {
            return when (RomHelper.getBrand()) {
                Brand.Vivo -> when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ->
                        OverlayPermissionUtils.canDrawOverlays(context)
                    else -> {
                        // Below O on Brand.Vivo, the answer comes from the first provider query
                        // that returns a row for this package. A column value of 0 means granted
                        // and returns at once. A null cursor or no row moves on to the next
                        // source.
                        val arg =
                            context.contentResolver.query(Uri.parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp"),
                                    null,
                                    "pkgname = ?",
                                    arrayOf(context.packageName),
                                    null)
                        // use closes the cursor even on the early return, because an inline lambda
                        // allows a non-local return from isGranted and use closes in a finally
                        // block.
                        arg?.use { cursor ->
                            if (cursor.moveToFirst()) {
                                val result = cursor.getInt(cursor.getColumnIndex("currentlmode"))
                                return result == 0
                            }

                        }

                        // Reached only when the first query gave no cursor or no row; the same
                        // rule (0 means granted) applies to this second provider.
                        context.contentResolver.query(Uri.parse("content://com.vivo.permissionmanager.provider.permission/float_window_apps"),
                                null,
                                "pkgname = ?",
                                arrayOf(context.packageName),
                                null)
                            ?.use { cursor ->
                                if (cursor.moveToFirst()) {
                                    val result = cursor.getInt(cursor.getColumnIndex("currentmode"))
                                    return result == 0
                                }
                            }

                        when {
                            // Neither provider answered: from M on the standard overlay check
                            // decides, and below M the permission counts as granted.
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ->
                                OverlayPermissionUtils.canDrawOverlays(context)
                            else ->
                                true
                        }
                    }
                }
                Brand.Xiaomi -> when {
                    Build.VERSION.SDK_INT > Build.VERSION_CODES.N ->
                        OverlayPermissionUtils.canDrawOverlays(context)
                    else ->
                        AppOpsHelper.isOpAllowed(context, "OP_SYSTEM_ALERT_WINDOW")
                }
                else -> when {
                    // For all remaining brands, canDrawOverlays applies from M (23) on, and the
                    // app-op lookup applies before M.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ->
                        OverlayPermissionUtils.canDrawOverlays(context)
                    else ->
                        AppOpsHelper.isOpAllowed(context, "OP_SYSTEM_ALERT_WINDOW")
                }
            }
        }

        /**
         * Extra overlay-settings candidate appended after the PermissionSettingsIntents list on
         * Brand.Vivo below M; the same instance receives package extras on every such request.
         */
        private val floatWindowIntents: List<Intent> = listOf(
                Intent().apply {
                    component = ComponentName.unflattenFromString("com.iqoo.secure/.authority.FloatWindowManager")
                }
        )

        /**
         * Picks one settings intent by brand and API level, then returns the Single from
         * checker.requestByIntent.
         */
        override fun requestPermission(activity: Activity, checker: PermissionChecker): Single<Boolean> {
            val intent = when (RomHelper.getBrand()) {
                // Brand.Oppo uses buildOppoIntent at every API level and never the standard
                // overlay screen.
                Brand.Oppo -> buildOppoIntent(activity)
                Brand.Vivo -> when {
                    // Brand.Vivo splits into three API bands: O and up, below M, and the band in
                    // between (23 to 25), which takes the else branch.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ->
                        OverlayPermissionUtils.createOverlayPermissionIntent(activity)
                    // The vendor intents plus floatWindowIntents are tagged with package extras
                    // and tried in order. The first one IntentResolver reports as an exported
                    // activity is used; if none qualifies, the navigator's generic permission
                    // intent is used.
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.M ->
                        PermissionSettingsIntents.INSTANCE.getIntents()
                                .plus(floatWindowIntents)
                                .also {
                                    putPackageExtras(activity, it)
                                }
                                .firstOrNull {
                                    IntentResolver.INSTANCE.hasExportedActivity(activity, it)
                                }
                                ?: PermissionSettingsNavigator.INSTANCE.getPermissionIntent(activity)
                    else -> {
                        PermissionSettingsNavigator.INSTANCE.getPermissionIntent(activity)
                    }
                }
                else -> {
                    // Other brands use the system overlay-permission intent from M on, and
                    // findPermissionIntent below M.
                    when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ->
                            OverlayPermissionUtils.createOverlayPermissionIntent(activity)
                        else ->
                            PermissionSettingsNavigator.INSTANCE.findPermissionIntent(activity)
                    }
                }
            }

            // If no intent was obtained, the request reports true without opening any screen.
            return if (intent != null) {
                checker.requestByIntent(intent)
            } else {
                Single.just(true)
            }
        }

        override fun openSettings(activity: Activity, exception: PermissionException) {
            super.openSettings(activity, exception)
        }

        override fun checkEnabled(context: Context): Single<Boolean>? {
            return super.checkEnabled(context)
        }

        override fun createView(context: Context, onComplete: () -> Unit): View = context.getPermissionModule().createGuideView(context, this, onComplete)

        /**
         * Tries four component names in order by re-pointing one Intent with setClassName. It
         * returns that Intent as soon as IntentResolver finds an exported activity for the current
         * target. The packageName extra, set once, stays on the Intent across each retarget. If no
         * candidate matches, the navigator's generic intent is returned.
         */
        private fun buildOppoIntent(context: Context): Intent {
            val args = listOf(
                    "com.oppo.safe" to "com.oppo.safe.permission.floatwindow.FloatWindowListActivity",
                    "com.oppo.safe" to "com.color.safecenter.permission.floatwindow.FloatWindowListActivity",
                    "com.coloros.safecenter" to "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity",
                    "com.coloros.safecenter" to "com.coloros.safecenter.permission.floatwindow.FloatWindowListActivity"
            )

            val intent = Intent().apply {
                putExtra("packageName", context.packageName)
            }

            args.forEach {
                intent.setClassName(it.first, it.second)
                if (IntentResolver.INSTANCE.hasExportedActivity(context, intent)) {
                    return intent
                }
            }

            return PermissionSettingsNavigator.INSTANCE.getPermissionIntent(context)
        }

        /**
         * The auto-start, notification-listener and write-settings items use the same value, 1.
         */
        override val requestCode = 1
    }

    /**
     * 自启动权限：能找到自启动管理页面时，授权状态以本地记录的检查结果为准。
     */
    object AutoStartPermission : PermissionItem {
        /**
         * Saves each checkEnabled result under autoStartKey so that isGranted can read it later;
         * apply() writes asynchronously. The non-null assertion relies on RxJava 2 Single, which
         * never emits null through onSuccess.
         */
        private class AutoStartSaveCallback(private val context: Context) : Consumer<Boolean> {
            override fun accept(t: Boolean?) {
                getPreferences(context).edit().putBoolean(autoStartKey, t!!).apply()
            }
        }

        /**
         * Runs the module's check and persists the result only on success; an error passes
         * downstream and leaves the stored flag unchanged.
         */
        override fun checkEnabled(context: Context): Single<Boolean> {
            return context
                    .getPermissionModule()
                    .checkPermission(context, this)
                    .doOnSuccess(AutoStartSaveCallback(context))
        }

        private fun getPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences("SpecialPermissions", Context.MODE_PRIVATE)
        }

        /**
         * The result depends on whether any known auto-start screen resolves. Example: if one
         * entry resolves, the stored flag decides, and it reads false until checkEnabled has saved
         * true. If no entry resolves, the item counts as granted.
         */
        override fun isGranted(context: Context): Boolean {
            // Tags the shared intents before resolving. Extras play no part in matching an
            // explicit component, so this only keeps the list prepared for later requests.
            putPackageExtras(context, autoStartIntents)
            var mHasAutoStartIntents = false
            // Stops at the first resolvable entry. Here order changes only how many lookups run,
            // not the result.
            for (i in autoStartIntents) {
                if (IntentResolver.INSTANCE.canResolve(context, i)) {
                    mHasAutoStartIntents = true
                    break
                }
            }

            return when {
                mHasAutoStartIntents -> {
                    getPreferences(context).getBoolean(autoStartKey, false)
                }
                else -> {
                    true
                }
            }
        }

        /**
         * Below M on Brand.Vivo, the vendor intents are tried ahead of autoStartIntents; elsewhere
         * only autoStartIntents are used.
         */
        override fun requestPermission(activity: Activity, checker: PermissionChecker): Single<Boolean> {
            val intents = when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M && RomHelper.getBrand() == Brand.Vivo -> {
                    PermissionSettingsIntents.INSTANCE.getIntents().plus(autoStartIntents)
                }
                else -> {
                    autoStartIntents
                }
            }

            // Takes the first candidate with an exported activity in list order, so earlier
            // entries win when several exist. It falls back to the navigator's generic intent, so
            // requestByIntent is always called. isGranted uses canResolve instead, so an entry
            // that resolves but is not exported counts there yet is skipped here.
            return intents.also {
                putPackageExtras(activity, it)
            }.firstOrNull {
                IntentResolver.INSTANCE.hasExportedActivity(activity, it)
            }.let {
                if (it == null) {
                    PermissionSettingsNavigator.INSTANCE.getPermissionIntent(activity)
                } else {
                    it
                }
            }.let {
                checker.requestByIntent(it)
            }
        }

        override fun openSettings(activity: Activity, exception: PermissionException) {
            super.openSettings(activity, exception)
        }

        override fun createView(context: Context, onComplete: () -> Unit): View {
            return context.getPermissionModule().createGuideView(context, this, onComplete)
        }

        /**
         * Preference key written by AutoStartSaveCallback, read by isGranted and returned by
         * getAutoStartKey.
         */
        private val autoStartKey = "AutoStart"
        override val requestCode = 1
        /**
         * Ordered candidate auto-start screens for many device makers; entries whose package is
         * absent fail to resolve and are skipped. These Intent instances live as long as the
         * object and are mutated by putPackageExtras.
         */
        private val autoStartIntents: List<Intent> = listOf(
                newComponentIntent("com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity"),
                newComponentIntent("com.letv.android.letvsafe",
                        "com.letv.android.letvsafe.AutobootManageActivity"),
                Intent("com.letv.android.permissionautoboot"),
                Intent().apply { component = ComponentName.unflattenFromString("com.asus.mobilemanager/.powersaver.PowerSaverSettings") },
                Intent().apply {
                    // This entry also carries a data URI, which is delivered to the target
                    // together with the component.
                    component = ComponentName.unflattenFromString("com.asus.mobilemanager/.entry.FunctionActivity")
                    data = Uri.parse("mobilemanager://function/entry/AutoStart")
                },
                Intent().apply {   //for samsung
                    component = ComponentName.unflattenFromString("com.samsung.android.sm/.app.dashboard.SmartManagerDashBoardActivity")
                },

                // 以下是华为
                Intent().apply { component = ComponentName.unflattenFromString("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity") },
                Intent().apply { component = ComponentName.unflattenFromString("com.huawei.systemmanager/.optimize.process.ProtectActivity") },
                Intent().apply { component = ComponentName.unflattenFromString("com.huawei.systemmanager/.optimize.bootstart.BootStartActivity") }, //跳转启动管理列表
                Intent().apply { component = ComponentName.unflattenFromString("com.huawei.systemmanager/.appcontrol.activity.StartupAppControlActivity") },

                // 以下是 vivo
                Intent().apply { component = ComponentName.unflattenFromString("com.iqoo.secure/.safeguard.PurviewTabActivity") },
                Intent().apply { component = ComponentName.unflattenFromString("com.iqoo.secure/.safeguard.SoftPermissionDetailActivity") },
                Intent().apply { component = ComponentName.unflattenFromString("com.iqoo.secure/.ui.phoneoptimize.AddWhiteListActivity") },
                Intent().apply { component = ComponentName.unflattenFromString("com.iqoo.secure/.ui.phoneoptimize.BgStartUpManager") },
                Intent().apply { component = ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.BgStartUpManagerActivity") },
                Intent().apply { component = ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.SoftPermissionDetailActivity") },

                // 以下是魅族
                Intent().apply { component = ComponentName.unflattenFromString("com.meizu.safe/.permission.SmartBGActivity") },

                // 以下是酷派
                Intent().apply { component = ComponentName.unflattenFromString("com.yulong.android.coolsafe/.ui.activity.autorun.AutoRunListActivity") },

                // 以下是OPPO
                Intent().apply { component = ComponentName.unflattenFromString("com.coloros.safecenter/.startupapp.StartupAppListActivity") },
                Intent().apply { component = ComponentName.unflattenFromString("com.oppo.safe/.permission.startup.StartupAppListActivity") },
                Intent().apply { component = ComponentName.unflattenFromString("com.color.safecenter/.permission.startup.StartupAppListActivity") },

                //Evenwell
                newComponentIntent("com.evenwell.powersaving.g3", "com.evenwell.powersaving.g3.exception.PowerSaverExceptionActivity")
        )

        /**
         * Returns autoStartKey to code outside this object, since the field itself is private.
         */
        fun getAutoStartKey(): String {
            return autoStartKey
        }
    }


    object DefaultDialerPermission : PermissionItem {
        /**
         * Granted only while the system's default dialer package equals this app's package name.
         */
        override fun isGranted(context: Context): Boolean {
            val manager =
                    context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            return manager.defaultDialerPackage == context.packageName
        }

        override fun requestPermission(activity: Activity, checker: PermissionChecker): Single<Boolean> {
            // Asks the system to make this app the default dialer by naming its package in the
            // change-default-dialer extra.
            return Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                    .apply {
                        putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                                activity.packageName)
                    }
                    .let {
                        checker.requestByIntent(it)
                    }
        }

        override fun openSettings(activity: Activity, exception: PermissionException) {
            super.openSettings(activity, exception)
        }

        override fun checkEnabled(context: Context): Single<Boolean>? {
            return super.checkEnabled(context)
        }

        override fun createView(context: Context, onComplete: () -> Unit): View {
            return context.getPermissionModule().createGuideView(context, this, onComplete)
        }

        override val requestCode = 23
    }

    object NotificationListenerPermission : PermissionItem {
        override fun isGranted(context: Context): Boolean {
            // Granted when NotificationManagerCompat lists this package among the enabled
            // notification-listener packages.
            return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)
        }

        override fun requestPermission(activity: Activity, checker: PermissionChecker): Single<Boolean> {
            // Opens notification-listener settings by action string alone; no package extra or
            // data is added, so the screen is not scoped to this app.
            return Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                    .let { checker.requestByIntent(it) }
        }

        override fun openSettings(activity: Activity, exception: PermissionException) {
            super.openSettings(activity, exception)
        }

        override fun checkEnabled(context: Context): Single<Boolean>? {
            return super.checkEnabled(context)
        }

        override fun createView(context: Context, onComplete: () -> Unit): View {
            return context.getPermissionModule().createGuideView(context, this, onComplete)
        }

        override val requestCode = 1
    }

    object LockScreenPermission : PermissionItem {
        override fun checkEnabled(context: Context): Single<Boolean>? {
            return super.checkEnabled(context)
        }

        override fun isGranted(context: Context): Boolean {
            // Defaults to granted, and only Brand.Xiaomi queries the app op. If that lookup
            // throws, the exception is reported with the tag "ShowOnLockScreen_miui" and the
            // default true stands.
            var enable = true
            when (RomHelper.getBrand()) {
                Brand.Xiaomi -> try {
                    enable =
                            AppOpsHelper.isOpAllowed(context, "OP_SHOW_WHEN_LOCKED")
                } catch (e: Exception) {
                    CrashReporter.reportException(e, "${lockScreenKey}_miui")
                }
                else -> {}
            }

            return enable
        }

        override fun requestPermission(activity: Activity, checker: PermissionChecker): Single<Boolean> {
            // Uses the navigator's generic permission intent for every brand.
            return checker.requestByIntent(PermissionSettingsNavigator.INSTANCE.getPermissionIntent(activity))
        }

        override fun openSettings(activity: Activity, exception: PermissionException) {
            super.openSettings(activity, exception)
        }

        override fun createView(context: Context, onComplete: () -> Unit): View {
            return context.getPermissionModule().createGuideView(context, this, onComplete)
        }

        /**
         * Prefix of the crash-report tag used in isGranted.
         */
        val lockScreenKey = "ShowOnLockScreen"
        override val requestCode = 19
    }

    object WriteSettingsPermission : PermissionItem {
        override fun checkEnabled(context: Context): Single<Boolean>? {
            return super.checkEnabled(context)
        }

        override fun isGranted(context: Context): Boolean {
            // WRITE_SETTINGS needs explicit user approval only from M on; earlier versions report
            // granted.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Settings.System.canWrite(context)
            } else true
        }

        override fun requestPermission(activity: Activity, checker: PermissionChecker): Single<Boolean> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The "package:" URI scopes the write-settings screen to this app.
                return Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                        .apply {
                            data = Uri.parse("package:" + activity.packageName)
                        }
                        .let { checker.requestByIntent(it) }
            } else {
                // Below M there is nothing to request, which matches isGranted returning true
                // there.
                return Single.just(true)
            }
        }

        override fun openSettings(activity: Activity, exception: PermissionException) {
            super.openSettings(activity, exception)
        }

        override fun createView(context: Context, onComplete: () -> Unit): View {
            return context.getPermissionModule().createGuideView(context, this, onComplete)
        }

        override val requestCode = 1
    }
}
