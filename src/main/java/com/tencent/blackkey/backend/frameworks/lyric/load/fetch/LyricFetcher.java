package com.tencent.blackkey.backend.frameworks.lyric.load.fetch;

import com.tencent.blackkey.backend.frameworks.lyric.load.info.LyricInfo;
import com.tencent.blackkey.backend.frameworks.lyric.load.request.LyricRequest;
import com.tencent.component.song.SongHandle;

import i.b.z;

public interface LyricFetcher {
    /**
     * Fetches the lyrics that info describes for one song.
     */
    z<LyricInfo> fetchLyric(SongHandle songHandle, LyricRequest info);
}
