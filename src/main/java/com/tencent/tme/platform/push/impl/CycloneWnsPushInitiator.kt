/*
 * Installs a WNS adapter as Cyclone's config-holder delegate when the manifest supplies a nonzero
 * push app id, configures it from manifest arguments, and keeps its background flag matched to the
 * app's foreground state. onInjected stores the context that every manifest-argument delegate
 * below reads, so it has to run before init. init first checks that the delegate is still the
 * default one. It then installs either a stock WnsAdapter or one that refuses every request, fills
 * a WnsConfig, starts the adapter and subscribes to app-state changes.
 */
package com.tencent.tme.platform.push.impl

import android.content.Context
import app.cyclone.Cyclone
import app.wns.adapter.WnsConfig
import app.net.status.ConfigHolder
import app.wns.adapter.WnsAdapter
import com.tencent.blackkey.backend.frameworks.network.CycloneInitiator
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.appstate.AppState
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2
import com.tencent.tme.platform.inject.contracts.Injector
import com.tencent.tme.platform.inject.contracts.ManifestArg
import com.tencent.tme.platform.inject.contracts.ManifestArgBooleanDelegate
import com.tencent.tme.platform.inject.contracts.ManifestArgIntDelegate
import com.tencent.tme.platform.inject.contracts.getMetadata

@Injector
class CycloneWnsPushInitiator : CycloneInitiator {
    /**
     * Read by the lambdas of the manifest-argument delegates, so those properties can only be read
     * after onInjected has assigned it.
     */
    private lateinit var mContext: Context

    @ManifestArg(name = "pushWnsAppId")
    private val pushWnsAppId by ManifestArgIntDelegate { mContext }
    @ManifestArg(name = "pushWnsCt")
    private val pushWnsCt by ManifestArgIntDelegate { mContext }
    @ManifestArg(name = "wnsCgiEnabled")
    private val wnsCgiEnabled by ManifestArgBooleanDelegate { mContext }
    @ManifestArg(name = WNS_CAP_MOCK_ID)
    private val wnsCapMockId: Int by ManifestArgIntDelegate { mContext }
    @ManifestArg(name = WNS_CAP_MOCK_ENABLED)
    private val wnsCapMockEnabled: Boolean by ManifestArgBooleanDelegate { mContext }

    override fun onInjected(context: Context) {
        mContext = context
    }

    override fun init(context: Context, cyclone: Cyclone) {
        context.getMetadata()

        val appId = pushWnsAppId
        // A zero app id leaves Cyclone.configHolder.delegate untouched and skips all further WNS setup.
        if (appId == 0) {
            // 只有配置了 AppId 才启用 Wns Adapter
            return
        }

        // Throws IllegalStateException if another initiator has already replaced the default
        // delegate, so at most one WNS adapter is ever installed.
        check(Cyclone.configHolder.delegate is ConfigHolder.DefaultDelegate) {
            "WnsAdapter has already been set. please check there're no other CycloneInitiator setting the `adapter.wns`!"
        }
        val cgiEnable = wnsCgiEnabled
        // With wnsCgiEnabled false, the anonymous subclass answers false to enable for every
        // NetworkRequest2; otherwise WnsAdapter's own enable decides.
        Cyclone.configHolder.delegate = when (cgiEnable) {
            false -> object : WnsAdapter() {
                override fun enable(request: NetworkRequest2): Boolean {
                    return false
                }
            }
            else -> WnsAdapter()
        }

        val capEnable = wnsCapMockEnabled
        Cyclone.configHolder.delegate.apply {
            initConfig = WnsConfig().apply {
                this.appId = appId
                packageName = context.packageName
                ct = pushWnsCt
                // For a package "com.example.app" this gives "ANDROID_com.example.app".
                clientId = "ANDROID_${context.packageName}"
                appPackageName = context.packageName
                // With the mock flag off, capMockId is left at whatever WnsConfig defaults to.
                if (capEnable) {
                    capMockId = wnsCapMockId
                }
            }

            // Configuration and capture are set before initContext and init are called on the same
            // delegate.
            setCaptureEnable(capEnable)

            initContext(context)
            init()
            registerPushToken("")

            // Any state other than ForegroundRunning, Initiating included, counts as background,
            // which matches the listener's mapping.
            Cyclone.configHolder.delegate.setWnsBackground(
                    context.findModularContext().statistics.appState.state != AppState.ForegroundRunning
            )
            // The listener looks up Cyclone.configHolder.delegate on each change rather than
            // capturing this adapter, so whatever delegate is current receives the flag.
            context.findModularContext().statistics.appState.stateListeners.add {
                when (it) {
                    AppState.ForegroundRunning -> false
                    AppState.BackgroundRunning,
                    AppState.Initiating -> true
                }.let {
                    Cyclone.configHolder.delegate.setWnsBackground(it)
                }
            }
        }
    }

    companion object {
        /**
         * Used as manifest argument names for the capture-mock id and switch.
         */
        const val WNS_CAP_MOCK_ID = "wns_cap_mock_id"
        const val WNS_CAP_MOCK_ENABLED = "wns_cap_mock_enabled"
    }
}
