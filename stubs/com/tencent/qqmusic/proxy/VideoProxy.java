// Stand-in for the maker's video cache proxy SDK: the listener of the proxy's HTTP errors.
package com.tencent.qqmusic.proxy;

import java.util.List;
import java.util.Map;

public final class VideoProxy {
    private VideoProxy() {
    }

    public interface HttpErrorListener {
        void onHttpError(String uriString, String host, int statusCode, int errorCode, String body,
                Map<String, List<String>> headers, int extraInt, long retCode, long retSubCode,
                Map<String, ?> extra);
    }
}
