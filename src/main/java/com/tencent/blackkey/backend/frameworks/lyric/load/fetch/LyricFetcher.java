package com.tencent.blackkey.backend.frameworks.lyric.load.fetch;

import com.tencent.blackkey.backend.frameworks.lyric.load.info.LyricInfo;
import com.tencent.blackkey.backend.frameworks.lyric.load.request.LyricRequest;
import com.tencent.component.song.SongHandle;

import io.reactivex.Single;

public interface LyricFetcher {
    /**
     * Fetches the lyrics that info describes for one song.
     */
    Single<LyricInfo> fetchLyric(SongHandle songHandle, LyricRequest info);
}
