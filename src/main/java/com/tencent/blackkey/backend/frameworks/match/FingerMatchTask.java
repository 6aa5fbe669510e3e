package com.tencent.blackkey.backend.frameworks.match;

import com.tencent.blackkey.backend.frameworks.match.fingerprint.FingerPrintCallback;
import com.tencent.blackkey.component.logger.L;
import com.tencent.component.song.SongHandle;
import com.tencent.component.song.definition.SongFlagHelper;

import java.util.Collections;

class FingerMatchTask implements FingerPrintCallback {
    final MatchManager matchManager;
    final SongHandle song;
    final MatchManager.FingerMatchCallback callback;

    FingerMatchTask(MatchManager matchManager, SongHandle song, MatchManager.FingerMatchCallback callback) {
        this.matchManager = matchManager;
        this.song = song;
        this.callback = callback;
    }

    @Override
    public void onResult(final FingerPrintResult result) {
        // A songId above zero counts as a hit: its info is queried and applied. Any other result
        // flags the song, saves it and reports null.
        if (result != null && result.songId > 0) {
            L.i("MatchManager", "[fingerMatch] localId:" + song.getId() + " name:" + song.getName() + " qqsongid:" + result.songId);
            matchManager.config.querySongInfo(result.songId, result.songSource).subscribe(new SongInfoSuccessListener(this), new SongInfoErrorListener(this));
        } else {
            L.i("MatchManager", "[fingerMatch] localId:" + song.getId() + " name:" + song.getName() + " finger fail");
            // Saving keeps the flag set on the song that failed to match.
            SongFlagHelper.setFlagTwo(song, true);
            matchManager.config.saveSongs(Collections.singletonList(song));
            matchManager.fingerMatchCallback(null, callback);
        }
    }
}
