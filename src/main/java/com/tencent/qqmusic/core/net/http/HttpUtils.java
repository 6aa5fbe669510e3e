package com.tencent.qqmusic.core.net.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.tencent.qqmusic.net.http.HttpRequest;
import com.tencent.qqmusic.net.http.ProxyConfig;
import com.tencent.qqmusic.net.http.ProxyFactory;

import java.net.URI;
import java.nio.charset.StandardCharsets;

/** The downloader's HTTP helpers: the referer of a url, url escaping, and a request's network settings. */
public final class HttpUtils {
    private static final String URL_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~:/?#[]@!$&'()*+,;=%";

    private HttpUtils() {
    }

    /** The site a url belongs to (scheme, host and port, then "/"); null for a url without a host. */
    public static String getReferer(String url) {
        try {
            URI uri = URI.create(encodeUrl(url));
            if (uri.getScheme() == null || uri.getRawAuthority() == null) {
                return null;
            }
            return uri.getScheme() + "://" + uri.getRawAuthority() + "/";
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Escapes the characters a url may not hold as they are (spaces, non-ASCII) as UTF-8 %XX; the rest stays. */
    public static String encodeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder out = new StringBuilder(url.length());
        for (int i = 0; i < url.length(); ) {
            int cp = url.codePointAt(i);
            i += Character.charCount(cp);
            if (cp < 0x80 && URL_CHARS.indexOf(cp) >= 0) {
                out.append((char) cp);
                continue;
            }
            for (byte b : new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8)) {
                out.append('%').append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
        }
        return out.toString();
    }

    /**
     * Sets a request's timeouts for the active network (longer off wifi) and its proxy: none when
     * proxies are off; the system's http proxy when the request may fall back to it and names none.
     */
    public static void configure(Context context, HttpRequest request) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean wifi = info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
        request.timeouts.connectTimeout = wifi ? 10000 : 20000;
        request.timeouts.readTimeout = wifi ? 30000 : 60000;

        ProxyConfig proxy = request.proxyConfig;
        if (proxy == null) {
            return;
        }
        if (!proxy.enabled) {
            proxy.proxy = null;
        } else if (proxy.proxy == null && proxy.fallbackEnabled) {
            String host = System.getProperty("http.proxyHost");
            int port = parsePort(System.getProperty("http.proxyPort"));
            if (!TextUtils.isEmpty(host) && port > 0) {
                proxy.proxy = ProxyFactory.create(host, port);
            }
        }
    }

    private static int parsePort(String port) {
        try {
            return port == null ? -1 : Integer.parseInt(port.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
