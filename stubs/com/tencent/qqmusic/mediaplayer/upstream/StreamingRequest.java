// Stand-in for the maker's audio player SDK: where to stream from, the uri and its request headers.
package com.tencent.qqmusic.mediaplayer.upstream;

import android.net.Uri;

import java.util.Map;

public class StreamingRequest {
    public final Uri uri;
    public final Map<String, String> headers;

    public StreamingRequest(Uri uri, Map<String, String> headers) {
        this.uri = uri;
        this.headers = headers;
    }

    @Override
    public String toString() {
        return "StreamingRequest{uri=" + uri + "}";
    }
}
