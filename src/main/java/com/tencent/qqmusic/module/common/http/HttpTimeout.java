package com.tencent.qqmusic.module.common.http;

/**
 * Connect and read timeouts of one request, in milliseconds; 0 means none.
 */
public class HttpTimeout {
    public int connection;
    public int read;
}
