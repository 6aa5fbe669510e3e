/*
 * Decides, per request, whether a module request may go over HTTP/2 or QUIC. Each useHttp2 or
 * useQuic call first refreshes the networkConfig string from the unified config, re-parsing only
 * when the text changed, then checks in turn the request type, the presence of that protocol's
 * rule set, for QUIC the fuse manager's error and network-type verdict, the device blacklist, and
 * finally the module rules. The parsed config, the last raw string and two cached device verdicts
 * are singleton state shared by both paths, and a config change clears the verdicts so they are
 * recomputed.
 */
package com.tencent.blackkey.backend.adapters.network.config

import android.os.Build
import com.tencent.blackkey.backend.config.UniteConfigManager
import com.tencent.blackkey.backend.startup.ABIManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.utils.GsonHelper
import com.tencent.blackkey.component.logger.L
import com.tencent.qqmusicplayerprocess.network.cgi.ModuleRequestTask
import com.tencent.qqmusicplayerprocess.network.request.BaseRequest2
import java.util.Locale

object NetworkConfigUtils {
    private const val TAG = "NetworkConfigUtils"
    /**
     * Raw JSON last parsed; comparing against it avoids re-parsing identical text on every
     * request.
     */
    private var preConfig = ""
    private var config: NetworkConfigCenter? = null
    /**
     * Cached blacklist verdicts; null means not yet computed for the current config.
     */
    private var h2DeviceSupport: Boolean? = null
    private var quicDeviceSupport: Boolean? = null
    /**
     * Returns true only when a parsed config is held; a missing response or missing networkConfig
     * key returns false without touching cached state, and any exception is logged and also yields
     * false.
     */
    private fun loadConfig(): Boolean {
        return try {
            val unitConfig = BaseContext.instance
                    .loadManager(UniteConfigManager::class.java)
                    .uniteConfig.response ?: return false

            val configJson = unitConfig["networkConfig"]?.asString ?: return false
            // Cached device support results are reset whenever the raw config changes
            if (preConfig != configJson){
                // If fromJson throws, preConfig is not updated, so the same text is parsed again
                // on the next call.
                config = GsonHelper.getGson().fromJson(configJson, NetworkConfigCenter::class.java)
                preConfig = configJson
                h2DeviceSupport = null
                quicDeviceSupport = null
            }

            L.info(TAG, "isLoadConfig mPreConfig = $preConfig")
            config != null
        }catch (e: Exception){
            L.error(TAG, "isLoadConfig error = ${e.message}")
            false
        }
    }

    private fun hasHttp2Config(): Boolean {
        // The && short-circuits, so config is only read after loadConfig has refreshed it.
        return loadConfig() && config?.http2Config != null
    }

    private fun hasQuicConfig(): Boolean {
        return loadConfig() && config?.quicConfig != null
    }

    /**
     * Any failing step returns false, so true needs a ModuleRequestTask, a loaded HTTP/2 rule set,
     * a device not on the blacklist and an allowed module.
     */
    fun useHttp2(request: BaseRequest2): Boolean {
        if (request !is ModuleRequestTask) {
            return false
        }

        // Must precede the device check, which reads the config this call refreshes.
        if (!hasHttp2Config()) {
            L.warn(TAG, "useHttp2 isLoadConfig = false")
            return false
        }

        if (!isH2DeviceSupported()) {
            L.warn(TAG, "useHttp2 isDeviceSupport = false")
            return false
        }

        return isModuleSupportedForH2(request)
    }

    /**
     * Same order as useHttp2, with the fuse check placed before the device check.
     */
    fun useQuic(request: BaseRequest2): Boolean {
        if (request !is ModuleRequestTask) {
            return false
        }

        if (!hasQuicConfig()) {
            L.warn(TAG, "useQUIC isLoadConfig = false")
            return false
        }

        // The fallbacks mirror the NetworkConfig defaults and only guard the nullable access,
        // since hasQuicConfig just saw a non-null quicConfig.
        val configAllowQUICErrorCount = config?.quicConfig?.configAllowQUICWifiErrorCount ?: 10
        val configAllowQUICMobileErrorCount = config?.quicConfig?.configAllowQUICMobileErrorCount ?: 5
        // An empty list makes the fuse manager disable QUIC on every network type.
        val configSupportQUICNetworkTypes = config?.quicConfig?.configSupportQUICNetworkType ?: ArrayList()

        // Argument order is mobile limit then Wi-Fi limit, matching the manager's parameter order.
        val isDisableRequestByQUIC : Boolean = BaseContext.instance.loadManager(QUICFuseStrategyManager::class.java).disableRequestByQUIC(configAllowQUICMobileErrorCount,
                configAllowQUICErrorCount, configSupportQUICNetworkTypes)
        if (isDisableRequestByQUIC) {
            L.warn(TAG, "disableRequestByQUIC configAllowQUICErrorCount = $configAllowQUICErrorCount, configAllowQUICMobileErrorCount = $configAllowQUICMobileErrorCount, configSupportQUICNetworkTypes.size = ${configSupportQUICNetworkTypes.size}")
            return false
        }

        if (!isQuicDeviceSupported()) {
            L.warn(TAG, "useQUIC isDeviceSupport = false")
            return false
        }

        return isModuleSupportedForQuic(request)
    }

    /**
     * Computed once per parsed config and cached; loadConfig clears the cache when the raw JSON
     * changes. With no rule set the list is null, so the verdict is true and is cached too.
     */
    fun isH2DeviceSupported(): Boolean {
        if (h2DeviceSupport != null) {
            return h2DeviceSupport == true
        }
        h2DeviceSupport = isDeviceSupported(config?.http2Config?.blacklistedModels)
        return h2DeviceSupport == true
    }

    fun isQuicDeviceSupported(): Boolean {
        if (quicDeviceSupport != null) {
            return quicDeviceSupport == true
        }
        quicDeviceSupport = isDeviceSupported(config?.quicConfig?.blacklistedModels)
        return quicDeviceSupport == true
    }

    /**
     * A null or empty list means supported; otherwise the device is rejected as soon as one entry
     * matches it.
     */
    private fun isDeviceSupported(config: List<Device>?): Boolean {
        if (config != null && config.isEmpty()) {
            L.warn(TAG, "isDeviceSupport blacklistedModels isEmpty")
            return true
        }
        config?.let {
            for (device in it) {
                if (isCurrentDeviceBlacklisted(device)) {
                    return false
                }
            }
        }
        return true
    }

    private fun isModuleSupportedForH2(task: ModuleRequestTask): Boolean {
        val isModuleSupportH2 = isModuleSupported(task, config?.http2Config)
        L.info(TAG, "isModuleSupportH2 = $isModuleSupportH2")
        return isModuleSupportH2
    }

    private fun isModuleSupportedForQuic(task: ModuleRequestTask): Boolean {
        val isModuleSupportQUIC = isModuleSupported(task, config?.quicConfig)
        L.info(TAG, "isModuleSupportQUIC = $isModuleSupportQUIC")
        return isModuleSupportQUIC
    }

    /**
     * Precedence is disableAllSupport, then missing items, then the fixed excluded module, then
     * disableURL, then enableAllSupport, then enableURL, and anything not enabled is rejected. For
     * example, with enableAllSupport = 1 and a request holding a module listed in disableURL, the
     * result is false because the disable list is checked first.
     */
    private fun isModuleSupported(task: ModuleRequestTask, networkConfig: NetworkConfig?): Boolean {
        if (networkConfig != null && networkConfig.disableAllSupport == 1) {
            L.warn(TAG, "isModuleSupport disableAllSupport")
            return false
        }

        // A request with no moduleReq or no items is never upgraded.
        val moduleRequestItemList = task.moduleReq?.getItems()?.values
        if (moduleRequestItemList.isNullOrEmpty()) {
            L.warn(TAG, "isModuleSupport moduleRequestItemList isNullOrEmpty")
            return false
        }

        // As a set, a request bundling several modules is rejected if any one is in disableURL,
        // and otherwise accepted if any one is in enableURL.
        val moduleIdList = moduleRequestItemList.map {
            it.module
        }.toSet()
        // Runs before the config lists, so no enable setting can let this module id through.
        if (isForeverNonsupportModule(moduleIdList)) {
            L.warn(TAG, "isModuleSupport hit isModuleForeverNonsupport")
            return false
        }

        if (networkConfig != null){
            // orEmpty treats a null list as having no entries.
            for (disableModule in networkConfig.disableURL.orEmpty()) {
                if (moduleIdList.contains(disableModule)) {
                    L.warn(TAG, "isModuleSupport hit disable module list disableModule = $disableModule")
                    return false
                }
            }
        }

        if (networkConfig != null && networkConfig.enableAllSupport == 1) {
            L.warn(TAG, "isModuleSupport enableAllSupport")
            return true
        }

        if (networkConfig != null){
            for (enableModule in networkConfig.enableURL.orEmpty()) {
                if (moduleIdList.contains(enableModule)) {
                    L.warn(TAG, "isModuleSupport hit enable module list enableModule = $enableModule")
                    return true
                }
            }
        }

        // Default is off: a module missing from enableURL stays on the normal path.
        return false
    }

    private fun isForeverNonsupportModule(moduleIdList: Set<String>): Boolean {
        return moduleIdList.contains("moo.mooConfig.MooUniteConfigServerV2")
    }

    /**
     * An entry matches when each of its four fields is empty or equals the device's value after
     * lowercasing; e.g. an entry with only deviceBrand "foo" matches every device whose
     * Build.BRAND lowercases to "foo", whatever its model, OS version or ABI.
     */
    private fun isCurrentDeviceBlacklisted(device: Device): Boolean {
        // Without this guard an all-empty entry would match every device and turn the protocol off
        // everywhere.
        if (device.isAllEmpty()){
            return false
        }

        val blacklistedDeviceMobileType = device.mobileType.orEmpty().lowercase(Locale.ROOT)
        val blacklistedDeviceVersion = device.osVersion.orEmpty().lowercase(Locale.ROOT)
        val blacklistedDeviceBrand = device.deviceBrand.orEmpty().lowercase(Locale.ROOT)
        val blacklistedDeviceAbi = device.abi.orEmpty().lowercase(Locale.ROOT)

        val deviceMobileType = Build.MODEL.lowercase(Locale.ROOT)
        // The full release string is compared exactly, so a blacklisted "10" does not match a
        // release of "10.0".
        val deviceVersion = Build.VERSION.RELEASE.lowercase(Locale.ROOT)
        val deviceBrand = Build.BRAND.lowercase(Locale.ROOT)
        // The ABI is taken from ABIManager as "32" or "64", so a blacklist abi value must be one
        // of those strings to match.
        var deviceAbi = "32"
        if (BaseContext.instance.loadManager(ABIManager::class.java).shouldLoadArm64()) {
            deviceAbi = "64"
        }

        // An empty blacklisted field matches any device
        val isMobileTypeMatch = blacklistedDeviceMobileType == deviceMobileType || blacklistedDeviceMobileType.isEmpty()
        val isOsVersionMatch = blacklistedDeviceVersion == deviceVersion || blacklistedDeviceVersion.isEmpty()
        val isDeviceBrandMatch = blacklistedDeviceBrand == deviceBrand || blacklistedDeviceBrand.isEmpty()
        val isAbiMatch = blacklistedDeviceAbi == deviceAbi || blacklistedDeviceAbi.isEmpty()

        L.warn(TAG, "isCurrentDeviceHitBlacklisted isMobileTypeMatch = $isMobileTypeMatch, isOsVersionMatch = $isOsVersionMatch, isDeviceBrandMatch = $isDeviceBrandMatch, isAbiMatch = $isAbiMatch")
        return isMobileTypeMatch && isOsVersionMatch && isDeviceBrandMatch && isAbiMatch
    }
}
