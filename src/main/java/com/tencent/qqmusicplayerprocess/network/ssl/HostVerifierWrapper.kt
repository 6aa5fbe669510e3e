package com.tencent.qqmusicplayerprocess.network.ssl

import android.text.TextUtils
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession
import okhttp3.internal.tls.OkHostnameVerifier

class HostVerifierWrapper(private val host: String) : HostnameVerifier {

    /**
     * Empty hosts never compare equal, not even to the same instance, so empty wrappers always
     * count as distinct.
     */
    override fun equals(other: Any?): Boolean {
        return !TextUtils.isEmpty(host) && other is HostVerifierWrapper && !TextUtils.isEmpty(other.host) && host == other.host
    }

    override fun hashCode(): Int {
        return host.hashCode()
    }

    override fun verify(hostname: String?, session: SSLSession?): Boolean {
        // The certificate is checked against the wrapped host, not the name that was connected to
        return session?.let { OkHostnameVerifier.INSTANCE.verify(host, session) } ?: false
    }
}
