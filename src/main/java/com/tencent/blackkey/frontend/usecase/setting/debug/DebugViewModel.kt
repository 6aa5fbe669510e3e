/*
 * Builds the rows of the debug settings screen and wires up their actions. createSource takes the
 * current devops environment name and puts it into a fixed list of action cells and switches. The
 * click interceptor installed in init sends any action cell with a non-empty route through XRouter
 * and shows the result in a dialog. The three subclasses created without a route act in their own
 * onItemAction instead. Each switch builds its state from a backend setting whenever switchState
 * is read, and writes the new value back in onCheckedChanged.
 */
package com.tencent.blackkey.frontend.usecase.setting.debug

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.databinding.ObservableBoolean
import com.afollestad.materialdialogs.MaterialDialog
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.adapters.network.CycloneDevopsConfigManager
import com.tencent.blackkey.backend.adapters.network.HttpDnsSwitch
import com.tencent.blackkey.backend.adapters.network.MOONetLifecycle
import com.tencent.blackkey.backend.api.executors.network.NetworkInfoExecutor
import com.tencent.blackkey.backend.frameworks.statistics.lifecycle.ActivityTracker
import com.tencent.blackkey.common.frameworks.crash.CrashHandler
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.backend.frameworks.statistics.TrackerImpl
import com.tencent.blackkey.frontend.usecase.cell.SettingActionCell
import com.tencent.blackkey.frontend.usecase.cell.SettingSwitchCell
import com.tencent.blackkey.frontend.usecase.setting.devops.DevopsActivity
import com.tencent.blackkey.frontend.usecase.webview.proxy.WebViewProxy
import com.tencent.blackkey.migration.toPrettyJson
import com.tencent.blackkey.adapter.SelectableItem
import com.tencent.blackkey.h.b.list.BaseListViewModel
import com.tencent.xrouter.XRouter
import com.tencent.xrouter.callback.PluginCallback
import com.tencent.xrouter.callback.PluginResultListener
import io.reactivex.Single

class DebugViewModel(application: Application) :
    BaseListViewModel<DebugSettingListConfig>(application) {

    override fun createRootCell(): DebugSettingListConfig {
        return DebugSettingListConfig()
    }

    init {
        // For code 99 on a SettingActionCell with a route, the call goes to XRouter and true marks
        // the click as handled. Any other case returns false, so the click is not consumed here.
        // DevopsEntryItem, ReportNowItem and CrashTestItem are created in createSource with an
        // empty route, so the interceptor never handles their clicks.
        rootCell.addClickInterceptor { _, v, p, item ->
            if (p == 99 && item is SettingActionCell) {
                if (item.route.isNotEmpty()) {
                    XRouter.call(
                        "",
                        item.route,
                        item.params,
                        PluginCallback(ResultDialogCallback(v))
                    )
                    true
                } else false
            } else false
        }
    }

    override fun createSource(): Single<List<SelectableItem>> {
        val envName = BaseContext.getInstance()
            .loadManager(CycloneDevopsConfigManager::class.java)
            .findDevopsEnvName()

        // An empty name leaves the plain title. Otherwise the name is appended after the
        // full-width colon, so an environment named test yields the title followed by ：test.
        val devopsTitle = if (envName.isEmpty()) {
            "Devops环境设置"
        } else {
            "Devops环境设置：$envName"
        }
        // Single.just receives a list that is already built, so every value is read when
        // createSource runs, not when the Single is subscribed.
        return Single.just(
            listOf<SelectableItem>(
                DevopsEntryItem(
                    label = devopsTitle,
                    title = devopsTitle,
                    route = "",
                    params = "",
                    enabled = true
                ),
                SettingActionCell("Flutter 调试页面", "ui/appPage", "{\"pageName\":\"route_debug\"}", true),
                CgiTestEnvSwitchItem(),
                HttpDnsSwitchItem(),
                WebViewProxySwitchItem(),
                ReportTestEnvSwitchItem(),
                Simulate4GSwitchItem(),
                UnzipCgiSwitchItem(),
                SettingActionCell("发送日志", "debug/uploadLog", "", true),
                SettingActionCell("公共参数", "user/commonParam", "", true),
                ReportNowItem("立刻上报", "", "", true),
                SettingActionCell("登录", "user/login", "", true),
                SettingActionCell("退出登录", "user/logout", "", true),
                CrashTestItem("测试 Crash (长按 Native)", "", "", true)
            )
        )
    }

    private class ResultDialogCallback(
        val view: View
    ) : PluginResultListener {

        override fun onResult(status: String, title: String, content: String) {
            // Non-empty content is pretty-printed as JSON. An empty result still opens a dialog
            // with fixed placeholder text, so the user can see that the call came back.
            if (content.isNotEmpty()) {
                MaterialDialog.Builder(view.context).apply {
                    title(title)
                    content(content.toPrettyJson())
                    positiveText("我知道了")
                }.show()
            } else {
                MaterialDialog.Builder(view.context).apply {
                    title(title)
                    content("返回为空")
                    positiveText("我知道了")
                }.show()
            }
        }
    }

    /**
     * On code 99 this starts DevopsActivity from the currently tracked activity. If no activity is
     * tracked, nothing starts, but the click still counts as handled.
     */
    class DevopsEntryItem(label: String, title: String, route: String, params: String, enabled: Boolean) : SettingActionCell(title, route, params, enabled) {
        override fun onItemAction(v: View, id: Int): Boolean {
            // The parent's handling comes first; only codes it leaves unhandled reach the when
            // block. ReportNowItem and CrashTestItem follow the same order.
            if (super.onItemAction(v, id)) {
                return true
            }

            when (id) {
                99 -> {
                    ActivityTracker.getActivity()?.let {
                        it.startActivity(Intent(it, DevopsActivity::class.java))
                    }
                    return true
                }
            }
            return false
        }
    }

    class CgiTestEnvSwitchItem : SettingSwitchCell("启用 CGI 测试环境") {
        /**
         * A new ObservableBoolean is built on each read, so the switch shows on only while
         * getNetworkState() returns 1.
         */
        override val switchState: ObservableBoolean get() = ObservableBoolean(NetworkInfoExecutor.getNetworkState() == 1)

        override fun onCheckedChanged(checked: Boolean) {
            super.onCheckedChanged(checked)
            val manager = BaseContext.getInstance().loadManager(DebugHostTypeManager::class.java)
            // Checked maps to host type 1 and unchecked to 0. The manager stores the value and
            // forwards it to the player process when called in the main process.
            manager.setHostType(if (checked) 1 else 0)
        }
    }

    class HttpDnsSwitchItem : SettingSwitchCell("启用 HttpDNS") {
        /**
         * Each read returns the stored flag as it is now, and the write below goes back to the
         * same property.
         */
        override val switchState: ObservableBoolean get() = ObservableBoolean(HttpDnsSwitch.enabledHttpDnsSp)

        override fun onCheckedChanged(checked: Boolean) {
            super.onCheckedChanged(checked)
            HttpDnsSwitch.enabledHttpDnsSp = checked
        }
    }

    class WebViewProxySwitchItem : SettingSwitchCell("启用 WebView 代理") {
        override val switchState: ObservableBoolean get() = ObservableBoolean(WebViewProxy.isEnabled())
        override fun onCheckedChanged(checked: Boolean) {
            super.onCheckedChanged(checked)
            WebViewProxy.setEnabled(checked)
        }
    }

    class ReportTestEnvSwitchItem : SettingSwitchCell("启用上报测试环境") {
        override val switchState: ObservableBoolean get() {
            // If statistics is not a TrackerImpl, the switch shows off and toggling it has no
            // effect.
            val tracker = ModularAdapters.context.statistics as? TrackerImpl
            return ObservableBoolean(tracker?.isTestEnvironment() ?: false)
        }

        override fun onCheckedChanged(checked: Boolean) {
            super.onCheckedChanged(checked)
            val tracker = ModularAdapters.context.statistics as? TrackerImpl
            tracker?.setTestEnv(checked)
        }
    }

    class Simulate4GSwitchItem : SettingSwitchCell("模拟 4G 网络") {
        /**
         * State comes from MOONetLifecycle and is written back through its setter, like the gzip
         * switch below.
         */
        override val switchState: ObservableBoolean get() = ObservableBoolean(MOONetLifecycle.isSimulate4G)

        override fun onCheckedChanged(checked: Boolean) {
            super.onCheckedChanged(checked)
            MOONetLifecycle.setSimulate4G(checked)
        }
    }

    class UnzipCgiSwitchItem : SettingSwitchCell("不压缩统一 CGI") {
        override val switchState: ObservableBoolean get() = ObservableBoolean(MOONetLifecycle.isDisableModuleGZip)

        override fun onCheckedChanged(checked: Boolean) {
            super.onCheckedChanged(checked)
            MOONetLifecycle.setDisableModuleGZip(checked)
        }
    }

    class ReportNowItem(title: String, route: String, params: String, enabled: Boolean) : SettingActionCell(title, route, params, enabled) {
        override fun onItemAction(v: View, id: Int): Boolean {
            if (super.onItemAction(v, id)) {
                return true
            }

            when (id) {
                99 -> {
                    // Asks the statistics component to send what it has collected right away, then
                    // reports the click as handled.
                    ModularAdapters.context.statistics.flush()
                    return true
                }
            }
            return false
        }
    }

    class CrashTestItem(title: String, route: String, params: String, enabled: Boolean) : SettingActionCell(title, route, params, enabled) {
        override fun onItemAction(v: View, id: Int): Boolean {
            if (super.onItemAction(v, id)) {
                return true
            }

            when (id) {
                98 -> {
                    // Code 98 hands the test crash to CrashHandler. Code 99 throws straight from
                    // the click handler, so the exception travels up the calling thread.
                    CrashHandler.triggerTestCrash()
                    return true
                }
                99 -> {
                    throw RuntimeException("Test")
                }
            }
            return false
        }
    }
}
