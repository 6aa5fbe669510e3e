// Stand-in for the maker's audio player SDK: finds the streaming request to load (asynchronously).
package com.tencent.qqmusic.mediaplayer.upstream;

import java.util.concurrent.TimeUnit;

public interface UriLoader {
    interface Callback {
        void onSucceed(StreamingRequest request);

        void onFailed(Throwable error);
    }

    void startLoading(int timeout, TimeUnit timeUnit, Callback callback);

    void cancelLoading();

    boolean isLoading();
}
