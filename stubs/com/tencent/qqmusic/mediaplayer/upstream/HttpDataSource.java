// Stand-in for the maker's audio player SDK: reads a uri over HTTP. A read at another position
// than the stream's opens a new connection from there (a Range request).
package com.tencent.qqmusic.mediaplayer.upstream;

import android.net.Uri;

import com.tencent.qqmusic.mediaplayer.AudioFormat;
import com.tencent.qqmusic.mediaplayer.formatdetector.FormatDetector;
import com.tencent.qqmusic.mediaplayer.network.DefaultMediaHTTPService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;

public class HttpDataSource implements IDataSource {
    private final Uri uri;
    private final Map<String, String> headers;
    private final DefaultMediaHTTPService service;

    private HttpURLConnection connection;
    private InputStream stream;
    private long streamPosition = -1;
    private long size = -1;

    public HttpDataSource(Uri uri, Map<String, String> headers, DefaultMediaHTTPService service) {
        this.uri = uri;
        this.headers = headers;
        this.service = service;
    }

    @Override
    public synchronized void open() throws IOException {
        if (connection == null) {
            connect(0);
        }
    }

    private void connect(long position) throws IOException {
        disconnect();
        connection = service.connect(uri, headers, position);
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
            disconnect();
            throw new SourceReadException("http response " + code, uri.toString());
        }
        long length = connection.getContentLength();
        if (code == HttpURLConnection.HTTP_OK) {
            // the server ignored the range: the stream starts at 0
            position = 0;
            size = length;
        } else if (size < 0 && length >= 0) {
            size = position + length;
        }
        stream = connection.getInputStream();
        streamPosition = position;
    }

    private void disconnect() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
            stream = null;
        }
    }

    @Override
    public synchronized int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        if (connection == null || position < streamPosition) {
            connect(position);
        }
        while (streamPosition < position) {
            long skipped = stream.skip(position - streamPosition);
            if (skipped <= 0) {
                connect(position);
                break;
            }
            streamPosition += skipped;
        }
        int read = stream.read(buffer, offset, size);
        if (read > 0) {
            streamPosition += read;
        }
        return read;
    }

    @Override
    public synchronized long getSize() throws IOException {
        open();
        return size;
    }

    @Override
    public AudioFormat.AudioType getAudioType() throws IOException {
        return FormatDetector.getAudioType(this);
    }

    @Override
    public synchronized void close() {
        disconnect();
    }
}
