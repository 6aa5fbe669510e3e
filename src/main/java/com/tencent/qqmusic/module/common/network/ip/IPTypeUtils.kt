/*
 * Checks whether the device has an IPv6 address in one of two ways: by scanning every network
 * interface that is up, or by reading the active connection's link properties through reflection.
 * Both ways skip addresses rejected by isReservedAddr and pass the address text to IpValidator's
 * isIpv6 check. Each returns true at the first IPv6 match, and false when nothing matches or an
 * exception is thrown. No state is shared, so the calls can come in any order.
 */
package com.tencent.qqmusic.module.common.network.ip

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.os.Build
import java.net.InetAddress
import java.net.NetworkInterface
import com.tencent.qqmusic.net.ip.IpValidator

object IPTypeUtils {
   /**
    * Wildcard, link-local and loopback addresses count as reserved, so an interface that has only
    * an fe80:: or ::1 address does not count as IPv6 capable.
    */
   private  fun isReservedAddr(inetAddr:InetAddress):Boolean{
        return inetAddr.isAnyLocalAddress || inetAddr.isLinkLocalAddress || inetAddr.isLoopbackAddress 
    }

    /**
     * 判断当前设备 处于激活状态的网络是否支持ipv6
     */
    fun  activeNetWorkDevicesHaveIpV6():Boolean{
        try {
            val interFaces = NetworkInterface.getNetworkInterfaces()
            while (interFaces.hasMoreElements()) {
                val nif = interFaces.nextElement()
                // Interfaces that are down are ignored, so only addresses that can currently carry
                // traffic are considered.
                if(!nif.isUp){
                    continue
                }
                nif.displayName
                for (ifAddr in nif.interfaceAddresses) {
                    val inetAddr = ifAddr.address
                    if(isReservedAddr(inetAddr)){
                        continue
                    }
                    var ipaddress: String = inetAddr.hostAddress
                    // Strips any scope suffix before validation, so "fe80::1%wlan0" becomes
                    // "fe80::1". The i > 0 test keeps the whole string when '%' is missing or
                    // comes first.
                    val i = ipaddress.indexOf('%')
                    if (i > 0) {
                        ipaddress = ipaddress.substring(0, i)
                    }
                    if(IpValidator.getInstance().isIpv6(ipaddress))  return true
                }
            }
        } catch (ex: Exception) {
        }
        return false
    }

    /**
     * 判断ConnectivityManager getActiveLinkProperties的LinkProperties 对象所配置的ip地址列表中是否存在IPV6 地址
     * ,此处用的不是官方API ,无法保证在Android 高版本稳定是用
     */
    @SuppressLint("DiscouragedPrivateApi")
    fun linkPropertiesHaveIpV6(context: Context):Boolean{
        // Below API 21 this check never reports IPv6.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            return false
        }
        try {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // The method is looked up by reflection. If the lookup or the call fails, the
            // exception is caught and the result is false.
            val method = ConnectivityManager::class.java.getDeclaredMethod("getActiveLinkProperties")
            // A null result, as when there is no active link, means false.
            val lpRes = method.invoke(connectivityManager)?:return false
            val method2 = LinkProperties::class.java.getDeclaredMethod("getAllAddresses")
            // A null address list also gives false rather than an empty scan.
            val allAdress = method2.invoke(lpRes) as List<InetAddress>?:return false
            allAdress.forEach {
                if(!isReservedAddr(it)){
                   if(IpValidator.getInstance().isIpv6(it.hostAddress))  return true
                }
            }
            return false
        } catch (e: Exception) {
            return false
        }
    }

}
