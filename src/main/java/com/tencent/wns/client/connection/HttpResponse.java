/*
 * Read-only view of a response's body, headers, message and codes.
 */
package com.tencent.wns.client.connection;

import java.util.List;
import java.util.Map;

public interface HttpResponse {
    byte[] getBody();

    int getContentLength();

    Map<String, List<String>> getHeaders();

    String getMessage();

    int getResultCode();

    int getStatusCode();
}
