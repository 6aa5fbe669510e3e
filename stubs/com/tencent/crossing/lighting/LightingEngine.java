// Stand-in for the network SDK's engine (the maker's network library). The work is handed on to
// OkHttp: HTTP/2 or HTTP/1.1 with the given name lookup; there is no QUIC, so QUIC settings are
// taken and not used.
package com.tencent.crossing.lighting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;

public class LightingEngine {
    private final boolean enableH2;
    private final boolean enableProxy;
    private final Dns dns;
    private OkHttpClient client;

    private LightingEngine(Builder builder) {
        enableH2 = builder.enableH2;
        enableProxy = builder.enableProxy;
        dns = builder.dns;
    }

    public boolean init() throws LightingException {
        List<okhttp3.Protocol> protocols = new ArrayList<>(enableH2
                ? Arrays.asList(okhttp3.Protocol.HTTP_2, okhttp3.Protocol.HTTP_1_1)
                : Arrays.asList(okhttp3.Protocol.HTTP_1_1));
        OkHttpClient.Builder builder = new OkHttpClient.Builder().protocols(protocols).dns(dns::lookup);
        if (!enableProxy) {
            builder.proxy(java.net.Proxy.NO_PROXY);
        }
        client = builder.build();
        return true;
    }

    public LightingCall newCall(Request request) throws LightingException {
        if (client == null) {
            throw new LightingException("the engine is not started");
        }
        return new LightingCall(client, request);
    }

    public static class Builder {
        private boolean enableH2;
        private boolean enableProxy = true;
        private Dns dns = Dns.SYSTEM;

        public Builder enableH2(boolean enable) {
            enableH2 = enable;
            return this;
        }

        /** OkHttp keeps its own cache settings; nothing is cached here. */
        public Builder enableCache(boolean enable) {
            return this;
        }

        public Builder enableQuic(boolean enable) {
            return this;
        }

        public Builder enableProxy(boolean enable) {
            enableProxy = enable;
            return this;
        }

        public Builder autoDowngrade(boolean enable) {
            return this;
        }

        public Builder addQuicHint(String host, int port) {
            return this;
        }

        public Builder customDns(Dns dns) {
            this.dns = dns;
            return this;
        }

        public LightingEngine build() {
            return new LightingEngine(this);
        }
    }
}
