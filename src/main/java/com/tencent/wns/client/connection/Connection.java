/*
 * Transport connection: callers set headers and a timeout, write the body to the output stream,
 * then execute with a callback that receives the response.
 */
package com.tencent.wns.client.connection;

import java.io.IOException;
import java.io.OutputStream;

public interface Connection {
    OutputStream getOutputStream() throws IOException;

    String getHeader(String name);

    void setHeader(String name, String value);

    void setTimeout(int timeout);

    int execute(ResponseCallback responseCallback) throws IOException;

    public interface ResponseCallback {
        void onResponse(HttpResponse httpResponse);
    }
}
