package com.tencent.qqmusiccommon.appconfig

/**
 * A CGI endpoint: the URL that HTTP requests go to (switched to the debug or test host of its
 * domain by the host type), the URL of the WNS channel ("" for none), and how many bytes precede
 * the compressed response body (unZipSkip: 0 gzip, 5 deflate after five zero bytes, -1 plain).
 */
class Cgi(wnsUrl: String?, proxyUrl: String) {
    /** An HTTP-only CGI. */
    constructor(url: String) : this("", url)

    /** A CGI whose URL is switched by the host type only when [switchHost] is set. */
    constructor(wnsUrl: String?, proxyUrl: String, switchHost: Boolean) : this(wnsUrl, proxyUrl) {
        isSwitchHost = switchHost
    }

    private val wnsUrl: String = wnsUrl.orEmpty()

    /** The URL as configured, before any host switching. */
    val originProxyUrl: String = proxyUrl

    private var unZipSkip = 5

    var isSwitchHost = true
        private set

    fun getWnsUrl(): String = wnsUrl

    /** The URL for the current host type (see CgiUtil.getHostType). */
    fun getProxyUrl(): String = getProxyUrl(CgiUtil.getHostType())

    /** The URL for [hostType] through Cyclone's URL formatter (CgiUtil.format by default). */
    fun getProxyUrl(hostType: Int): String =
        if (isSwitchHost) CgiUtil.formatter().format(this, hostType) else CgiUtil.withScheme(originProxyUrl)

    fun getUnZipSkip(): Int = unZipSkip

    fun unZipSkip(skip: Int): Cgi {
        unZipSkip = skip
        return this
    }

    fun withSwitchHost(switchHost: Boolean): Cgi {
        isSwitchHost = switchHost
        return this
    }

    override fun toString(): String = "Cgi(wns=$wnsUrl, url=$originProxyUrl, skip=$unZipSkip)"
}
