/*
 * Turns the public fields, which the caller fills in beforehand, into an unconnected
 * HttpURLConnection. build() uses the method field, while build(String) overrides it for one call,
 * and each header value from HttpHeader is added in the order it was added.
 */
package com.tencent.qqmusic.module.common.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Opens an HttpURLConnection for url with the method, timeouts, headers and proxy set here. The
 * connection is not connected yet.
 */
public class HttpConnectionBuilder {

    public String url;

    public String method = "GET";

    public final HttpTimeout timeout = new HttpTimeout();

    public final HttpHeader header = new HttpHeader();

    public ProxyOption proxyOption;

    public HttpURLConnection build() throws IOException {
        return build(method);
    }

    public HttpURLConnection build(String method) throws IOException {
        URL target = new URL(url);
        HttpURLConnection connection;
        // A ProxyOption that holds no proxy falls back to the default connection, the same as
        // having no option at all.
        if (proxyOption != null && proxyOption.proxy != null) {
            connection = (HttpURLConnection) target.openConnection(proxyOption.proxy);
        } else {
            connection = (HttpURLConnection) target.openConnection();
        }
        connection.setRequestMethod(method);
        connection.setConnectTimeout(timeout.connection);
        connection.setReadTimeout(timeout.read);
        for (Map.Entry<String, List<String>> entry : header.get().entrySet()) {
            for (String value : entry.getValue()) {
                // Uses addRequestProperty rather than setRequestProperty, so a name with several
                // values sends all of them instead of keeping only the last.
                connection.addRequestProperty(entry.getKey(), value);
            }
        }
        return connection;
    }
}
