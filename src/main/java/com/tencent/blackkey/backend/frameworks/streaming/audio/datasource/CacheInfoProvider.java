/*
 * Declares cache bookkeeping a playback source can query: a file's cached byte range, total and
 * cached sizes, and newly cached spans.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.datasource;

import android.util.Pair;

import com.tencent.blackkey.media.download.PlayArgs;

import java.io.File;

public interface CacheInfoProvider {
    Pair<Long, Long> getCachedRange(File file);

    void attachRequest(PlayArgs args);

    void markCached(File file, long offset, long available);

    long getTotalSize();

    long getCachedLength();
}
