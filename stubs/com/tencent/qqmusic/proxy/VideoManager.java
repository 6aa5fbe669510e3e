// Stand-in for the maker's video cache proxy SDK. There is no local caching proxy: a video is
// played from its own url, nothing is ever cached, and so no proxy request fails and no HTTP error
// listener is called. Listeners and the logger are kept as the callers set them.
package com.tencent.qqmusic.proxy;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VideoManager {
    private static volatile VideoManager instance;

    private final Map<String, VideoProxy.HttpErrorListener> errorListeners = new ConcurrentHashMap<>();
    private volatile ILogger logger;

    private VideoManager() {
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new VideoManager();
        }
    }

    /** Throws until init has run, as the SDK does. */
    public static VideoManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("VideoManager.init has not been called");
        }
        return instance;
    }

    public boolean isCached(String url) {
        return false;
    }

    /** The url the player opens: without a proxy, the video's own url. */
    public String getUrl(String url) {
        return url;
    }

    /** The cached fraction of the video, 0 to 1. */
    public double getCachedSizeRate(String url) {
        return 0.0;
    }

    public void addHttpErrorListener(String url, VideoProxy.HttpErrorListener listener) {
        errorListeners.put(url, listener);
    }

    public void removeHttpErrorListener(String url) {
        errorListeners.remove(url);
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }
}
