/*
 * Store of SongTrialConsumeEvent rows that adds a lookup of every row for one uin.
 */
package com.tencent.blackkey.backend.playback.trial.data;

import app.store.Store;

import java.util.List;

public abstract class SongTrialConsumeEventDao implements Store<SongTrialConsumeEvent> {
    public abstract List<SongTrialConsumeEvent> findByUin(String uin);
}
