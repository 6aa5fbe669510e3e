package com.tencent.qqmusic.module.common.url

import com.tencent.qqmusic.net.ip.IpValidator

/**
 * Tells IP literals from host names, and adds or removes the brackets an IPv6 host takes in a URL.
 */
object HostUtil {
    @JvmStatic
    fun isIPv4(host: String?): Boolean = host != null && IpValidator.getInstance().isIpv4(host)

    /** An IPv6 literal, bracketed ("[::1]") or not. */
    @JvmStatic
    fun isIPv6(host: String?): Boolean = host != null && IpValidator.getInstance().isIpv6(removeIPv6Bracket(host))

    @JvmStatic
    fun isIP(host: String?): Boolean = isIPv4(host) || isIPv6(host)

    @JvmStatic
    fun formatIPv6Bracket(host: String): String =
        if (isIPv6(host) && !host.startsWith("[")) "[$host]" else host

    @JvmStatic
    fun removeIPv6Bracket(host: String): String =
        if (host.startsWith("[") && host.endsWith("]")) host.substring(1, host.length - 1) else host
}
