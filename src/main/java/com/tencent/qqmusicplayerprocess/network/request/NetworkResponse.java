/*
 * Holds the raw reply of one transfer: status code, body bytes, headers and the request URL.
 */
package com.tencent.qqmusicplayerprocess.network.request;

import java.util.Map;

public class NetworkResponse {
    public int statusCode;
    public Map<String, String> headers;
    public byte[] data;
    public String requestUrl;

    public NetworkResponse() {
        // -1 means no status is known yet; it is the same value parseNetworkError uses when no
        // response exists.
        statusCode = -1;
    }

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }

    @Override
    public String toString() {
        int dataLength = 0;
        if (data != null) {
            dataLength = data.length;
        }

        int headersSize = 0;
        if (headers != null) {
            headersSize = headers.size();
        }
        // Reports sizes only, never body or header contents, for example
        // NetworkResponse{statusCode=200,data.length=1024,headers.size=3}.
        return "NetworkResponse" +
                "{" + "statusCode=" + statusCode +
                ",data.length=" + dataLength +
                ",headers.size=" + headersSize + "}";
    }
}
