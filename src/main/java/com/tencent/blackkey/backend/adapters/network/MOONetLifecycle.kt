/*
 * Configures the Cyclone network stack when the lifecycle is created. Release builds first reset
 * the debug host type and the report environment. Every build then loads the stored simulate-4G
 * and disable-module-gzip flags and installs the user, report, DNS, toggle and host-format
 * handlers plus a request filter. The companion keeps each flag as a nullable in-memory value
 * backed by a preference; the getters prefer the in-memory value and fall back to the stored one
 * while it is still null. The setters write both, so a change survives restarts and applies at
 * once.
 */
package com.tencent.blackkey.backend.adapters.network

import android.content.Context
import com.tencent.qqmusiccommon.appconfig.Cgi
import app.cyclone.Cyclone
import app.prefs.BooleanPreference
import app.wns.callback.RequestFilter
import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.adapters.network.config.NetworkConfigUtils
import com.tencent.blackkey.backend.api.executors.network.NetworkInfoExecutor
import com.tencent.blackkey.backend.api.executors.user.CommonParamExecutor
import com.tencent.blackkey.backend.frameworks.network.NetLifecycle
import com.tencent.blackkey.backend.frameworks.statistics.TrackerImpl
import com.tencent.blackkey.backend.webview.TbsPreloader
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.usecase.setting.debug.DebugHostTypeManager
import com.tencent.blackkey.frontend.widget.ToastHelper
import com.tencent.qqmusicplayerprocess.network.request.BaseRequest2
import com.tencent.tme.platform.lifecycle.contracts.ILifecycleAwareAndroid
import com.tencent.tme.platform.lifecycle.contracts.LifecycleDependency
import com.tencent.tme.platform.lifecycle.contracts.PauseEvent
import domain.switcher.DomainSwitchItem

@LifecycleDependency(
    dependencies = [NetLifecycle::class],
    event = PauseEvent::class
)
class MOONetLifecycle : ILifecycleAwareAndroid {

    companion object {

        /** The module CGI that Net set up from the manifest's platform_modular_cgi_domain setting. */
        private val MUSICU: String
            get() = Cyclone.networkConfig.musicUCgi.originProxyUrl

        /**
         * Null until setSimulate4G or onCreate assigns it, so isSimulate4G reads the preference
         * until then.
         */
        private var simulate4G: Boolean? = null

        private var simulate4GSp: Boolean by BooleanPreference(ModularBackendSupplier, "net_lifecycle", false, "simulate_4g")

        /**
         * onCreate repeats the same mapping from the stored flag: true gives debug net state 1023,
         * false clears it with null.
         */
        fun setSimulate4G(value: Boolean) {
            simulate4G = value
            simulate4GSp = value
            if (value) {
                ApnManager.setDebugNetState(1023)
            } else {
                ApnManager.setDebugNetState(null)
            }
        }

        val isSimulate4G
            get() = simulate4G ?: simulate4GSp

        private var disableModuleGZip: Boolean? = null

        /**
         * Stored under "disable_module_gzip" in the "net_lifecycle" preferences, defaulting to
         * false.
         */
        private var disableModuleGZipSp: Boolean by BooleanPreference(ModularBackendFactory, "net_lifecycle", false, "disable_module_gzip")

        fun setDisableModuleGZip(value: Boolean) {
            disableModuleGZip = value
            disableModuleGZipSp = value
            applyReportFlag(value)
        }

        /**
         * The flag is inverted: disabling (true) sets Cyclone.networkConfig.enabled to false, and
         * false sets it to true.
         */
        fun applyReportFlag(value: Boolean) {
            Cyclone.networkConfig.enabled = !value
        }

        val isDisableModuleGZip
            get() = disableModuleGZip ?: disableModuleGZipSp
    }

    /**
     * The result is written to request.params.forceHttp in reject, so host types 0, 1 and 2 get false
     * and every other type gets true.
     */
    private fun isNeed2CloseHTTPS(): Boolean {
        val hostType = BaseContext.get().loadManager(DebugHostTypeManager::class.java).getHostType()
        return hostType != 0 && hostType != 2 && hostType != 1
    }

    override fun onCreate(context: Context) {
        // Only release (public and staging) builds reset the debug settings. Debug builds keep
        // what was chosen.
        if (!ModularAdapters.get().env.debug) {
            // Public channels force host type 0. The toast shows only when the network state is
            // nonzero.
            if (CommonParamExecutor.resolveProductChannel().isPublicProduct) {
                if (NetworkInfoExecutor.getNetworkState() != 0) {
                    ToastHelper.show("检测到安装包变化，已调整网络环境设置")
                }
                BaseContext.get().loadManager(DebugHostTypeManager::class.java).setHostType(0)
            }

            // If the statistics adapter is not a TrackerImpl, the report environment is left
            // unchanged.
            val tracker = ModularAdapters.get().statistics as? TrackerImpl
            if (tracker != null) {
                // Public channels switch a test-environment tracker back to production and notify
                // the user. Every other channel is set to the test environment.
                if (CommonParamExecutor.resolveProductChannel().isPublicProduct) {
                    if (tracker.isTestEnvironment()) {
                        ToastHelper.show("检测到安装包变化，已调整上报环境设置")
                    }
                    tracker.setTestEnv(false)
                } else {
                    tracker.setTestEnv(true)
                }
            }
        }
        // This runs in debug builds too, so the persisted choices always reach memory and the
        // net-state call below.
        simulate4G = simulate4GSp
        disableModuleGZip = disableModuleGZipSp
        if (simulate4G == true) {
            ApnManager.setDebugNetState(1023)
        } else {
            ApnManager.setDebugNetState(null)
        }

        val crossingExecutor = CrossingRequestExecutor()

        Cyclone.current = UserInfoProvider()

        // Reads the current listener before replacing it, so the delegate forwards to the previous
        // handler rather than to itself.
        Cyclone.defaultHandlers.reportListener = ReportingDelegate(Cyclone.defaultHandlers.reportListener)
        Cyclone.defaultHandlers.requestGate = HttpDnsSwitch()
        TbsPreloader.initTbsSettings()

        applyReportFlag(disableModuleGZip ?: false)

        // MUSICU reads musicUCgi, so here it reads the value from before this assignment. The
        // musicsCgi line below then reads the newly assigned musicUCgi.
        Cyclone.networkConfig.musicUCgi = Cgi("", MUSICU).apply {
            unZipSkip(0)
        }

        Cyclone.networkConfig.musicsCgi = Cgi("", MUSICU).apply {
            unZipSkip(0)
        }

        // Replaces the whole map, so only this one domain entry remains.
        Cyclone.networkConfig.handlerMap = hashMapOf(
            "api.service.example" to DomainSwitchItem(
                origin = "api.service.example",
                debug = "test.service.example",
                test = "test.service.example",
                area = hashMapOf("node1.service.example" to "node1.service.example", "node2.service.example" to "node2.service.example"),
                conTest = "https://probe.service.example/connectiontest"
            )
        )

        if (ModularAdapters.get().env.debug) {
            // The returned manager is not used; the call only makes sure it is loaded in debug
            // builds.
            BaseContext.get().loadManager(CycloneDevopsConfigManager::class.java)
        }

        Cyclone.defaultHandlers.toggleProbe = NetSwitchProvider()

        Cyclone.defaultHandlers.resultFormatter = HostUrlProvider()
        // accept returns true only after handing the request to the crossing executor. false
        // leaves it on the default path.
        Cyclone.defaultHandlers.requestFilter = object : RequestFilter {
            override fun accept(request: BaseRequest2): Boolean {
                // All four conditions must hold. A request that has retried never goes through
                // crossing again.
                val useQuic = !request.hasRetried() && crossingExecutor.isCrossingReady() && crossingExecutor.canUseCrossing(
                    request
                )
                        && NetworkConfigUtils.useQuic(request)

                return if (useQuic) {
                    crossingExecutor.execute(request)
                    true
                } else false
            }

            // The debug host type decides forceHttp before the HTTP/2 check runs.
            override fun reject(request: BaseRequest2): Boolean {
                request.params.forceHttp = isNeed2CloseHTTPS()
                val useHttp2 = NetworkConfigUtils.useHttp2(request)

                return useHttp2
            }
        }
    }
}
