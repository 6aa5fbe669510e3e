/*
 * Finds the highest-quality cached copy of a song and returns its path, even when that quality
 * differs from the one requested.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.pathload;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.backend.frameworks.streaming.audio.QQMusicStreamingExtraArgs;
import com.tencent.blackkey.backend.frameworks.streaming.audio.cache.CacheSongManager;
import com.tencent.blackkey.common.frameworks.runtime.ContextUtilKt;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.media.player.PlayArgs;
import com.tencent.component.song.definition.SongQuality;

class CachePathLooseLoadStrategy implements IPathLoadStrategy {
    private static final String TAG = "CachePathLooseLoadStrategy";

    @Nullable
    @Override
    public PathLoadResult load(@NonNull Context context, @NonNull PlayArgs playArgs, SongQuality bitrate, boolean preferLocal) {
        PathLoadResult result = null;

        ModularContext modularContext = ContextUtilKt.modularContext(context);
        CacheSongManager cacheSongManager = modularContext.getManager(CacheSongManager.class);
        QQMusicStreamingExtraArgs extra = playArgs.getExtra(QQMusicStreamingExtraArgs.class);

        // SongQuality.NULL means nothing is cached for this song, and the result stays null.
        SongQuality highestCachedBitrate = cacheSongManager.getHighestCacheBitRate(extra);
        if (highestCachedBitrate == SongQuality.NULL) {
            L.i(TAG, "[load] no cache!");
        } else {
            // A cached quality lower than the requested one is rejected unless preferLocal is set;
            // an equal or higher one goes on to the path check. The result carries the cached
            // quality, not the requested one, e.g. requesting a lower quality while a higher one
            // is cached returns the higher one.
            if (QQMusicStreamingExtraArgs.compare(highestCachedBitrate, bitrate) < 0 && !preferLocal) {
                L.i(TAG, "[load] highestCachedBitrate (%s) < bitrate (%s) and not prefer local. abandon.", highestCachedBitrate, bitrate);
            } else {
                String filePath = cacheSongManager.getCacheSongPath(extra, highestCachedBitrate);
                // An empty path from the cache manager gives a null result even though a cached
                // quality was reported.
                if (!TextUtils.isEmpty(filePath)) {
                    L.i(TAG, "[load] got cache: %s, bitrate: %s", filePath, highestCachedBitrate);
                    result = new PathLoadResult(filePath, highestCachedBitrate);
                } else {
                    L.e(TAG, "[load] empty cachePath for bitrate: %s", bitrate);
                }
            }
        }

        return result;
    }
}
