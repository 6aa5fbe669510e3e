/*
 * Finds a screen where the user can manage this app's permissions, trying vendor security-center
 * activities before the standard settings page. getAllIntent builds a fixed, ordered list of
 * candidate intents for MIUI, Meizu, Huawei, Vivo/iQOO and Oppo/ColorOS, most of them carrying
 * this app's package name as an extra. getPermissionSettingIntent returns the first candidate that
 * IntentUtil reports as launchable. getPermissionSettingIntentOrDetail falls back to the
 * app-details settings screen when no candidate qualifies.
 */
package com.tencent.tme.platform.permission

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import com.tencent.tme.platform.permission.util.IntentUtil

object PermissionSettingHelper {
    /**
     * @param packageName 权限设置页面所在应用包名
     * @param componentName 权限设置页面的 [Activity] 组件名
     * */
    private fun createIntent(
            packageName: String,
            componentName: String
    ) = Intent().apply {
        // Sets an explicit component only, with no action or extras; only the Huawei entry uses
        // this.
        component = ComponentName(packageName, componentName)
    }

    private fun getAllIntent(context: Context): List<Intent> {
        // Order sets priority, because getPermissionSettingIntent takes the first match. The MIUI
        // intents that name an editor class come before the MIUI intent that names only the
        // package.
        val list =
                listOf(
                        // miui app 详情
                        Intent("miui.intent.action.APP_PERM_EDITOR").apply {
                            addCategory(Intent.CATEGORY_DEFAULT)
                            setClassName(
                                    "com.miui.securitycenter",
                                    "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
                            )
                            putExtra("extra_pkgname", context.packageName)
                        },
                        // miui 系统的相关页面
                        Intent("miui.intent.action.APP_PERM_EDITOR").apply {
                            addCategory(Intent.CATEGORY_DEFAULT)
                            setClassName(
                                    "com.miui.securitycenter",
                                    "com.miui.permcenter.permissions.PermissionsEditorActivity"
                            )
                            putExtra("extra_pkgname", context.packageName)
                        },
                        // miui 安全中心
                        Intent("miui.intent.action.APP_PERM_EDITOR").apply {
                            addCategory(Intent.CATEGORY_DEFAULT)
                            // No class is set here, so the intent can resolve to any activity in
                            // the security-center package that handles this action.
                            setPackage("com.miui.securitycenter")
                            putExtra("extra_pkgname", context.packageName)
                        },
                        // 魅族
                        Intent("com.meizu.safe.security.SHOW_APPSEC").apply {
                            putExtra("packageName", context.packageName)
                            addCategory(Intent.CATEGORY_DEFAULT)
                        },
                        // 华为应用管理
                        createIntent(
                                "com.huawei.systemmanager",
                                "com.huawei.permissionmanager.ui.MainActivity"
                        ),
                        // vivo, iqoo detail
                        Intent().apply {
                            // The leading dot in the flattened name is expanded against the
                            // package, giving com.iqoo.secure.safeguard.PurviewTabActivity.
                            component =
                                    ComponentName.unflattenFromString(
                                            "com.iqoo.secure/.safeguard.PurviewTabActivity"
                                    )
                        }
                )

        // Each pair maps a package to an activity class. One package can appear with several
        // classes, as com.color.safecenter does, and each pair becomes its own candidate.
        val vendors = listOf(
                // oppo detail
                "com.oppo.safe" to
                        "com.oppo.safe.permission.PermissionTopActivity",
                "com.color.safecenter" to
                        "com.color.safecenter.permission.PermissionTopActivity",
                "com.color.safecenter" to
                        "com.coloros.privacypermissionsentry.PermissionTopActivity",
                "com.coloros.safecenter" to
                        "com.coloros.privacypermissionsentry.PermissionTopActivity",
                "com.vivo.permissionmanager" to
                        "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity",
                "com.iqoo.secure" to "com.iqoo.secure.safeguard.SoftPermissionDetailActivity"
        ).map { Intent().apply {
            // The same package name is put under three key spellings, and every vendor intent gets
            // all three.
            putExtra("packageName", context.packageName)
            putExtra("packagename", context.packageName)
            putExtra("package_name", context.packageName)
            setClassName(
                    it.first,
                    it.second
            )
        } }

        // The vendor class intents follow the general list, so they are tried last.
        return list + vendors
    }

    fun getPermissionSettingIntent(context: Context): Intent? {
        // Rebuilds every candidate on each call and stops at the first one that
        // IntentUtil.canLaunchWithoutPermission accepts. Returns null if none does.
        return getAllIntent(context).firstOrNull {
            IntentUtil.canLaunchWithoutPermission(context, it)
        }
    }

    fun getPermissionSettingIntentOrDetail(context: Context): Intent {
        return getPermissionSettingIntent(context)
                ?: Intent().apply {
                    // The fallback is never null: the system app-details screen, addressed by a
                    // package URI such as package:<this app's package name>.
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts("package", context.packageName, null)
                }
    }
}
