/*
 * Static entry points for finding something playable on disk. getCacheFile asks each play source's
 * cache strategy in list order. getPlayFilePath picks a strict or a loose pair of strategies and
 * tries the local-file strategy first. It falls back to the cache strategy only when the local one
 * returns null.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.pathload;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.backend.frameworks.streaming.audio.QQMusicStreamingExtraArgs;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.media.player.PlayArgs;
import com.tencent.blackkey.media.player.cache.CacheFile;
import com.tencent.blackkey.media.provider.IPlaySource;

import java.util.List;

public class PlayPathLoader {
    private static final String TAG = "PlayPathLoader";

    @Nullable
    public static CacheFile getCacheFile(@NonNull List<IPlaySource> playSources, @NonNull PlayArgs playArgs, boolean allowDegrade) {
        CacheFile result = null;

        // The first source whose cache strategy finds a file wins; an empty list or no match gives
        // null.
        for (IPlaySource source : playSources) {
            result = source.provideCacheStrategy().findCacheFile(playArgs, allowDegrade);
            if (result != null) {
                break;
            }
        }

        return result;
    }

    @Nullable
    public static PathLoadResult getPlayFilePath(@NonNull Context context, @NonNull PlayArgs playArgs, boolean preferLocal, boolean strict) throws IllegalArgumentException {
        PathLoadResult result = null;

        QQMusicStreamingExtraArgs extra = playArgs.getExtra(QQMusicStreamingExtraArgs.class);

        L.i(TAG, "[getPlayFilePath] getPlayFilePath enter. songId: %d, bitrate: %s, strict: %b", playArgs.getId(), extra.getQuality(), strict);

        IPathLoadStrategy localPathLoadStrategy;
        IPathLoadStrategy cachePathLoadStrategy;

        // Strict strategies need the exact requested quality; loose ones may return another
        // quality, as each strategy decides.
        if (strict) {
            L.i(TAG, "[getPlayFilePath] use strict strategy");
            localPathLoadStrategy = new LocalPathStrictLoadStrategy();
            cachePathLoadStrategy = new CachePathStrictLoadStrategy();
        } else {
            L.i(TAG, "[getPlayFilePath] use loose strategy");
            localPathLoadStrategy = new LocalPathLooseLoadStrategy();
            cachePathLoadStrategy = new CachePathLooseLoadStrategy();
        }

        // Both strategies get the quality from the extra args, so that quality decides the match;
        // the result's own quality tells the caller what was actually found.
        result = localPathLoadStrategy.load(context, playArgs, extra.getQuality(), preferLocal);

        if (result == null) {
            result = cachePathLoadStrategy.load(context, playArgs, extra.getQuality(), preferLocal);

            if (result == null) {
                L.i(TAG, "[getPlayFilePath] no local path and cache path!");
            } else {
                L.i(TAG, "[getPlayFilePath] got cache path: %s, quality: %s", result.filePath, result.quality);
            }
        } else {
            L.i(TAG, "[getPlayFilePath] got local path: %s, quality: %s", result.filePath, result.quality);
        }

        return result;
    }
}
