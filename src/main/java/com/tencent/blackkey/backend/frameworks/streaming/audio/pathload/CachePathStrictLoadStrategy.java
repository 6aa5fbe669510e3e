/*
 * Looks up a cached copy of the song at exactly the requested quality and returns it only if that
 * file exists on disk.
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
import com.tencent.blackkey.media.player.PlayArgs;
import com.tencent.component.song.definition.SongQuality;

import java.io.File;

class CachePathStrictLoadStrategy implements IPathLoadStrategy {
    @Nullable
    @Override
    public PathLoadResult load(@NonNull Context context, @NonNull PlayArgs playArgs, SongQuality bitrate, boolean preferLocal) {
        PathLoadResult result = null;

        QQMusicStreamingExtraArgs extra = playArgs.getExtra(QQMusicStreamingExtraArgs.class);
        // Without the streaming extra args there is nothing to look up, so the method returns null
        // before reaching the cache manager.
        if (extra == null) {
            return null;
        }

        ModularContext modularContext = ContextUtilKt.modularContext(context);
        CacheSongManager cacheSongManager = modularContext.getManager(CacheSongManager.class);

        String filePath = cacheSongManager.getCacheSongPath(extra, bitrate);
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            // A non-empty path is not enough: the file must also exist, so a cache entry whose
            // file is gone gives null.
            if (file.exists()) {
                result = new PathLoadResult(filePath, bitrate);
            }
        }

        return result;
    }
}
