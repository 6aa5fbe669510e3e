package com.tencent.blackkey.backend.frameworks.match;

import com.tencent.blackkey.component.logger.L;

import i.b.j0.g_2;

class SongInfoErrorListener implements g_2<Throwable> {
    final FingerMatchTask task;

    SongInfoErrorListener(FingerMatchTask task) {
        this.task = task;
    }


    @Override
    public void accept(Throwable throwable) throws Exception {
        L.e("MatchManager", throwable, "[fingerMatch] failed to query songInfo");
        FingerMatchTask fingerMatchTask = task;
        fingerMatchTask.matchManager.fingerMatchCallback(null, fingerMatchTask.callback);
    }
}
