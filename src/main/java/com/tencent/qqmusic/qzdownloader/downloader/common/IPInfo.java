package com.tencent.qqmusic.qzdownloader.downloader.common;

/** An address to connect to in place of a host: ip and port. */
public class IPInfo {
    public String ip;
    public int port;

    public IPInfo(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    @Override
    public String toString() {
        return ip + ":" + port;
    }
}
