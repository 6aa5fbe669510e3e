/*
 * Proxy settings; HttpRequest opens its connection through proxy whenever that field is non-null.
 */
package com.tencent.qqmusic.net.http;

import java.net.Proxy;

public final class ProxyConfig {
    public boolean enabled = true;
    public boolean fallbackEnabled = false;
    public Proxy proxy = null;
}
