/*
 * Handles a failed song-info query after a fingerprint hit. It logs the error and reports a null
 * song to the task's callback, if there is one, leaving the song unchanged and unsaved.
 */
package com.tencent.blackkey.backend.frameworks.match;

import com.tencent.blackkey.component.logger.L;

import io.reactivex.functions.Consumer;

class SongInfoErrorListener implements Consumer<Throwable> {
    final FingerMatchTask task;

    SongInfoErrorListener(FingerMatchTask task) {
        this.task = task;
    }


    @Override
    public void accept(Throwable throwable) throws Exception {
        L.e("MatchManager", throwable, "[fingerMatch] failed to query songInfo");
        task.matchManager.fingerMatchCallback(null, task.callback);
    }
}
