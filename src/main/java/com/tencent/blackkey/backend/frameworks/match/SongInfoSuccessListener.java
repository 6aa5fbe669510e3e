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
        FingerMatchTask fingerMatchTask = task;
        fingerMatchTask.song.update(songInfo);
        fingerMatchTask.matchManager.config.saveSongs(Collections.singletonList(task.song));
        FingerMatchTask fingerMatchTask2 = task;
        fingerMatchTask2.matchManager.fingerMatchCallback(fingerMatchTask2.song, fingerMatchTask2.callback);
    }
}
