/*
 * Keeps one push token per vendor in StringPreference-backed properties and registers the token
 * that matches the current device with the WNS layer through Net.config. start initializes the
 * push SDK once per process and then binds the stored token. setToken stores a newly reported
 * token under its vendor code and rebinds at once. onCreate must run first, because the preference
 * delegates and initSdk read the lateinit context.
 */
package com.tencent.tme.platform.push.impl

import android.content.Context
import com.tencent.blackkey.backend.frameworks.network.Net
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.component.thirdpartypush.PushConfig
import com.tencent.component.thirdpartypush.ThirdPartyPushManager
import com.tencent.component.thirdpartypush.e.ModelHelper
import com.tencent.component.thirdpartypush.vivo.VivoPushVendor
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import app.prefs.StringPreference

/**
 * manage app's third party push service.
 */
class ThirdPartyPushBindManager : IManager {

    companion object {
        private const val TAG = "ThirdPartyPushBindManager"
        private const val PREF_NAME = TAG
        /**
         * This flag lives in the companion, so all instances share it; stop clears it so that the
         * next start calls ThirdPartyPushManager.init again.
         */
        private var sdkInitiated = false

        private fun initSdk(context: Context) {
            // This call is outside the flag check because initGlobal guards itself; only the SDK
            // init below depends on sdkInitiated.
            ThirdPartyPushGlobal.initGlobal(context)
            if (!sdkInitiated) {
                PushConfig.debug = findModularContext(context).env.debug
                ThirdPartyPushManager.init()
                sdkInitiated = true
            }
        }
    }

    private lateinit var context: ModularContext

    /**
     * Each id reads context.application lazily with a default of "", so touching it before
     * onCreate fails on the uninitialized context.
     */
    private var idMi by StringPreference({ context.application }, PREF_NAME, "", "idMi")
    private var idHuawei by StringPreference({ context.application }, PREF_NAME, "", "idHuawei")
    private var idOppo by StringPreference({ context.application }, PREF_NAME, "", "idOppo")
    private var idVivo by StringPreference({ context.application }, PREF_NAME, "", "idVivo")

    private fun saveToken(token: String, type: Int) {
        // Vendor codes are the single bits 1, 2, 4 and 8; any other type, such as 3, stores
        // nothing, yet setToken still rebinds.
        when (type) {
            1 -> {
                idMi = token
            }
            2 -> {
                idHuawei = token
            }
            4 -> {
                idOppo = token
            }
            8 -> {
                idVivo = token
            }
            else -> {
            }
        }
    }

    private fun bindTokenToWns() {
        L.info(TAG, "bindTokenToWns start!")

        // The first matching check wins, so a device that passes both isEmuiOver3 and isXiaomi
        // sends idHuawei; when no check matches, "" is registered.
        val id = when {
            ModelHelper.isEmuiOver3() -> idHuawei
            ModelHelper.isXiaomi() -> idMi
            ModelHelper.isHeytap() -> idOppo
            VivoPushVendor.isPushEnabled() -> idVivo
            else -> ""
        }

        // A zero WNS id only logs an error, and the token is sent again only on the next setToken
        // or start.
        if (RequestDispatcher.getWnsId() != 0L) {
            L.info(TAG, "[bindTokenToWns] registerPushToken id: $id")

            Net.config {
                delegate.registerPushToken(id.orEmpty())
            }
        } else {
            L.error(TAG, "[bindTokenToWns] wid is 0!")
        }
    }

    override fun onCreate(context: ModularContext) {
        this.context = context
    }

    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }

    override fun onDestroy(context: ModularContext) {
    }

    fun setToken(token: String, type: Int) {
        saveToken(token, type)
        bindTokenToWns()
    }

    fun start() {
        initSdk(context.application)

        bindTokenToWns()
    }

    /**
     * Only the SDK is uninitialized here; ThirdPartyPushGlobal keeps its one-time setup.
     */
    fun stop() {
        ThirdPartyPushManager.uninit()
        sdkInitiated = false
    }
}
