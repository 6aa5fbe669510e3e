/*
 * Tracks the device's current HTTP proxy in one cached ProxyInfo that the broadcast receiver and
 * getCurrentProxy both read and write. start registers a receiver for PROXY_CHANGE broadcasts and
 * stop unregisters it. On Android M and later the value comes from
 * ConnectivityManager.defaultProxy, both when a broadcast arrives and on every getCurrentProxy
 * call. On older releases it is pulled from the broadcast extras by reflection, so there
 * getCurrentProxy returns whatever the last broadcast left, starting from NO_PROXY.
 */
package com.tencent.crossing.lighting.proxy

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Proxy
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.tencent.crossing.CrossingManager
import com.tencent.crossing.lighting.ProxyInfo

@SuppressLint("StaticFieldLeak")
internal object ProxyChangeListener {
    /**
     * Makes repeated start or stop calls no-ops, so the receiver is registered at most once and
     * unregistered only while registered.
     */
    private var isStarted = false
    private var gProxyInfo: ProxyInfo = ProxyInfo.NO_PROXY

    private val proxyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && intent.action == "android.intent.action.PROXY_CHANGE") {
                val connectivityManager =
                    CrossingManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A null default proxy means no proxy.
                    gProxyInfo = connectivityManager.defaultProxy?.let {
                        ProxyInfo(1, it.host, it.port)
                    } ?: ProxyInfo.NO_PROXY
                } else {
                    // A null result (the proxy extra is absent) keeps the previous value, while
                    // NO_PROXY clears it.
                    extractNewProxy(intent)?.let { gProxyInfo = it }
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun extractNewProxy(intent: Intent): ProxyInfo? {
        val proxyKey: String
        val className: String
        // The extra key and the class that carries host and port differ by release: before
        // Lollipop they are "proxy" and ProxyProperties, from Lollipop on they are
        // Proxy.EXTRA_PROXY_INFO and ProxyInfo.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            proxyKey = "proxy"
            className = "android.net.ProxyProperties"
        } else {
            proxyKey = Proxy.EXTRA_PROXY_INFO
            className = "android.net.ProxyInfo"
        }
        try {
            // Any failure in this block, such as missing extras, a missing reflected method or an
            // unexpected return type, is caught below, logged, and ends in NO_PROXY.
            val extras = intent.extras!!
            // 数据类型为 android.net.ProxyProperties 或 android.net.ProxyInfo
            val proxyInfo: Any = extras.get(proxyKey) ?: return null
            val proxyInfoClass = Class.forName(className)
            val getHostM = proxyInfoClass.getDeclaredMethod("getHost")
            val getPortM = proxyInfoClass.getDeclaredMethod("getPort")
            val host = getHostM.invoke(proxyInfo) as String
            val port = getPortM.invoke(proxyInfo) as Int
            // 代理类型为 PAC Proxy
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                val pacProxyMethod = proxyInfoClass.getDeclaredMethod("getPacFileUrl")
                val pacProxyUrl = pacProxyMethod.invoke(proxyInfo) as String
                if (!TextUtils.isEmpty(pacProxyUrl)) {
                    Log.i("ProxyChangeListener", "pacFileUrl: $pacProxyUrl")
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val pacProxyMethod = proxyInfoClass.getDeclaredMethod("getPacFileUrl")
                val pacProxyUrl = pacProxyMethod.invoke(proxyInfo) as Uri
                if (Uri.EMPTY != pacProxyUrl) {
                    Log.i("ProxyChangeListener", "pacFileUrl: $pacProxyUrl")
                }
            }
            // Only a non-blank host with a positive port counts as a proxy; for example, host ""
            // or port 0 falls through to NO_PROXY.
            if (!(host.isBlank() || port <= 0)) {
                return ProxyInfo(1, host, port)
            }
        } catch (e: Exception) {
            Log.e("ProxyChangeListener", "e: $e")
        }

        return ProxyInfo.NO_PROXY
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.intent.action.PROXY_CHANGE")
        // Registration uses CrossingManager's context, so unregisterReceiver must go through the
        // same context to match.
        CrossingManager.getContext().registerReceiver(proxyReceiver, intentFilter)
    }

    private fun unregisterReceiver() {
        CrossingManager.getContext().unregisterReceiver(proxyReceiver)
    }

    fun getCurrentProxy(): ProxyInfo? {
        val cm =
            CrossingManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Below M no lookup is made here, and the cached value from the last broadcast is returned
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gProxyInfo = cm.defaultProxy?.let {
                ProxyInfo(1, it.host, it.port)
            } ?: ProxyInfo.NO_PROXY
        }

        return gProxyInfo
    }

    fun start() {
        if (isStarted) {
            return
        }

        registerReceiver()
        isStarted = true
    }

    fun stop() {
        if (!isStarted) {
            return
        }

        unregisterReceiver()
        isStarted = false
    }
}
