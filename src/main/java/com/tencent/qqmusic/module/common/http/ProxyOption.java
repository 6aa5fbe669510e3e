package com.tencent.qqmusic.module.common.http;

import java.net.Proxy;

/**
 * The proxy a connection goes through; a null proxy means a direct connection.
 */
public class ProxyOption {
    public Proxy proxy;
}
