/*
 * Decides whether a set of special Android permissions are held and, when they are not, opens the
 * settings screen where the user can grant them. None of these can use the normal runtime
 * permission dialog. Each nested object implements IPermission. Its granted check and its request
 * path branch on OemUtil.oem and SDK_INT, and request hands the chosen Intent to
 * Requester.request, whose Single<Boolean> is returned unchanged. Guide views come from the
 * context.config extension. The shared helpers build explicit component intents and stamp the
 * app's package name onto them. AutoStart alone keeps state: confirm writes the user's answer to
 * SharedPreferences and granted reads it back.
 */
package com.tencent.tme.platform.permission

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.provider.Settings
import android.telecom.TelecomManager
import android.view.View

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat

import com.tencent.blackkey.common.frameworks.crash.reportCatch
import com.tencent.blackkey.common.utils.OemUtil
import com.tencent.blackkey.frontend.utils.OverlayPermissionUtils
import com.tencent.tme.platform.permission.oem.Vivo
import com.tencent.tme.platform.permission.helper.AppOpsHelper
import com.tencent.tme.platform.permission.util.IntentUtil
import com.tencent.tme.platform.permission.util.config

import io.reactivex.Single

@Suppress("ConstantConditionIf")
object SpecialPermissions {

    /**
     * Builds an explicit Intent with no action, so whether it resolves depends only on the given
     * package/class pair being installed and exported.
     */
    private fun createIntent(packageName: String, className: String): Intent {
        return Intent().also {
            it.component = ComponentName(packageName, className)
        }
    }

    /**
     * Mutates the passed intents in place and returns the same list, writing the app's package
     * under six key spellings so a target screen finds it whichever of these names it reads. Lists
     * made with `+` still share their Intent objects, so those intents are modified too. Calling
     * this again only overwrites the same extras with the same values.
     */
    private fun fillPackageName(context: Context, iList: List<Intent>): List<Intent> {
        for (i in iList) {
            i.putExtra("packageName", context.packageName)
            i.putExtra("packagename", context.packageName)
            i.putExtra("package_name", context.packageName)
            i.putExtra("pkgName", context.packageName)
            i.putExtra("pkgname", context.packageName)
            i.putExtra("pkg_name", context.packageName)
        }
        return iList
    }

    object SystemOverlay : IPermission {
        override val name: String = "android.permission.SYSTEM_ALERT_WINDOW"
        override val requireApi: Int = 1

        /**
         * Holds a single iQOO floating-window manager screen. It is used only on the Vivo pre-23
         * request path, where it is tried after the Vivo.iGruanJia entries.
         */
        private val intents = listOf(
            Intent().apply {
                component = ComponentName.unflattenFromString("com.iqoo.secure/.authority.FloatWindowManager")
            }
        )

        /**
         * Probes four Oppo/ColorOS floating-window list screens in order on one reused Intent and
         * returns the first launchable one, otherwise a generic settings or detail page. For
         * example, if only the third pair launches, the probe stops there with fallback false and
         * the intent targets com.coloros.safecenter's sysfloatwindow activity.
         */
        private fun requestOppo(context: Context): Intent {
            var fallback = true
            val intent = Intent().apply {
                putExtra("packageName", context.packageName)
            }
            val list = listOf(
                "com.oppo.safe" to "com.oppo.safe.permission.floatwindow.FloatWindowListActivity",
                "com.oppo.safe" to "com.color.safecenter.permission.floatwindow.FloatWindowListActivity",
                "com.coloros.safecenter" to "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity",
                "com.coloros.safecenter" to "com.coloros.safecenter.permission.floatwindow.FloatWindowListActivity"
            )
            // any stops at the first launchable candidate, so the intent keeps that candidate's
            // component. setClassName overwrites the previous candidate on each step, and fallback
            // mirrors the latest probe result.
            list.any {
                intent.setClassName(it.first, it.second)
                return@any IntentUtil.canLaunchWithoutPermission(context, intent).also { result ->
                    fallback = !result
                }
            }

            // fallback is still true only when every candidate failed, because the last probe then
            // set it to !false.
            if (fallback) {
                return PermissionSettingHelper.getPermissionSettingIntentOrDetail(context)
            }
            return intent
        }

        override fun granted(context: Context): Boolean {
            return when {
                // On Xiaomi, API 25 and above (strictly greater than 24) uses the overlay check,
                // and lower versions ask AppOps for the overlay op instead.
                OemUtil.oem == Oems.Xiaomi -> {
                    if (SDK_INT > 24) {
                        OverlayPermissionUtils.canDrawOverlays(context)
                    } else {
                        AppOpsHelper.isOpAllowed(context, "OP_SYSTEM_ALERT_WINDOW")
                    }
                }
                // Below API 26, Vivo devices are first asked through two vendor content providers,
                // queried by this app's package name.
                OemUtil.oem == Oems.Vivo -> {
                    when {
                        SDK_INT >= 26 -> OverlayPermissionUtils.canDrawOverlays(context)
                        else -> {
                            var result = false

                            context.contentResolver.query(Uri.parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp"), null, "pkgname = ?", arrayOf(context.packageName), null)?.use {
                                if (it.moveToFirst()) {
                                    // A mode value of 0 is read as granted. The return exits
                                    // granted immediately, so the second provider is never
                                    // consulted once the first one yields a row.
                                    result = it.getInt(it.getColumnIndex("currentlmode")) == 0
                                    return result
                                }
                            }

                            // Reached only when the first query returned a null cursor or no rows.
                            // This provider's column name is spelled differently from the first
                            // one's.
                            context.contentResolver.query(Uri.parse("content://com.vivo.permissionmanager.provider.permission/float_window_apps"), null, "pkgname = ?", arrayOf(context.packageName), null)?.use {
                                if (it.moveToFirst()) {
                                    result = it.getInt(it.getColumnIndex("currentmode")) == 0
                                    return result
                                }
                            }

                            // Neither provider had a row for this package: API 23–25 falls back to
                            // the standard overlay check, and anything older is assumed granted.
                            if (SDK_INT >= 23) {
                                OverlayPermissionUtils.canDrawOverlays(context)
                            } else {
                                true
                            }
                        }
                    }
                }
                else -> when {
                    // All other OEMs use the standard overlay check from API 23, and before that
                    // an AppOps lookup of the overlay op.
                    SDK_INT >= 23 -> OverlayPermissionUtils.canDrawOverlays(context)
                    else -> AppOpsHelper.isOpAllowed(context, "OP_SYSTEM_ALERT_WINDOW")
                }
            }
        }

        /**
         * Each object delegates its guide view to the config extension, passing itself so the
         * config can tell the permissions apart.
         */
        override fun createGuide(context: Context, onDismiss: () -> Unit): View? {
            return context.config.createGuide(context, this, onDismiss)
        }

        /**
         * Keeps the interface's default confirmation; only AutoStart replaces it.
         */
        override fun confirm(context: Context): Single<Boolean>? {
            return super.confirm(context)
        }

        override fun onPermissionForbidden(activity: Activity, e: PermissionForbiddenException) {
            super.onPermissionForbidden(activity, e)
        }

        /**
         * Chooses which settings screen to open. Oppo always goes through requestOppo regardless
         * of API level.
         */
        override fun request(activity: Activity, requester: Requester): Single<Boolean> {
            val toStart = when {
                OemUtil.oem == Oems.Oppo -> {
                    requestOppo(activity)
                }
                OemUtil.oem == Oems.Vivo -> {
                    when {
                        // Vivo on API 26 and above uses the platform overlay-permission intent,
                        // the same as other OEMs from API 23.
                        SDK_INT >= 26 -> {
                            OverlayPermissionUtils.createOverlayPermissionIntent(activity)
                        }
                        SDK_INT < 23 -> {
                            // Vivo below API 23 tries the vendor Vivo.iGruanJia screens first,
                            // then the iQOO window manager, and takes the first launchable one. If
                            // none launches, it falls back to the generic settings or detail page.
                            fillPackageName(activity, Vivo.iGruanJia + intents).find {
                                IntentUtil.canLaunchWithoutPermission(activity, it)
                            } ?: PermissionSettingHelper.getPermissionSettingIntentOrDetail(activity)
                        }
                        else -> {
                            // Vivo on API 23–25 goes straight to the generic settings or detail
                            // page.
                            PermissionSettingHelper.getPermissionSettingIntentOrDetail(activity)
                        }
                    }
                }
                else -> {
                    when {
                        Build.VERSION.SDK_INT >= 23 -> OverlayPermissionUtils.createOverlayPermissionIntent(activity)
                        else -> PermissionSettingHelper.getPermissionSettingIntent(activity)
                    }
                }
            }
            // When no intent was produced, the request resolves true without showing any screen.
            if (toStart != null) {
                return requester.request(toStart)
            }
            return Single.just(true)
        }
    }

    object WriteSettings : IPermission {
        override val name: String = "android.permission.WRITE_SETTINGS"
        override val requireApi: Int = 1

        override fun granted(context: Context): Boolean {
            // Before API 23 this permission is treated as always held, so request below also
            // resolves true without UI.
            return if (Build.VERSION.SDK_INT >= 23) Settings.System.canWrite(context) else true
        }

        override fun createGuide(context: Context, onDismiss: () -> Unit): View? {
            return context.config.createGuide(context, this, onDismiss)
        }

        override fun confirm(context: Context): Single<Boolean>? {
            return super.confirm(context)
        }

        override fun onPermissionForbidden(activity: Activity, e: PermissionForbiddenException) {
            super.onPermissionForbidden(activity, e)
        }

        override fun request(activity: Activity, requester: Requester): Single<Boolean> {
            return if (Build.VERSION.SDK_INT >= 23) {
                Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).apply {
                    // The package: URI scopes the system write-settings screen to this app.
                    data = Uri.parse("package:${activity.packageName}")
                }.let {
                    requester.request(it)
                }
            } else {
                Single.just(true)
            }
        }
    }

    object ListenNotification : IPermission {
        override val name: String = "ListenNotification"
        override val requireApi: Int = 1

        /**
         * Granted exactly when this app's package is in the set of enabled notification listener
         * packages.
         */
        override fun granted(context: Context): Boolean {
            val cn = context.packageName
            val flat = NotificationManagerCompat.getEnabledListenerPackages(context)
            return flat.contains(cn)
        }

        override fun createGuide(context: Context, onDismiss: () -> Unit): View? {
            return context.config.createGuide(context, this, onDismiss)
        }

        override fun confirm(context: Context): Single<Boolean>? {
            return super.confirm(context)
        }

        override fun onPermissionForbidden(activity: Activity, e: PermissionForbiddenException) {
            super.onPermissionForbidden(activity, e)
        }

        override fun request(activity: Activity, requester: Requester): Single<Boolean> {
            // Opens the system notification-listener settings by its raw action string. The user
            // must enable the app there, and nothing preselects it.
            val toStart = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
            return requester.request(toStart)
        }
    }

    object ReplaceSystemCallUi : IPermission {
        override val name: String = "ReplaceSystemCallUi"
        override val requireApi: Int = 23

        @RequiresApi(Build.VERSION_CODES.M)
        override fun granted(context: Context): Boolean {
            val tm = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            // Granted only while this app is the default dialer.
            return tm.defaultDialerPackage == context.packageName
        }

        override fun createGuide(context: Context, onDismiss: () -> Unit): View? {
            return context.config.createGuide(context, this, onDismiss)
        }

        override fun confirm(context: Context): Single<Boolean>? {
            return super.confirm(context)
        }

        override fun onPermissionForbidden(activity: Activity, e: PermissionForbiddenException) {
            super.onPermissionForbidden(activity, e)
        }

        @RequiresApi(Build.VERSION_CODES.M)
        override fun request(activity: Activity, requester: Requester): Single<Boolean> {
            // Asks the system to make this package the default dialer, and the system shows its
            // own confirmation.
            val intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER).apply {
                putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, activity.packageName)
            }
            return requester.request(intent)
        }
    }

    object ShowOnLockScreen : IPermission {
        override val name: String = "ShowOnLockScreen"
        override val requireApi: Int = 19

        override fun granted(context: Context): Boolean {
            // Only Xiaomi is checked, through the AppOps op for showing when locked. Every other
            // OEM reports granted.
            return when (OemUtil.oem) {
                Oems.Xiaomi -> {
                    try {
                        AppOpsHelper.isOpAllowed(context, "OP_SHOW_WHEN_LOCKED")
                    } catch (e: Exception) {
                        // If the lookup throws, the exception is reported under this permission's
                        // name with a "_miui" suffix and the permission is treated as granted, so
                        // a failing check does not block the caller.
                        reportCatch(e, "${name}_miui")
                        true
                    }
                }
                else -> {
                    true
                }
            }
        }

        override fun createGuide(context: Context, onDismiss: () -> Unit): View? {
            return context.config.createGuide(context, this, onDismiss)
        }

        override fun confirm(context: Context): Single<Boolean>? {
            return super.confirm(context)
        }

        override fun onPermissionForbidden(activity: Activity, e: PermissionForbiddenException) {
            super.onPermissionForbidden(activity, e)
        }

        override fun request(activity: Activity, requester: Requester): Single<Boolean> {
            // There is no dedicated screen, so the request opens the generic permission settings
            // or app detail page.
            return requester.request(
                PermissionSettingHelper.getPermissionSettingIntentOrDetail(activity))
        }
    }

    object AutoStart : IPermission {

        /**
         * The preferences file is shared by the whole object. The key is this permission's name,
         * so the stored value lives under "AutoStart".
         */
        private fun getSp(context: Context) = context.getSharedPreferences("SpecialPermissions", Context.MODE_PRIVATE)

        override val name: String = "AutoStart"
        override val requireApi: Int = 1

        /**
         * Vendor auto-start or power-management screens, probed in list order. Because request
         * takes the first launchable entry, an earlier entry wins whenever several exist on one
         * device.
         */
        private val intents = mutableListOf(
            createIntent("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
            createIntent("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"),
            Intent("com.letv.android.permissionautoboot"),
            Intent().apply {
                component = ComponentName.unflattenFromString("com.asus.mobilemanager/.powersaver.PowerSaverSettings")
            },
            Intent().apply {
                component = ComponentName.unflattenFromString("com.asus.mobilemanager/.entry.FunctionActivity")
                data = Uri.parse("mobilemanager://function/entry/AutoStart")
            },
            Intent().apply {
                component = ComponentName.unflattenFromString("com.samsung.android.sm/.app.dashboard.SmartManagerDashBoardActivity")
            },

            // Huawei
            Intent().apply {
                component = ComponentName.unflattenFromString("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity")
            },
            Intent().apply {
                component = ComponentName.unflattenFromString("com.huawei.systemmanager/.optimize.process.ProtectActivity")
            },
            Intent().apply {
                component = ComponentName.unflattenFromString("com.huawei.systemmanager/.optimize.bootstart.BootStartActivity")
            },
            Intent().apply {
                component = ComponentName.unflattenFromString("com.huawei.systemmanager/.appcontrol.activity.StartupAppControlActivity")
            },
            // IQoo
            Intent().apply {
                component = ComponentName.unflattenFromString("com.iqoo.secure/.safeguard.PurviewTabActivity")
            },
            Intent().apply {
                component = ComponentName.unflattenFromString("com.iqoo.secure/.safeguard.SoftPermissionDetailActivity")
            },
            Intent().apply {
                component = ComponentName.unflattenFromString("com.iqoo.secure/.ui.phoneoptimize.AddWhiteListActivity")
            },
            Intent().apply {
                component = ComponentName.unflattenFromString("com.iqoo.secure/.ui.phoneoptimize.BgStartUpManager")
            },
            // Vivo
            Intent().apply {
                component = ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.BgStartUpManagerActivity")
            },
            Intent().apply {
                component = ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.SoftPermissionDetailActivity")
            },
            // Meizu
            Intent().apply {
                component = ComponentName.unflattenFromString("com.meizu.safe/.permission.SmartBGActivity")
            },
            // Yulong
            Intent().apply {
                component = ComponentName.unflattenFromString("com.yulong.android.coolsafe/.ui.activity.autorun.AutoRunListActivity")
            },
            // Oppo
            Intent().apply {
                component = ComponentName.unflattenFromString("com.coloros.safecenter/.startupapp.StartupAppListActivity")
            },
            Intent().apply {
                component = ComponentName.unflattenFromString("com.oppo.safe/.permission.startup.StartupAppListActivity")
            },
            Intent().apply {
                component = ComponentName.unflattenFromString("com.color.safecenter/.permission.startup.StartupAppListActivity")
            },
            // evenwell g3
            createIntent("com.evenwell.powersaving.g3", "com.evenwell.powersaving.g3.exception.PowerSaverExceptionActivity")
        )

        // The state can't be queried: if any auto-start settings page exists, rely on the user's stored confirmation
        override fun granted(context: Context): Boolean {
            // The non-local return inside any yields the stored confirmation as soon as one intent
            // resolves. For example, on a device where only the Meizu screen resolves, this
            // returns false until confirm has saved true. When no entry resolves, the loop
            // finishes and granted is true.
            fillPackageName(context, intents).any {
                if (IntentUtil.canResolve(context, it)) {
                    return getSp(context).getBoolean(name, false)
                }
                false
            }
            return true
        }

        override fun createGuide(context: Context, onDismiss: () -> Unit): View? {
            return context.config.createGuide(context, this, onDismiss)
        }

        /**
         * Persists whatever the user answers, so a later false overwrites an earlier true. An
         * error from showConfirm skips doOnSuccess and leaves the stored value unchanged.
         */
        override fun confirm(context: Context): Single<Boolean> {
            return context.config.showConfirm(context, this)
                .doOnSuccess { confirm ->
                    getSp(context).edit().putBoolean(name, confirm).apply()
                }
        }

        override fun onPermissionForbidden(activity: Activity, e: PermissionForbiddenException) {
            super.onPermissionForbidden(activity, e)
        }

        override fun request(activity: Activity, requester: Requester): Single<Boolean> {
            // Vivo devices below API 23 get the Vivo.iGruanJia screens ahead of the shared list.
            // All other cases use the shared list alone.
            val iList = if (SDK_INT < 23 && OemUtil.oem == Oems.Vivo) {
                fillPackageName(activity, Vivo.iGruanJia + intents)
            } else {
                fillPackageName(activity, intents)
            }

            // Uses canLaunchWithoutPermission, while granted uses canResolve. A screen that
            // resolves but cannot be launched therefore makes granted rely on the stored flag,
            // while request falls through to the generic settings or detail page.
            val target = iList.find {
                IntentUtil.canLaunchWithoutPermission(activity, it)
            } ?: PermissionSettingHelper.getPermissionSettingIntentOrDetail(activity)

            return requester.request(target)
        }
    }
}

/**
 * Short alias so the when branches above can compare against Oems.Xiaomi, Oems.Vivo and Oems.Oppo
 * directly.
 */
@Suppress("UNUSED")
private typealias Oems = OemUtil.Oems
