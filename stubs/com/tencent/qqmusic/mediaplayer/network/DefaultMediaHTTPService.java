// Stand-in for the maker's audio player SDK: opens HTTP connections for streaming, with
// HttpURLConnection, asking for the bytes from a position on.
package com.tencent.qqmusic.mediaplayer.network;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class DefaultMediaHTTPService {
    private static final int TIMEOUT_MS = 15000;

    public HttpURLConnection connect(Uri uri, Map<String, String> headers, long position) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (position > 0) {
            connection.setRequestProperty("Range", "bytes=" + position + "-");
        }
        connection.connect();
        return connection;
    }
}
