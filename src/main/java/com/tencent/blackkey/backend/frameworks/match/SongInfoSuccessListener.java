/*
 * Applies the song info fetched after a fingerprint hit: it updates the task's song, saves that
 * one song through the config, then reports it to the task's callback. Paired with
 * SongInfoErrorListener, since a Single delivers either success or error, never both.
 */
package com.tencent.blackkey.backend.frameworks.match;

import com.tencent.blackkey.component.logger.L;
import com.tencent.component.song.model.json.SongInfo;

import io.reactivex.functions.Consumer;

import java.util.Collections;

class SongInfoSuccessListener implements Consumer<SongInfo> {
    final FingerMatchTask task;

    SongInfoSuccessListener(FingerMatchTask task) {
        this.task = task;
    }


    @Override
    public void accept(SongInfo songInfo) throws Exception {
        L.i("MatchManager", "[fingerMatch] query:" + songInfo.songId + " name:" + songInfo.name);
        task.song.update(songInfo);
        task.matchManager.config.saveSongs(Collections.singletonList(task.song));
        task.matchManager.fingerMatchCallback(task.song, task.callback);
    }
}
