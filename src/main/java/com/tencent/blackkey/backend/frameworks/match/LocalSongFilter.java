package com.tencent.blackkey.backend.frameworks.match;

import com.tencent.component.song.SongHandle;
import com.tencent.component.song.definition.SongFlagHelper;

import kotlin.jvm.functions.Function1;

/**
 * Picks the songs a match-all run works on: local songs, and unless the run is forced, only those
 * not yet marked as failed to match (SongFlagHelper's flag two, which FingerMatchTask sets).
 */
class LocalSongFilter implements Function1<Object, Boolean> {
    final MatchAllTask task;

    LocalSongFilter(MatchAllTask task) {
        this.task = task;
    }

    @Override
    public Boolean invoke(Object o) {
        if (!(o instanceof SongHandle)) {
            return false;
        }
        SongHandle song = (SongHandle) o;
        return song.getType().isLocal() && (task.force || !SongFlagHelper.isFlagTwo(song));
    }
}
