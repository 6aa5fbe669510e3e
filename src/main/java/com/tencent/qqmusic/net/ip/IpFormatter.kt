package com.tencent.qqmusic.net.ip

/**
 * Dotted IPv4 text of an address held in an int the way WifiInfo.getIpAddress gives it (lowest
 * byte first).
 */
object IpFormatter {
    @JvmStatic
    fun format(address: Int): String =
        "${address and 0xff}.${address shr 8 and 0xff}.${address shr 16 and 0xff}.${address shr 24 and 0xff}"
}
