/*
 * Runs a full match over a song list as an RxJava Action, which MatchManager.matchSongs schedules
 * on the io scheduler. It keeps the songs that LocalSongFilter, given this task, accepts. It
 * passes them to MatchManager.id3Match with a MatchAllDoneCallback and the caller's result
 * callback.
 */
package com.tencent.blackkey.backend.frameworks.match;

import com.tencent.blackkey.component.logger.L;

import java.util.List;

import kotlin.collections.CollectionsKt;

class MatchAllTask implements io.reactivex.functions.Action {
    final MatchManager matchManager;
    final List songs;
    final boolean force;
    final boolean finger;

    final MatchManager.MatchResultCallback callback;

    MatchAllTask(MatchManager matchManager, List songs, boolean force, boolean finger, MatchManager.MatchResultCallback callback) {
        this.matchManager = matchManager;
        this.songs = songs;
        this.force = force;
        this.finger = finger;
        this.callback = callback;
    }

    @Override
    public void run() {
        L.i("MatchManager", "[matchAllLocalSong start] size=%d, force=%b, finger=%b", songs.size(), force, finger);
        List songsFilter = CollectionsKt.filter(songs, new LocalSongFilter(this));
        // When nothing is left after filtering, id3Match is not called, so the result callback
        // gets no call at all.
        if (!songsFilter.isEmpty()) {
            L.i("MatchManager", "[matchAllLocalSong start] need size:" + songsFilter.size());
            matchManager.id3Match(songsFilter, new MatchAllDoneCallback(this, songsFilter), callback);
        } else {
            L.i("MatchManager", "[matchAllLocalSong start] empty song");
        }
    }
}
