package com.tencent.blackkey.backend.frameworks.match;

import com.tencent.blackkey.component.logger.L;

import java.util.List;

/**
 * Ends the ID3 step of a match-all run: with fingerprint matching on, the same songs go on to
 * MatchManager.batchFingerMatch, which takes those still available locally.
 */
class MatchAllDoneCallback implements MatchManager.MatchDoneCallback {
    final MatchAllTask task;
    final List songs;

    MatchAllDoneCallback(MatchAllTask task, List songs) {
        this.task = task;
        this.songs = songs;
    }

    @Override
    public void onFinished() {
        L.i("MatchManager", "[matchAllLocalSong] id3 match finished, finger=" + task.finger);
        if (task.finger) {
            task.matchManager.batchFingerMatch(songs);
        }
    }
}
