/*
 * Declares a pluggable lookup that turns a host name into its addresses, or throws
 * UnknownHostException.
 */
package com.tencent.blackkey.backend.frameworks.qznetwork.utils.http;

import java.net.InetAddress;
import java.net.UnknownHostException;

public interface DnsResolver
{
    InetAddress[] resolve(final String host) throws UnknownHostException;
}
