/*
 * Checks a TLS session's certificate against the host given at construction, not against the
 * hostname passed to verify, by delegating to OkHttp's OkHostnameVerifier; a null session fails.
 * Equality and hashing both follow that host, so two verifiers built for the same host compare
 * equal.
 */
package com.tencent.qqmusicplayerprocess.network.business.tls

import android.text.TextUtils
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession
import okhttp3.internal.tls.OkHostnameVerifier

/**
 * 用于tls验证域名：证书按构造时传入的host校验，而不是按请求的hostname；equals按host比较
 */
class QMOkHttpHostNameVerifier(private val host: String) : HostnameVerifier {
    /**
     * An empty host on either side makes equals return false, even when an instance is compared
     * with itself.
     */
    override fun equals(other: Any?): Boolean {
        if (TextUtils.isEmpty(host)) {
            return false
        }
        if (other !is QMOkHttpHostNameVerifier) {
            return false
        }
        val compareHost = other.host
        if (TextUtils.isEmpty(compareHost)) {
            return false
        }
        return host == compareHost
    }

    override fun hashCode(): Int {
        return host.hashCode()
    }

    override fun verify(hostname: String?, session: SSLSession?): Boolean {
        return if (null != session) OkHostnameVerifier.INSTANCE.verify(host, session) else false
    }
}
