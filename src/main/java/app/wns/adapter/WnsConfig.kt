package app.wns.adapter

/**
 * What a WnsAdapter is initialised with: the push/WNS app id and the client's identity, set by
 * CycloneWnsPushInitiator from the manifest.
 */
open class WnsConfig {
    @JvmField
    var appId = 0
    @JvmField
    var appName: String? = null
    @JvmField
    var packageName: String? = null
    @JvmField
    var appPackageName: String? = null
    @JvmField
    var ct = 0
    @JvmField
    var clientId: String? = null
    @JvmField
    var capMockId = 0
    @JvmField
    var versionPrefix = ""
    @JvmField
    var clientOption = 0
    @JvmField
    var clientMode = 0
}
