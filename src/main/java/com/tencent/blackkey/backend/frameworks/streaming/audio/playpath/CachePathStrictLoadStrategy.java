/*
 * Strict cache lookup: it returns a cached file only at exactly the requested quality, and only if
 * that file exists on disk. preferLocal has no effect here. A missing StreamingExtraArgs, an empty
 * path or an absent file gives null.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.playpath;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.blackkey.backend.frameworks.streaming.audio.StreamingExtraArgs;
import com.tencent.blackkey.backend.frameworks.streaming.audio.cache.CacheSongManager;
import com.tencent.blackkey.common.frameworks.runtime.ModularContextKt;
import com.tencent.blackkey.media.download.PlayArgs;
import com.tencent.component.song.definition.QualityLevel;

import java.io.File;

class CachePathStrictLoadStrategy implements LoadStrategy {
    CachePathStrictLoadStrategy() {
    }

    @Override
    public LoadResult load(Context context, PlayArgs playArgs, QualityLevel bitrate, boolean preferLocal) {
        StreamingExtraArgs extraArgs = playArgs.getExtra(StreamingExtraArgs.class);
        if (extraArgs == null) {
            return null;
        }
        CacheSongManager cacheSongManager = ModularContextKt.findModularContext(context).createManager(CacheSongManager.class);
        LoadResult loadResult = null;
        String path = cacheSongManager.getCacheSongPath(extraArgs, bitrate);
        // The existence check keeps a stale path recorded by the cache manager from being handed
        // to playback.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            loadResult = new LoadResult(path, bitrate);
        }
        return loadResult;
    }
}
