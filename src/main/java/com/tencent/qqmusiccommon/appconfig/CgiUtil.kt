package com.tencent.qqmusiccommon.appconfig

import app.cyclone.Cyclone
import app.wns.callback.ResultFormatter
import com.tencent.qqmusic.module.common.url.UrlUtil
import domain.switcher.DomainSwitchItem

/**
 * The host type that CGI URLs are formatted for (0 the origin host, 1 test, 2 debug, other values
 * a custom host of the domain's switch item, where it has one) and the formatting itself.
 */
object CgiUtil {
    @Volatile
    private var hostType = 0

    @JvmStatic
    fun getHostType(): Int = hostType

    @JvmStatic
    fun setHostType(type: Int) {
        hostType = type
    }

    @JvmStatic
    fun isHttpUrl(url: String?): Boolean =
        url != null && (url.startsWith("http://", true) || url.startsWith("https://", true))

    /** The host that [item] names for [hostType], or null when it names none. */
    @JvmStatic
    fun domainByHostType(hostType: Int, item: DomainSwitchItem): String? = when (hostType) {
        0 -> item.origin
        1 -> item.test
        2 -> item.debug
        else -> item.custom?.get(hostType.toString())
    }?.takeIf { it.isNotEmpty() }

    /**
     * [cgi]'s URL with its host replaced by the one its domain's switch item (Cyclone's handlerMap)
     * names for [hostType]; the origin URL where there is none.
     */
    @JvmStatic
    fun format(cgi: Cgi, hostType: Int): String {
        val url = withScheme(cgi.originProxyUrl)
        if (hostType == 0) {
            return url
        }
        val host = UrlUtil.getHost(url)
        val item = Cyclone.networkConfig.handlerMap[host] ?: return url
        val newHost = domainByHostType(hostType, item) ?: return url
        return url.replaceFirst(host, newHost)
    }

    /** "https://" is put before a URL that has no scheme. */
    @JvmStatic
    fun withScheme(url: String): String = if (url.isEmpty() || url.contains("://")) url else "https://$url"

    @JvmStatic
    fun formatter(): ResultFormatter = Cyclone.defaultHandlers.resultFormatter
}
