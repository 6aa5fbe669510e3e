/*
 * Probes reachability by opening a TCP socket to a literal IPv4 or IPv6 address and closing it at
 * once, returning a Boolean.
 */
package com.tencent.qqmusicplayerprocess.network.util

import com.tencent.qqmusic.net.ip.IpValidator
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetSocketAddress
import java.net.Socket

object SocketConnectTest {
    /**
     * 尝试进行SOCKET连接测试，返回是否能连上。
     * @param ip 要连接的IP地址，非IP返回false
     * @param port 端口号
     * @param timeout 超时时间
     */
    fun canConnect(ip: String?, port: Int = 80, timeout: Int = 5000): Boolean {
        return try {
            // Null or non-IP input, such as a hostname, returns false before any socket is
            // created.
            if (ip == null || !IpValidator.getInstance().isIpAddress(ip)) return false
            Socket().apply {
                connect(
                        InetSocketAddress(
                                if (IpValidator.getInstance().isIpv4(ip)) Inet4Address.getByName(ip) else Inet6Address.getByName(ip),
                                port
                        ),
                        timeout
                )
                // Each shutdown or close step runs only if the socket is not already in that
                // state.
                if (!isInputShutdown) {
                    shutdownInput()
                }
                if (!isOutputShutdown) {
                    shutdownOutput()
                }
                if (!isClosed) {
                    close()
                }
            }
            true
        } catch (e: Exception) {
            // Any exception maps to false, including a connect timeout after timeout milliseconds
            // or a refusal.
            false
        }
    }
}
