/*
 * Finds where a song can be played from. resolveFirstPath tries the given media source factories
 * in list order and returns the first task one of them opens. getPlayFilePath picks a strict or
 * loose pair of strategies, then tries the local-file strategy first and falls back to the cache
 * strategy. It returns null when neither finds a file.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.playpath;

import android.content.Context;

import com.tencent.blackkey.backend.frameworks.streaming.audio.StreamingExtraArgs;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.media.download.PlayArgs;
import com.tencent.blackkey.media.download.task.DownloadTask;
import com.tencent.blackkey.media.source2.MediaSourceFactory;

import java.util.List;

public class PlayPathLoader {
    /**
     * An empty list, or one whose factories all return null, gives null. Later factories are not
     * asked once one succeeds.
     */
    public static DownloadTask resolveFirstPath(List<MediaSourceFactory> sources, PlayArgs source, boolean preferLocal) {
        for (MediaSourceFactory factory : sources) {
            DownloadTask packageTask = factory.getTaskFactory().open(source, preferLocal);
            if (packageTask != null) {
                return packageTask;
            }
        }
        return null;
    }

    public static LoadResult getPlayFilePath(Context context, PlayArgs args, boolean preferLocal, boolean strict) throws IllegalArgumentException {
        LoadStrategy pathStrategy;
        LoadStrategy cachedStrategy;
        // StreamingExtraArgs is required: if it is null, the dereference in the log call below
        // throws before any strategy runs.
        StreamingExtraArgs extra = args.getExtra(StreamingExtraArgs.class);
        L.i("PlayPathLoader", "[getPlayFilePath] getPlayFilePath enter. songId: %d, bitrate: %s, strict: %b", args.getId(), extra.getQuality(), strict);
        if (strict) {
            L.i("PlayPathLoader", "[getPlayFilePath] use strict strategy");
            pathStrategy = new LocalPathStrictLoadStrategy();
            cachedStrategy = new CachePathStrictLoadStrategy();
        } else {
            L.i("PlayPathLoader", "[getPlayFilePath] use loose strategy");
            pathStrategy = new LocalPathLooseLoadStrategy();
            cachedStrategy = new CachePathLooseLoadStrategy();
        }
        // The local file is checked before the cache. So with the loose pair, a local file that
        // passes its rules wins even when the cache holds a higher quality.
        LoadResult localResult = pathStrategy.load(context, args, extra.getQuality(), preferLocal);
        if (localResult == null) {
            localResult = cachedStrategy.load(context, args, extra.getQuality(), preferLocal);
            if (localResult == null) {
                L.i("PlayPathLoader", "[getPlayFilePath] no local path and cache path!");
                return localResult;
            }
            L.i("PlayPathLoader", "[getPlayFilePath] got cache path: %s, quality: %s", localResult.path, localResult.quality);
            return localResult;
        }
        L.i("PlayPathLoader", "[getPlayFilePath] got local path: %s, quality: %s", localResult.path, localResult.quality);
        return localResult;
    }
}
