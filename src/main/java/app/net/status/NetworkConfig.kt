package app.net.status

import app.wns.strategy.DiffConfig
import app.wns.strategy.FreezeConfig
import app.wns.strategy.StrategyConfig
import com.tencent.qqmusiccommon.appconfig.Cgi
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestArgs
import domain.switcher.DomainSwitch
import domain.switcher.DomainSwitchItem

class NetworkConfig {
    @JvmField
    var preferIpv6 = false
    @JvmField
    var statsEnabled = false

    /**
     * Host switching is turned off only here, and the gzip skip value is -1 rather than the 0 used
     * below.
     */
    @JvmField
    var monitorCgi: Cgi = Cgi("monitor.api.example/fcgi-bin/fcg_access_express.fcg").apply {
        unZipSkip(-1)
        withSwitchHost(false)
    }
    @JvmField
    var checkCid: Long = 205360710L
    /**
     * Unlike monitorCgi, each of these CGIs is given two hosts and keeps host switching at its
     * default.
     */
    @JvmField
    var musicUCgi: Cgi = Cgi("u.api.example/cgi-bin/apiu.fcg", "u6.api.example/cgi-bin/apiu.fcg").apply {
        unZipSkip(0)
    }
    @JvmField
    var musicsCgi: Cgi = Cgi("u.api.example/cgi-bin/apis.fcg", "u6.api.example/cgi-bin/apis.fcg").apply {
        unZipSkip(0)
    }
    @JvmField
    var musicwCgi: Cgi = Cgi("u.api.example/cgi-bin/apiw.fcg", "u6.api.example/cgi-bin/apiw.fcg").apply {
        unZipSkip(0)
    }

    /**
     * The URL ends in an empty uin= parameter, so callers append the value; only this class can
     * reassign it.
     */
    var checkUrl = "https://c.api.example/base/fcgi-bin/fcg_check?cid=205365557&uin="
        private set
    @JvmField
    var logoUrl = "https://cdn.example/zljk/one.png"
    /**
     * Starts empty and stays mutable, so hosts are added after construction.
     */
    @JvmField
    var allowedHosts: MutableSet<String> = HashSet<String>()

    /**
     * Kept as literal addresses, so using them needs no name lookup.
     */
    @JvmField
    var dnsIpv4 = "223.5.5.5"
    @JvmField
    var dnsIpv6 = "2400:3200::1"
    @JvmField
    var enabled = true
    /**
     * Starts true; readable everywhere but only changed from inside this class.
     */
    var fallbackEnabled = true
        private set

    @JvmField
    var cgiList = ArrayList<Cgi>()
    @JvmField
    var handlerMap: HashMap<String, DomainSwitchItem> = DomainSwitch.getDefaultDomains()
    @JvmField
    var retryEnabled = true
    /** Whether the executors use the JVM's http.proxyHost/http.proxyPort when no proxy is given. */
    @JvmField
    var useSystemProxy = false
    /** A debug setting: every HTTPS request goes over HTTP. */
    @JvmField
    var forceHttp = false
    /** Whether request bodies are signed (SignRequestHelper). */
    @JvmField
    var isSignEnabled = true
    /** How DnsManager uses resolved IPs. */
    @JvmField
    val dnsSwitch = DnsSwitch()
    /** The module args sent with the access configuration request (DnsManager); none by default. */
    @JvmField
    var moduleArgs: ModuleRequestArgs? = null
    /** Whether NetworkTimeoutStrategy raises and lowers the timeout level from request results. */
    @JvmField
    var isDynamicTimeout = true
    private val diffConfig = DiffConfig()
    @JvmField
    val strategy = StrategyConfig()
    val freezeConfig = FreezeConfig()
}
