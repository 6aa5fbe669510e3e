package com.tencent.blackkey.backend.frameworks.lyric.load.fetch;

import com.tencent.blackkey.backend.frameworks.lyric.load.info.LyricInfo;
import com.tencent.blackkey.backend.frameworks.lyric.load.cache.LyricCache;
import com.tencent.component.song.SongHandle;

import io.reactivex.Single;

public interface LyricFetcher {
    /**
     * Fetches one song's lyrics; a type whose stored copy in info is as new as the server's keeps it.
     */
    Single<LyricInfo> loadLyric(SongHandle songHandle, LyricCache info);
}
