// Stand-in for the network SDK's body (the maker's network library): bytes and their media type.
package com.tencent.crossing.lighting;

import java.nio.charset.StandardCharsets;

public class Body {
    private final String contentType;
    private final byte[] bytes;

    Body(String contentType, byte[] bytes) {
        this.contentType = contentType;
        this.bytes = bytes;
    }

    public static Body createJsonBody(String json) {
        return new Body("application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public String getContentType() {
        return contentType;
    }

    public byte[] asByteArray() {
        return bytes;
    }
}
