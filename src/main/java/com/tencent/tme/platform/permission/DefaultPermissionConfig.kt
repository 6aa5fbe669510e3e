/*
 * Supplies the default permission UI: per-vendor guide views that show where to switch on
 * auto-start or overlay access, and two dialogs whose button presses become Single<Boolean>
 * results. createGuide picks a view from the permission type, the device maker reported by OemUtil
 * and the Android API level, and returns null where no guide applies. notifyPermissionForbidden
 * and showConfirm each wrap a UI.dialog in Single.create, so no dialog appears until the returned
 * Single is subscribed. Only the first button or dismiss result is emitted.
 */
package com.tencent.tme.platform.permission

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.utils.OemUtil
import com.tencent.blackkey.frontend.utils.bold
import com.tencent.blackkey.frontend.utils.color
import com.tencent.tme.platform.permission.contracts.IPermissionManagerConfig
import com.tencent.tme.platform.permission.util.InnerUtil
import com.tencent.tme.platform.ui_delegation.contracts.UI

import io.reactivex.Single

@Implementation
open class DefaultPermissionConfig : IPermissionManagerConfig {
    /**
     * Returns null for write-settings, call-UI replacement and any permission type not listed
     * here, so callers must handle the case where there is no guide.
     */
    override fun createGuide(context: Context, permission: IPermission, onDismiss: () -> Unit): View? {
        val appName = InnerUtil.getAppName(context)

        return when (permission) {
            is SpecialPermissions.AutoStart -> {
                // Oppo gets a one-line hint, with the accent-colored fragments embedded in the
                // string that Html.fromHtml parses.
                if (OemUtil.oem == OemUtil.Oems.Oppo) {
                    val accentColor = InnerUtil.getAccentColor(context)
                    val content = Html.fromHtml(
                            "点击 ${"【自启动管理】".color(accentColor)}，然后在列表中找到${"【$appName】".color(accentColor)}并开启"
                    )

                    SimpleGuide.createIconView(context, content, onDismiss)
                } else if (Build.VERSION.SDK_INT < 23 && OemUtil.oem == OemUtil.Oems.Vivo) {
                    val accentColor = InnerUtil.getAccentColor(context)
                    val instruction = listOf(
                            "1. 软件管理",
                            "2. 权限管理",
                            "3. 自启动管理"
                    ).joinToString("\n")

                    // The step list stays plain text outside Html.fromHtml, which would collapse
                    // its newlines into spaces; only the closing sentence with the colored app
                    // name is parsed as HTML.
                    val c = SpannableStringBuilder("依次点击：\n\n$instruction\n\n")
                            .append(Html.fromHtml("最后在列表中找到${"【${appName}】".color(accentColor)}并开启"))

                    SimpleGuide.createIconView(context, c, onDismiss)
                } else {
                    SimpleGuide.createIconView(context, onDismiss)
                }
            }
            is SpecialPermissions.ReplaceSystemCallUi -> null
            is SpecialPermissions.ShowOnLockScreen -> {
                SimpleGuide.createTextView(context, "锁屏显示", onDismiss)
            }
            is SpecialPermissions.ListenNotification -> {
                SimpleGuide.createIconView(context, onDismiss)
            }
            is SpecialPermissions.WriteSettings -> {
                null
            }
            is SpecialPermissions.SystemOverlay -> {
                // The checks run in order and return early: Xiaomi at API 24 or lower, then Oppo
                // at any level, then Vivo. Any other device ends at the null below.
                if (OemUtil.oem == OemUtil.Oems.Xiaomi && Build.VERSION.SDK_INT <= 24) {
                    val accentColor = InnerUtil.getAccentColor(context)
                    return SimpleGuide.createIconView(
                            context,
                            Html.fromHtml("在列表最下面找到 ${"【显示悬浮窗】".color(accentColor)}并开启"),
                            onDismiss
                    )
                }

                if (OemUtil.oem == OemUtil.Oems.Oppo) {
                    val accentColor = InnerUtil.getAccentColor(context)
                    return SimpleGuide.createIconView(
                            context,
                            Html.fromHtml(
                                    "点击 ${"【悬浮窗管理】".color(accentColor)}，然后在列表中找到${"【$appName】".color(accentColor)}并开启"
                            ),
                            onDismiss
                    )
                }

                if (OemUtil.oem == OemUtil.Oems.Vivo) {
                    // Vivo is split by API level: 26 and up gets no guide, below 23 gets numbered
                    // steps, and 23 to 25 gets a short text guide. For example, API 25 reaches the
                    // createTextView call.
                    if (Build.VERSION.SDK_INT >= 26) {
                        // no guide from Android O on
                    } else if (Build.VERSION.SDK_INT < 23) {
                        val accentColor = InnerUtil.getAccentColor(context)
                        val instruction = listOf(
                                "1. 软件管理",
                                "2. 权限管理",
                                "3. 悬浮窗管理"
                        ).joinToString("\n")

                        val c = SpannableStringBuilder("依次点击：\n\n$instruction\n\n")
                                .append(Html.fromHtml("最后在列表中找到${"【${appName}】".color(accentColor)}并开启"))

                        return SimpleGuide.createIconView(context, c, onDismiss)
                    } else {
                        return SimpleGuide.createTextView(context, "开启【悬浮窗】", onDismiss)
                    }
                }

                null
            }

            else -> null
        }
    }

    override fun notifyPermissionForbidden(
            activity: Activity,
            e: PermissionForbiddenException,
            neededPermissionDescription: CharSequence
    ): Single<Boolean> {
        // Emits true for the positive button and false for the negative one, or when the dialog is
        // closed another way (back, a tap outside); the dismiss after a tap cannot override it.
        return Single.create<Boolean> { emitter ->
            UI.dialog(activity) {
                title("权限请求")
                // The app name and the caller's description are joined into one plain-text
                // message, with a blank line between them.
                message("${InnerUtil.getAppName(activity)}需要以下权限，以保证功能的正常运行：\n\n$neededPermissionDescription")
                positiveButton("去开启".bold) {
                    emitter.onSuccess(true)
                }
                negativeButton("取消") {
                    emitter.onSuccess(false)
                }
                onDismiss {
                    emitter.onSuccess(false)
                }
            }
        }
    }

    override fun configPermissionGuideActivity(activity: AppCompatActivity) {}

    /**
     * Resolves true only through the positive button; the negative button or a back-press dismiss
     * resolves false.
     */
    override fun showConfirm(context: Context, permission: IPermission): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            val accentColor = InnerUtil.getAccentColor(context)

            UI.dialog(context) {
                // A tap outside cannot close the dialog; back still can, and then it answers false.
                cancelOnTouchOutside(false)

                message(Html.fromHtml("是否已开启${"【自启动】".color(accentColor)}"))

                positiveButton("已开启".bold) {
                    emitter.onSuccess(true)
                }

                negativeButton("未开启") {
                    emitter.onSuccess(false)
                }

                onDismiss {
                    emitter.onSuccess(false)
                }
            }
        }
    }

    /**
     * Ignores the context and returns 0.
     */
    override fun getAccentColor(context: Context): Int {
        return 0
    }
}
