/*
 * Receives the fingerprint recognition result for one song, started by MatchManager.fingerMatch,
 * and finishes that song's match. On a hit it starts an RxJava song-info query whose outcome goes
 * to SongInfoSuccessListener or SongInfoErrorListener. Both listeners read this task's fields and
 * end in MatchManager.fingerMatchCallback. On a miss the song is flagged and saved here, and null
 * is reported.
 */
package com.tencent.blackkey.backend.frameworks.match;

import com.tencent.blackkey.backend.frameworks.match.fingerprint.FingerPrintResultInterface;
import com.tencent.blackkey.component.logger.L;
import com.tencent.component.song.SongHandle;
import com.tencent.component.song.definition.SongFlagHelper;

import java.util.Collections;

class FingerMatchTask implements FingerPrintResultInterface {
    /**
     * These fields are package-visible so the two listeners can reach the manager, the song and
     * the callback.
     */
    final MatchManager matchManager;
    final SongHandle song;
    final MatchManager.FingerMatchCallback callback;

    FingerMatchTask(MatchManager matchManager, SongHandle song, MatchManager.FingerMatchCallback callback) {
        this.matchManager = matchManager;
        this.song = song;
        this.callback = callback;
    }

    @Override
    public void onFingerPrintRecognizeResult(final SongIdType result) {
        // A song id above zero counts as a hit: its info is queried and applied. Any other result
        // flags the song, saves it and reports null.
        if (result != null && result.id > 0) {
            L.i("MatchManager", "[fingerMatch] localId:" + song.getId() + " name:" + song.getName() + " qqsongid:" + result.id);
            matchManager.config.querySongInfo(result.id, result.type).subscribe(new SongInfoSuccessListener(this), new SongInfoErrorListener(this));
        } else {
            L.i("MatchManager", "[fingerMatch] localId:" + song.getId() + " name:" + song.getName() + " finger fail");
            SongFlagHelper.setFlagTwo(song, true);
            matchManager.config.saveSongs(Collections.singletonList(song));
            matchManager.fingerMatchCallback(null, callback);
        }
    }
}
