/*
 * Describes one HTTP call (method, URL, headers, timeouts, optional proxy) and turns it into a
 * configured HttpURLConnection. openConnection builds the URL and opens it through the proxy when
 * one is set. It then applies headers, timeouts and the TLS host override, in that order, before
 * setting the method. The headers have to go on first because the TLS step reads the Host header
 * back from the connection.
 */
package com.tencent.qqmusic.net.http;

import android.text.TextUtils;

import com.tencent.qqmusic.net.http.tls.SniHostnameVerifier;
import com.tencent.qqmusic.net.http.tls.SniSocketFactory;
import com.tencent.qqmusic.module.common.url.UrlValidator;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class HttpRequest {
    public String method;
    public String url;
    public final HeaderMap headers = new HeaderMap();
    public final TimeoutConfig timeouts = new TimeoutConfig();
    /**
     * A null config, or one whose proxy field is null, means a direct connection.
     */
    public ProxyConfig proxyConfig = null;

    public HttpRequest() {
        this.method = "GET";
    }

    private void applyTimeouts(HttpURLConnection httpURLConnection) {
        httpURLConnection.setConnectTimeout(this.timeouts.connectTimeout);
        httpURLConnection.setReadTimeout(this.timeouts.readTimeout);
    }

    /**
     * Stores the method on this request, so later no-argument calls keep using it.
     */
    public HttpURLConnection openConnection(String method) throws Exception {
        this.method = method;
        return openConnection();
    }

    public HttpURLConnection openConnection() throws Exception {
        // A malformed URL string makes the URL constructor throw before anything is opened.
        URL url = new URL(this.url);
        HttpURLConnection connection = createConnection(url);
        applyHeaders(connection);
        applyTimeouts(connection);
        // Must run after applyHeaders, because it looks up the Host header already set on the
        // connection.
        applySniSettings(connection, url);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setRequestMethod(this.method);
        return connection;
    }

    private HttpURLConnection createConnection(URL url) throws IOException {
        ProxyConfig proxyConfig = this.proxyConfig;
        if (proxyConfig != null) {
            Proxy proxy = proxyConfig.proxy;
            if (proxy != null) {
                return (HttpURLConnection) url.openConnection(proxy);
            }
        }
        return (HttpURLConnection) url.openConnection();
    }

    // When an https url addresses a raw IP, the certificate is checked against the "Host" header instead.
    private void applySniSettings(HttpURLConnection httpURLConnection, URL url) {
        // Tests the raw URL string, so only URLs beginning with lowercase https reach the IP
        // check.
        if (!this.url.startsWith("https")) {
            return;
        }
        // Hostname URLs keep the platform's default TLS handling; only an IP host gets the
        // fixed-name factory and verifier.
        if (UrlValidator.isIpAddress(url.getHost())) {
            String requestProperty = httpURLConnection.getRequestProperty("Host");
            if (!TextUtils.isEmpty(requestProperty)) {
                if (httpURLConnection instanceof HttpsURLConnection) {
                    HttpsURLConnection httpsURLConnection = (HttpsURLConnection) httpURLConnection;
                    httpsURLConnection.setSSLSocketFactory(new SniSocketFactory(requestProperty));
                    httpsURLConnection.setHostnameVerifier(new SniHostnameVerifier(requestProperty));
                    return;
                }
                // A connection that is not an HttpsURLConnection is returned unchanged, even when
                // a Host header exists.
                return;
            }
            // Failing here, before any traffic, stops an IP https request that has no Host header
            // from being opened.
            throw new RuntimeException("[supportCustomDns] https request, host is ip, but empty target host, it will throw SSLPeerUnverifiedException!!");
        }
    }

    /**
     * Adds each stored value separately, so a name with two values becomes two request properties
     * rather than one replaced value.
     */
    private void applyHeaders(HttpURLConnection httpURLConnection) {
        Map<String, List<String>> headers = this.headers.getHeaders();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            for (String addRequestProperty : entry.getValue()) {
                httpURLConnection.addRequestProperty(entry.getKey(), addRequestProperty);
            }
        }
    }
}
