// Stand-in for the network SDK's request (the maker's network library).
package com.tencent.crossing.lighting;

/**
 * Made only by its Builder, which defaults to GET, empty headers, no body and a 10,000 ms connect
 * and read timeout.
 */
public class Request {
    final String url;
    final long connectTimeoutMs;
    final long readTimeoutMs;
    final HttpMethod method;
    final Headers headers;
    final Body body;

    private Request(Builder builder) {
        url = builder.url;
        connectTimeoutMs = builder.connectTimeoutMs;
        readTimeoutMs = builder.readTimeoutMs;
        method = builder.method;
        headers = builder.headers;
        body = builder.body;
    }

    public static class Builder {
        private String url;
        private long connectTimeoutMs = 10_000;
        private long readTimeoutMs = 10_000;
        private HttpMethod method = HttpMethod.GET;
        private Headers headers = new Headers();
        private Body body;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder connectTimeoutMs(long timeoutMs) {
            connectTimeoutMs = timeoutMs;
            return this;
        }

        public Builder readTimeoutMs(long timeoutMs) {
            readTimeoutMs = timeoutMs;
            return this;
        }

        /** There is no QUIC here: the request goes by HTTP/2 or HTTP/1.1. */
        public Builder forceQuic(boolean forceQuic) {
            return this;
        }

        /** The whole answer is always read. */
        public Builder fullRead(boolean fullRead) {
            return this;
        }

        public Builder method(HttpMethod method) {
            this.method = method;
            return this;
        }

        public Builder headers(Headers headers) {
            this.headers = headers;
            return this;
        }

        public Builder body(Body body) {
            this.body = body;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
