// Stand-in for the network SDK's proxy (the maker's network library): its type, host and port.
package com.tencent.crossing.lighting;

public class ProxyInfo {
    public static final ProxyInfo NO_PROXY = new ProxyInfo(0, "", 0);

    private final int type;
    private final String host;
    private final int port;

    public ProxyInfo(int type, String host, int port) {
        this.type = type;
        this.host = host;
        this.port = port;
    }

    public int getType() {
        return type;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
