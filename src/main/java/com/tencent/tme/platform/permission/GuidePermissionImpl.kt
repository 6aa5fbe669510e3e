/*
 * Supplies the permission guide for special permissions, choosing by permission type, phone brand
 * and SDK level. checkPermission wraps a two-button dialog in a Single so that a caller can wait
 * for the user's answer. shouldShowGuide and createGuideView make the same per-item, per-brand and
 * per-SDK decisions: the first returns a boolean and the second builds a view through GuideViews,
 * so the two must change together. Highlighted words take their color from
 * PermissionHelper.getPermissionStatus, which is read each time a dialog or view is built.
 */
package com.tencent.tme.platform.permission

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.utils.DeviceInfo
import com.tencent.blackkey.frontend.utils.ColorHtml
import com.tencent.blackkey.frontend.utils.HtmlUtils
import com.tencent.tme.platform.permission.helper.PermissionHelper
import com.tencent.tme.platform.permission.PermissionHelper as SpecialPermission
import com.tencent.tme.platform.permission.module.PermissionGuideProvider
import com.tencent.tme.platform.ui_delegation.contracts.ErrorUi
import io.reactivex.Single

@Implementation
class GuidePermissionImpl : PermissionGuideProvider {
    // Asks the user whether auto-start has been enabled and emits the answer.
    override fun checkPermission(
        context: Context,
        item: PermissionItem
    ): Single<Boolean> {
        // The Single only ever succeeds, with the button the user pressed (false when the dialog
        // is closed with back); it never errors, and it stays pending until the user answers.
        return Single.create { emitter ->
            val color = PermissionHelper.getPermissionStatus(context)
            // RxJava runs this block again for each subscription, so subscribing twice opens two
            // dialogs. The color is read once per subscription.
            ErrorUi.createDialog(context) {
                // A tap outside cannot close the dialog; back still can, and the dismiss action
                // then answers false. After a button it emits nothing more.
                it.setCancelable(false)
                it.setDismissAction { emitter.onSuccess(false) }
                // The title is HTML: ColorHtml wraps the bracketed term in the given color, and
                // Html.fromHtml turns that markup into styled text.
                it.setTitle(Html.fromHtml("是否已开启${ColorHtml.wrapWithColor("【自启动】", color)}"))
                // The positive label is made bold through HtmlUtils, while the negative label is
                // plain text.
                it.setPositiveButton(HtmlUtils.fromBold("已开启")) {
                    emitter.onSuccess(true)
                }
                it.setNegativeButton("未开启") {
                    emitter.onSuccess(false)
                }
            }
        }
    }

    /**
     * Returns 0 for every context.
     */
    override fun getStatus(context: Context): Int {
        return 0
    }

    override fun showGuide(activity: AppCompatActivity) {
    }

    /**
     * True where createGuideView gives a view for the item on this phone (by item, brand and SDK).
     */
    override fun shouldShowGuide(item: PermissionItem): Boolean = when (item) {
        is SpecialPermission.AutoStartPermission,
        is SpecialPermission.LockScreenPermission,
        is SpecialPermission.NotificationListenerPermission -> true
        is SpecialPermission.FloatWindowPermission -> when (DeviceInfo.RomHelper.getBrand()) {
            // Xiaomi qualifies only up to SDK 24, so SDK 24 gives true and SDK 25 gives false.
            DeviceInfo.Brand.Xiaomi -> Build.VERSION.SDK_INT <= Build.VERSION_CODES.N
            DeviceInfo.Brand.Oppo -> true
            // Vivo qualifies only below SDK 26, so SDK 25 gives true and SDK 26 gives false. Oppo
            // has no SDK limit.
            DeviceInfo.Brand.Vivo -> Build.VERSION.SDK_INT < Build.VERSION_CODES.O
            else -> false
        }
        else -> false
    }

    /**
     * Returns null where no guide applies. Every non-null branch builds its view through
     * GuideViews and passes onClick on to that view's button.
     */
    override fun createGuideView(context: Context, item: PermissionItem, onClick: () -> Unit): View? {
        // The label is read for every item, but only the Oppo and Vivo step texts use it.
        val appName = PermissionHelper.getAppLabel(context)
        return when (item) {
            is SpecialPermission.AutoStartPermission -> {
                when {
                    // Oppo is matched before any SDK test, so an Oppo phone gets this text at
                    // every SDK level.
                    DeviceInfo.RomHelper.getBrand() == DeviceInfo.Brand.Oppo -> {
                        val color = PermissionHelper.getPermissionStatus(context)
                        // This return leaves createGuideView at once with the view. The other
                        // branches give the same kind of result as the value of the when.
                        return GuideViews.createGuideView(
                            context,
                            Html.fromHtml(
                                "点击 " + ColorHtml.wrapWithColor("【自启动管理】", color) +
                                    "，然后在列表中找到" +
                                    ColorHtml.wrapWithColor("【$appName】", color) + "并开启"
                            ),
                            onClick
                        )
                    }
                    // This branch covers only Vivo below SDK 23. A Vivo phone at SDK 23 or above,
                    // like any other brand, falls through to the default view.
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        && DeviceInfo.RomHelper.getBrand() == DeviceInfo.Brand.Vivo -> {
                        val color = PermissionHelper.getPermissionStatus(context)
                        val directions = listOf(
                            "1. 软件管理",
                            "2. 权限管理",
                            "3. 自启动管理"
                        ).joinToString(separator = "\n")
                        // The title is built as a plain header, a blank line, the three steps one
                        // per line, another blank line, and then the HTML sentence.
                        // SpannableStringBuilder keeps that sentence's spans, so only the app name
                        // is colored.
                        val title = SpannableStringBuilder("依次点击：\n\n$directions\n\n")
                            .append(
                                Html.fromHtml(
                                    "最后在列表中找到" +
                                        ColorHtml.wrapWithColor(
                                            "【${appName}】",
                                            color
                                        ) + "并开启"
                                )
                            )
                        GuideViews.createGuideView(context, title, onClick)
                    }
                    else -> GuideViews.createDefaultView(context, onClick)
                }
            }
            is SpecialPermission.LockScreenPermission -> {
                // The label goes in as createTextView's appName argument, so it shows bracketed in
                // the title and again in the text line.
                GuideViews.createTextView(context, "锁屏显示", onClick)
            }
            is SpecialPermission.DefaultDialerPermission -> {
                // No view is built for this item, and shouldShowGuide also returns false for it.
                null
            }
            is SpecialPermission.NotificationListenerPermission -> {
                GuideViews.createDefaultView(context, onClick)
            }
            is SpecialPermission.WriteSettingsPermission -> null
            is SpecialPermission.FloatWindowPermission -> {
                // The branches are tested in order. For each brand and SDK level, a view is built
                // here exactly where the FloatWindowPermission case of shouldShowGuide returns
                // true.
                when {
                    // A Xiaomi phone above SDK 24 fails this test, matches no later brand, and so
                    // ends in null.
                    DeviceInfo.RomHelper.getBrand() == DeviceInfo.Brand.Xiaomi && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N -> {
                        val color = PermissionHelper.getPermissionStatus(context)
                        return GuideViews.createGuideView(
                            context,
                            Html.fromHtml(
                                "在列表最下面找到 " +
                                    ColorHtml.wrapWithColor("【显示悬浮窗】", color) + "并开启"
                            ),
                            onClick
                        )
                    }
                    DeviceInfo.RomHelper.getBrand() == DeviceInfo.Brand.Oppo -> {
                        val color = PermissionHelper.getPermissionStatus(context)
                        return GuideViews.createGuideView(
                            context,
                            Html.fromHtml(
                                "点击 " + ColorHtml.wrapWithColor("【悬浮窗管理】", color) +
                                    "，然后在列表中找到" +
                                    ColorHtml.wrapWithColor("【$appName】", color) + "并开启"
                            ),
                            onClick
                        )
                    }
                    DeviceInfo.RomHelper.getBrand() == DeviceInfo.Brand.Vivo -> {
                        // For example, Vivo at SDK 22 gets the numbered steps, at SDK 24 gets the
                        // text view, and at SDK 26 gets null.
                        when {
                            Build.VERSION.SDK_INT < Build.VERSION_CODES.O -> {
                                when {
                                    Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> {
                                        val color = PermissionHelper.getPermissionStatus(context)
                                        val directions = listOf(
                                            "1. 软件管理",
                                            "2. 权限管理",
                                            "3. 悬浮窗管理"
                                        ).joinToString(separator = "\n")
                                        val title = SpannableStringBuilder("依次点击：\n\n$directions\n\n")
                                            .append(
                                                Html.fromHtml(
                                                    "最后在列表中找到" +
                                                        ColorHtml.wrapWithColor(
                                                            "【${appName}】",
                                                            color
                                                        ) + "并开启"
                                                )
                                            )
                                        GuideViews.createGuideView(context, title, onClick)
                                    }
                                    else -> {
                                        // The whole label goes in as appName, so it appears
                                        // bracketed in the title as well as in the text line.
                                        GuideViews.createTextView(context, "开启【悬浮窗】", onClick)
                                    }
                                }
                            }
                            else -> {
                                null
                            }
                        }
                    }
                    else -> {
                        // Other brands get no floating-window guide.
                        null
                    }
                }
            }
            else -> null
        }
    }
}
