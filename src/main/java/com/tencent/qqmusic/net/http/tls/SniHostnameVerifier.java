/*
 * Hostname verifier bound to one host name, installed when an https request targets an IP address.
 * It ignores the hostname the connection reports and checks the session against the stored host
 * with the platform default verifier.
 */
package com.tencent.qqmusic.net.http.tls;

import android.text.TextUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class SniHostnameVerifier implements HostnameVerifier {
    private final String host;

    public SniHostnameVerifier(String host) {
        this.host = host;
    }

    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(this.host, session);
    }

    /**
     * An empty or null host never compares equal, not even to an identical instance.
     */
    public boolean equals(Object obj) {
        if (!TextUtils.isEmpty(this.host) && (obj instanceof SniHostnameVerifier)) {
            String otherHost = ((SniHostnameVerifier) obj).host;
            if (TextUtils.isEmpty(otherHost)) {
                return false;
            }
            return this.host.equals(otherHost);
        }
        return false;
    }
}
