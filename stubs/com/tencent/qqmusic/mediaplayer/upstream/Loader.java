// Stand-in for the maker's audio player SDK: loads the upstream into a cache, telling its listener
// which byte range is loaded (the end inclusive), and when it completes, fails or is cancelled.
package com.tencent.qqmusic.mediaplayer.upstream;

import java.io.IOException;

public interface Loader {
    interface Listener {
        void onLoadProgress(long start, long end);

        void onLoadCancelled(boolean isStop);

        void onLoadCompleted();

        void onLoadError(IOException e);
    }

    interface Factory {
        Loader createLoader(Listener listener);
    }

    void prepare() throws IOException;

    void startLoading(Chunk chunk);

    void cancelLoading();

    /** -1 while the size is not known. */
    long getUpstreamSize();

    boolean isLoading();

    void shutdown() throws InterruptedException;
}
