package com.tencent.blackkey.backend.frameworks.match;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.component.song.SongInfo;
import com.tencent.component.song.remotesource.entity.SongInfoGson;

import java.util.List;
import java.util.Map;

/**
 * Matches local songs in one batch. Results come back later through MatchListListener, not as a
 * return value.
 */
public interface Id3Matcher {

    /**
     * Indicate request still running.
     */
    int STATE_UNFINISHED = 0;
    /**
     * Indicate request failed.
     */
    int STATE_MATCH_FAIL = 1;
    /**
     * Indicate request OK and response item list present.
     */
    int STATE_MATCH_SUCCESS = 2;

    /**
     * The state tells whether the map can be read. The map is keyed by a long id per song.
     */
    interface MatchListListener {
        /**
         * Callback for request complete.
         *
         * @param state  Complete state: {@link #STATE_UNFINISHED, #STATE_MATCH_FAIL, #STATE_MATCH_SUCCESS}
         * @param result Response item list, or null if request failed.
         */
        void onResult(int state, @Nullable Map<Long, SongInfoGson> result);
    }

    /**
     * Request batch compare for <b>Id3</b> of a list of <i>local</i> songs.
     *
     * @param localSongs A list of local songs.
     * @param listener   Callback.
     */
    void request(@NonNull List<SongInfo> localSongs, @NonNull MatchListListener listener);
}
