/*
 * Holds a raw network result: status code, body bytes and one value per header name, with a
 * toString that reports sizes rather than contents.
 */
package com.tencent.qqmusicplayerprocess.network.base;

import java.util.Map;

public class NetworkResponse {

    public byte[] data;
    public Map<String, String> headers;
    public int statusCode;

    /**
     * The no-argument form sets statusCode to -1, which CgiNetTestStrategy reads as no response
     * having arrived.
     */
    public NetworkResponse() {
        statusCode = -1;
    }

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }

    @Override
    public String toString() {
        int length = this.data != null ? this.data.length : 0;
        int headerSize = this.headers != null ? this.headers.size() : 0;
        return "NetworkResponse{" +
                "statusCode=" + statusCode +
                ",data.length=" + length +
                ",headers.size=" + headerSize +
                '}';
    }
}
