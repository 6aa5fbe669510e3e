/*
 * Sets up the Cyclone network library for the app and keeps the login parameters on requests
 * current. onInjected stores the ModularContext that the manifest-argument delegates and every
 * later step read. init then builds a CycloneEnvironment from it, installs a NetworkStatus and a
 * shared report listener, and subscribes to UserManager. updateUserParam writes or clears the
 * login keys in the shared CommonParamPacker. It runs on each UserManager emission and on each
 * isBackground query.
 */
package com.tencent.blackkey.backend.frameworks.network

import android.content.Context
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.login.persistence.LoginType
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.common.utils.DeviceInfo
import com.tencent.blackkey.storage.StorageType
import com.tencent.qqmusicplayerprocess.network.params.CommonParamPacker
import com.tencent.tme.platform.inject.contracts.Injector
import com.tencent.tme.platform.inject.contracts.ManifestArg
import com.tencent.tme.platform.inject.contracts.ManifestArgIntDelegate
import com.tencent.tme.platform.inject.contracts.ManifestArgStringDelegate
import app.cyclone.Cyclone
import app.net.status.CycloneEnvironment
import app.net.status.NetworkStatus
import app.wns.callback.ReportListener

@Injector
class PlatformCycloneInitiator : CycloneBootstrap {
    /**
     * Both manifest values resolve through the application held by modularContext, so they can
     * only be evaluated once modularContext has been assigned.
     */
    @ManifestArg(name = "platform_trace_id_prefix")
    private val platformTraceIdPrefix: Int by ManifestArgIntDelegate { modularContext.application }

    @ManifestArg(name = "networkLogDirName")
    private val networkLogDirName: String by ManifestArgStringDelegate { modularContext.application }

    /**
     * Set by onInjected and again at the start of init; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var modularContext: ModularContext

    /**
     * Mirrors UserManager's login state into CommonParamPacker. Only musicid goes through
     * putParamAndPersist, and the rest use putParam.
     */
    private fun updateUserParam() {
        val paramPacker = CommonParamPacker.getInstance()
        val userManager = modularContext.createManager(UserManager::class.java)
        if (userManager.isLogin) {
            // If the user is logged in but user() returns null, every key stays unchanged.
            userManager.user()?.let { user ->
                paramPacker.putParamAndPersist("musicid", user.uin, false)
                paramPacker.putParam("tmeLoginType", user.type.serverValue.toString())
                paramPacker.putParam("qq", user.uin)
                paramPacker.putParam("authst", user.email)
                paramPacker.putParam("access_token", user.loginKey)
                paramPacker.putParam("token_expiresAt", user.keyTime.toString())
                paramPacker.putParam("open_id", user.nickname)
                paramPacker.putParam("refresh_token", user.avatar)
                // Keys of the other login type are left as they were; only the logged-out branch
                // removes them.
                when (user.type) {
                    LoginType.WECHAT -> {
                        paramPacker.putParam("wxopenid", user.nickname)
                        paramPacker.putParam("wxrefresh_token", user.avatar)
                    }
                    LoginType.QQ -> {
                        paramPacker.putParam("psrf_qqopenid", user.nickname)
                        paramPacker.putParam("psrf_qqrefresh_token", user.avatar)
                    }
                    else -> {
                    }
                }
            }
        } else {
            // Every key written above is removed on logout.
            paramPacker.removeParam("musicid")
            paramPacker.removeParam("tmeLoginType")
            paramPacker.removeParam("qq")
            paramPacker.removeParam("authst")
            paramPacker.removeParam("wxopenid")
            paramPacker.removeParam("wxrefresh_token")
            paramPacker.removeParam("access_token")
            paramPacker.removeParam("token_expiresAt")
            paramPacker.removeParam("open_id")
            paramPacker.removeParam("refresh_token")
            paramPacker.removeParam("psrf_qqopenid")
            paramPacker.removeParam("psrf_qqrefresh_token")
        }
    }

    /**
     * Each emission from source reruns the full update, whatever changed.
     */
    private fun watchUserParams() {
        modularContext.createManager(UserManager::class.java).source.subscribe { updateUserParam() }
    }

    override fun init(context: Context, cyclone: Cyclone) {
        // These are read into locals before modularContext is reassigned on the next line. If the
        // delegates evaluate their lambdas here, this depends on onInjected having set
        // modularContext first.
        val platformTraceIdPrefix = this.platformTraceIdPrefix
        val networkLogDirName = this.networkLogDirName
        modularContext = findModularContext(context)
        // Environment values come from modularContext.env. The log directory is created in
        // external or inner storage under the manifest-given name. isMiui is true only when the
        // ROM brand is Xiaomi.
        cyclone.env = (
            CycloneEnvironment(
                context = modularContext.application,
                ct = modularContext.env.ct,
                appVersion = modularContext.env.versionNumber.toInt(),
                appVersionName = modularContext.env.versionName,
                channelId = modularContext.env.channel.id,
                userAgent = modularContext.env.userAgent,
                isDebug = modularContext.env.debug,
                isMainProcess = true,
                logPath = modularContext.storage.createStorage(StorageType.EXTERNAL_OR_INNER, networkLogDirName).path,
                isMiui = DeviceInfo.Brand.Xiaomi == DeviceInfo.RomHelper.brand(),
                traceIdPrefix = platformTraceIdPrefix
            )
        )

        // Returns fixed values, except getIp, which asks UserManager for uin() on every call.
        cyclone.current = (object : NetworkStatus {
            override fun isAvailable(): Boolean {
                return false
            }

            override fun getIp(): String? {
                return modularContext.createManager(UserManager::class.java).uin()
            }

            override fun getType(): String {
                return ""
            }

            override fun isRoaming(): Boolean {
                return true
            }

            override fun getMetered(): Boolean? {
                return null
            }
        })

        // This is installed on Cyclone.defaultHandlers rather than on the cyclone passed in, and
        // all three checks return true.
        Cyclone.defaultHandlers.reportListener = object : ReportListener {
            override fun isBackground(): Boolean {
                // Every query refreshes the login params as a side effect.
                updateUserParam()
                return true
            }

            override fun isReporting(): Boolean {
                return true
            }

            override fun isSampled(): Boolean {
                // tmeAppID is rewritten each time sampling is checked.
                CommonParamPacker.getInstance().putParam("tmeAppID", modularContext.env.tmeAppId)
                return true
            }
        }

        // The subscription is made last, after modularContext is set, because the subscriber reads
        // it.
        watchUserParams()
    }

    /**
     * Gives the manifest delegates a context before init runs.
     */
    override fun onInjected(context: Context) {
        modularContext = findModularContext(context)
    }
}
