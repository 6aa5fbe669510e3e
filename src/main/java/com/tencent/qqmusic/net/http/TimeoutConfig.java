/*
 * Per-request connect and read timeouts that HttpRequest applies, 10 s and 30 s by default.
 */
package com.tencent.qqmusic.net.http;

// Timeouts in milliseconds.
public class TimeoutConfig {
    public int connectTimeout = 10000;
    public int readTimeout = 30000;
}
