package com.tencent.qqmusic.module.common.url

import android.net.Uri

/**
 * Checks of URLs and hosts for the network stack (DNS, host rotation, request reports).
 */
object UrlValidator {
    /** An http(s) URL with a host. */
    @JvmStatic
    fun isValidUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val uri = try {
            Uri.parse(url)
        } catch (e: Exception) {
            return false
        }
        return (uri.scheme == "http" || uri.scheme == "https") && !uri.host.isNullOrEmpty()
    }

    /** Whether a URL takes part in the DNS scoring: only valid http(s) URLs do. */
    @JvmStatic
    fun check(url: String?): Boolean = isValidUrl(url)

    /** A host name or IP literal made of letters, digits, '-', '.', ':' and brackets only. */
    @JvmStatic
    fun isValidHost(host: String?): Boolean =
        !host.isNullOrEmpty() && host.all { it.isLetterOrDigit() || it in "-.:[]" }

    @JvmStatic
    fun isInvalid(host: String?): Boolean = !isValidHost(host)

    @JvmStatic
    fun isValidIp(ip: String?): Boolean = HostUtil.isIP(ip)

    @JvmStatic
    fun isIpAddress(host: String?): Boolean = HostUtil.isIP(host)

    @JvmStatic
    fun isIpv6Host(host: String?): Boolean = HostUtil.isIPv6(host)

    @JvmStatic
    fun formatIPv6Bracket(host: String): String = HostUtil.formatIPv6Bracket(host)

    @JvmStatic
    fun removeIPv6Bracket(host: String): String = HostUtil.removeIPv6Bracket(host)
}
