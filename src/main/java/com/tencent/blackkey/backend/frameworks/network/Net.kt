/*
 * Sets up the shared Cyclone network layer from manifest arguments, once for each Net instance.
 * init reads the CGI domains and DNS addresses, sets the plain and signed musicu.fcg endpoints,
 * and registers a domain switch entry for the main domain. It then sends Cyclone's logs to L, runs
 * the bootstrap, and runs every CycloneInitiator, in that order. The companion helpers work on
 * Cyclone directly, without init: they apply config, install a request hook and classify HTTP
 * status codes.
 */
package com.tencent.blackkey.backend.frameworks.network

import android.content.Context
import app.cyclone.Cyclone
import app.net.status.ConfigHolder
import app.wns.callback.RequestHook
import domain.switcher.DomainSwitchItem
import com.tencent.qqmusiccommon.appconfig.Cgi
import com.tencent.blackkey.common.utils.GsonHelper
import com.tencent.blackkey.component.logger.L
import com.tencent.qqmusic.base.context.AppContext
import com.tencent.qqmusic.logging.bridge.api.LogBridge
import com.tencent.qqmusiccommon.util.parser.GsonHelper as GsonParser
import com.tencent.tme.platform.inject.contracts.ManifestArg
import com.tencent.tme.platform.inject.contracts.ManifestArgStringDelegate
import com.tencent.tme.platform.inject.contracts.ensureInjectProvider

class Net(val context: Context) {

    /**
     * Set before any setup work, so an init that fails partway still cannot run again on this
     * instance.
     */
    private var mInitiated = false

    @ManifestArg(name = "platform_modular_cgi_domain")
    private val platformModularCgiDomain: String by ManifestArgStringDelegate { context }
    @ManifestArg(name = "platform_modular_cgi_domain_signed")
    private val platformModularCgiDomainSigned: String by ManifestArgStringDelegate { context }
    @ManifestArg(name = "platform_modular_cgi_domain_debug")
    private val platformModularCgiDomainDebug: String by ManifestArgStringDelegate { context }
    @ManifestArg(name = "platform_modular_cgi_domain_test")
    private val platformModularCgiDomainTest: String by ManifestArgStringDelegate { context }
    // The HTTP DNS server's addresses; when not set, NetworkConfig's stand.
    @ManifestArg(name = "platform_dns_ipv4")
    private val platformDnsIpv4: String by ManifestArgStringDelegate { context }
    @ManifestArg(name = "platform_dns_ipv6")
    private val platformDnsIpv6: String by ManifestArgStringDelegate { context }

    fun init(bootstrap: CycloneBootstrap) {
        if (mInitiated) {
            error("already initiated!")
        }
        mInitiated = true

        AppContext.init(context.applicationContext)

        // musicu.fcg
        val domain = platformModularCgiDomain
        // Only the main domain is required; an empty value stops init with an
        // IllegalArgumentException whose message names the missing argument.
        require(domain.isNotEmpty()) { "必须设置platform_modular_cgi_domain" }
        val domainSigned = platformModularCgiDomainSigned
        // With domain D, the endpoint is D/cgi-bin/musicu.fcg; the signed endpoint below uses the
        // same path on the signed domain.
        Cyclone.networkConfig.musicUCgi = Cgi("", "$domain/cgi-bin/musicu.fcg").apply {
            unZipSkip(0)
        }
        Cyclone.networkConfig.musicsCgi = Cgi("", "$domainSigned/cgi-bin/musicu.fcg").apply {
            unZipSkip(0)
        }
        val debug = platformModularCgiDomainDebug
        val test = platformModularCgiDomainTest
        // Connection test URL on the main domain, passed to DomainSwitchItem together with the
        // debug and test domains.
        val musicu = "$domain/connectiontest"

        platformDnsIpv4.takeIf { it.isNotEmpty() }?.let { Cyclone.networkConfig.dnsIpv4 = it }
        platformDnsIpv6.takeIf { it.isNotEmpty() }?.let { Cyclone.networkConfig.dnsIpv6 = it }

        // The entry is keyed by the main domain string itself, so a different manifest domain gets
        // a different key.
        Cyclone.networkConfig.handlerMap[domain] = DomainSwitchItem(domain, debug, test, null, musicu)

        // Adapts Cyclone's logging to L. A null tag or message is logged as an empty string, and
        // an error without a throwable uses the two-argument L.error.
        Cyclone.policy.register(object : LogBridge {
            override fun d(tag: String?, msg: String?) {
                L.debug(tag.orEmpty(), msg.orEmpty())
            }

            override fun e(tag: String?, msg: String?) {
                L.error(tag.orEmpty(), msg.orEmpty())
            }

            override fun i(tag: String?, msg: String?) {
                L.info(tag.orEmpty(), msg.orEmpty())
            }

            override fun e(tag: String?, msg: String?, throwable: Throwable?) {
                if (throwable != null) {
                    L.error(tag.orEmpty(), msg.orEmpty(), throwable)
                } else {
                    L.error(tag.orEmpty(), msg.orEmpty())
                }
            }
        })

        // The bootstrap runs before the initiators. Because getInjector returns a sized
        // collection, onEach is eager: every initiator gets onInjected before the first init call.
        bootstrap.init(context, Cyclone)
        context.ensureInjectProvider()
            .getInjector(CycloneInitiator::class.java)
            .onEach { it.onInjected(context) }
            .forEach { it.init(context, Cyclone) }

        // Assigned after the initiators, so code in their init cannot rely on this parser setting
        // yet.
        GsonParser.gson = GsonHelper.getGson()
    }

    companion object {
        @JvmStatic
        fun config(configure: ConfigHolder.() -> Unit) {
            Cyclone.configHolder.apply(configure)
        }

        @JvmStatic
        fun requestSuccess(code: Int): Boolean {
            return code in 200..299 || code == 304
        }

        @JvmStatic
        fun setReporter(requestHook: RequestHook) {
            Cyclone.defaultHandlers.requestHook = requestHook
        }
    }
}
