/*
 * Loose cache lookup that takes the best cached copy when it is good enough. It asks the cache
 * manager for the highest cached quality of the song. It returns that copy when it is at least the
 * requested quality, or when the caller prefers local files, even if the copy is lower. A song
 * with no cache, or an empty path, gives null.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.playpath;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.blackkey.backend.frameworks.streaming.audio.StreamingExtraArgs;
import com.tencent.blackkey.backend.frameworks.streaming.audio.cache.CacheSongManager;
import com.tencent.blackkey.common.frameworks.runtime.ModularContextKt;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.media.download.PlayArgs;
import com.tencent.component.song.definition.QualityLevel;

class CachePathLooseLoadStrategy implements LoadStrategy {
    CachePathLooseLoadStrategy() {
    }

    @Override
    public LoadResult load(Context context, PlayArgs playArgs, QualityLevel bitrate, boolean preferLocal) {
        LoadResult loadResult;
        CacheSongManager cacheSongManager = ModularContextKt.findModularContext(context).createManager(CacheSongManager.class);
        StreamingExtraArgs extraArgs = playArgs.getExtra(StreamingExtraArgs.class);
        // QualityLevel.NULL here means nothing is cached for this song at any quality.
        QualityLevel highestCachedBitrate = cacheSongManager.getHighestCacheBitRate(extraArgs);
        if (highestCachedBitrate == QualityLevel.NULL) {
            L.i("CachePathLooseLoadStrategy", "[load] no cache!");
            loadResult = null;
        } else if (StreamingExtraArgs.compareQualities(highestCachedBitrate, bitrate) >= 0 || preferLocal) {
            // The path is looked up for the highest cached quality, not the requested one. For
            // that reason the result carries highestCachedBitrate.
            String cachePath = cacheSongManager.getCacheSongPath(extraArgs, highestCachedBitrate);
            if (TextUtils.isEmpty(cachePath)) {
                L.e("CachePathLooseLoadStrategy", "[load] empty cachePath for bitrate: %s", bitrate);
                loadResult = null;
            } else {
                L.i("CachePathLooseLoadStrategy", "[load] got cache: %s, bitrate: %s", cachePath, highestCachedBitrate);
                loadResult = new LoadResult(cachePath, highestCachedBitrate);
            }
        } else {
            L.i("CachePathLooseLoadStrategy", "[load] highestCachedBitrate (%s) < bitrate (%s) and not prefer local. abandon.", highestCachedBitrate, bitrate);
            loadResult = null;
        }
        return loadResult;
    }
}
