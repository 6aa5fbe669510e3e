/*
 * Matches a batch of songs remotely, passing a status code and found song info to the callback;
 * MatchManager looks each song up by its key.
 */
package com.tencent.blackkey.backend.frameworks.match;

import com.tencent.component.song.SongHandle;
import com.tencent.component.song.model.json.SongInfo;

import java.util.List;
import java.util.Map;

public interface MatchService {
    public interface MatchCallback {
        void onResult(int ret, Map<Long, SongInfo> songMap);
    }

    void matchSongs(List<SongHandle> songHandleList, MatchCallback matchCallback);
}
